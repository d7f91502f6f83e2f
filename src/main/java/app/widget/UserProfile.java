/*
 * Holds the signed-in user's profile as a single process-wide instance, loaded from and saved
 * through PrefsHelper. From it the class derives which entries of fixed int id lists to return,
 * along with tariff and account-kind checks. loadInstance creates the instance and reloads it
 * whenever it is not complete, while getInstance only creates it, so its fields stay null until
 * something loads them. Completeness means username, phone, tariff and session are all set, and
 * the tariff checks test it first, so they can call methods on tariff.
 */
package app.widget;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import app.network.ApiRequestTask;

public class UserProfile {
    /**
     * Each array is one tariff's id list, chosen by computeMenuItemIds. When withoutValue finds
     * nothing to remove, the array is returned as-is, so callers of getMenuItemIds then hold the
     * shared static array.
     */
    private static final int[] postDataItems = new int[]{0, 2131362773, 2131362789, 2131361948, 2131362779
            , 2131362775, 2131362121, 2131362792, 2131362778, 2131362790, 2131362129
            , 2131362788, 2131361975, 2131362954, 2131362590, 2131362791};

    private static final int[] postResidentialItems = new int[]{0, 2131362773, 2131362789, 2131361948, 2131362779
            , 2131362775, 2131362121, 2131362778, 2131362790, 2131362129
            , 2131362788, 2131361975, 2131362954, 2131362590, 2131362791};

    private static final int[] preDataItems = new int[]{0, 2131362773, 2131362790, 2131361948, 2131362779
            , 2131362775, 2131362121, 2131362788, 2131362778, 2131362789
            , 2131362129, 2131361975, 2131362954, 2131362590, 2131362791};

    private static final int[] postPaidItems = new int[]{0, 2131362773, 2131362789, 2131361948, 2131362779
            , 2131362775, 2131362121, 2131362790, 2131362792, 2131362778
            , 2131362788, 2131362129, 2131361975, 2131362954, 2131362590, 2131362791};

    private static final int[] prepaidItems = new int[]{0, 2131362773, 2131362793, 2131361948, 2131362779
            , 2131362790, 2131362775, 2131362121, 2131362788, 2131362778
            , 2131362789, 2131362129, 2131362792, 2131361975, 2131362954, 2131362590, 2131362791};

    private static final int[] sssItems = new int[]{0, 2131362773, 2131362775, 2131362788, 2131361948, 2131362779
            , 2131362790, 2131362789, 2131362777, 2131362778, 2131361975
            , 2131362954, 2131362129, 2131362590, 2131362121, 2131362791};

    private static final int[] defaultItems = new int[]{0, 2131362773, 2131362790, 2131361948, 2131362779, 2131362775
            , 2131362121, 2131362788, 2131362778, 2131362789, 2131362129
            , 2131362792, 2131361975, 2131362954, 2131362590, 2131362791};

    /**
     * Set to true on the card-shown path of a complete profile, and never reset in this class.
     */
    public static boolean filtersApplied = false;

    public String username;
    public String firstName;
    public String lastName;
    public String phone;
    public String email;
    public String tariff;
    public String pincode;
    public String session;
    public boolean showCard;
    public boolean showCccl;
    public boolean showCovid;
    public String tariffType;
    private String cachedValue;

    private static UserProfile instance;

    public static UserProfile loadInstance(Context context) {
        if(instance == null) {
            instance = new UserProfile();
            instance.load(context);
        }
        else
        {
            if(!instance.isComplete())
                instance.load(context);
        }

        return instance;
    }

    public static UserProfile getInstance(){
        if(instance == null) {
            instance = new UserProfile();
        }

        return instance;
    }

    /**
     * Returns src itself when value is absent. Otherwise it builds a new array without any
     * occurrence, keeping order: {0,5,7,5} without 5 gives {0,7}.
     */
    private int[] withoutValue(int[] src, int value){
        //count occurrences
        int c = 0;
        for(int i=0; i < src.length; i++){
            if(src[i] == value)
                c++;
        }

        if(c==0)
            return src;
        int[] res = new int[src.length - c];

        for(int i=0, j = 0; i < src.length; i++){
            if(src[i]!=value) {
                res[j] = src[i];
                j++;
            }
        }

        return res;
    }

    /**
     * Picks a base array by tariff, compared case-insensitively: the full list when the card is
     * shown, and one value removed otherwise. An incomplete profile starts from the reduced
     * default list. More values are then stripped when showCccl or showCovid is off.
     */
    private int[] computeMenuItemIds() {
        int[] result;

        if(isComplete()) {

            if (isCardShown()) {
                filtersApplied = true;

                if (tariff.equalsIgnoreCase("sss"))
                    result = sssItems;
                else if (tariff.equalsIgnoreCase("predata"))
                    result = preDataItems;
                else if (tariff.equalsIgnoreCase("prepaid"))
                    result = prepaidItems;
                else if (tariff.equalsIgnoreCase("postdata"))
                    result = postDataItems;
                else if (tariff.equalsIgnoreCase("postresidential"))
                    result = postResidentialItems;
                else if (tariff.equalsIgnoreCase("postpaid"))
                    result = postPaidItems;
                else
                    result = defaultItems;
            } else {

                // Of the arrays, only sssItems contains 2131362777, so this branch changes only
                // the sss list. The other calls return their array unchanged.
                if (tariff.equalsIgnoreCase("sss"))
                    result = withoutValue(sssItems, 2131362777);
                else if (tariff.equalsIgnoreCase("predata"))
                    result = withoutValue(preDataItems, 2131362777);
                else if (tariff.equalsIgnoreCase("prepaid"))
                    result = withoutValue(prepaidItems, 2131362777);
                else if (tariff.equalsIgnoreCase("postdata"))
                    result = withoutValue(postDataItems, 2131362777);
                else if (tariff.equalsIgnoreCase("postresidential"))
                    result = withoutValue(postResidentialItems, 2131362777);
                else if (tariff.equalsIgnoreCase("postpaid"))
                    result = withoutValue(postPaidItems, 2131362777);
                else
                    result = defaultItems;
            }
        }
        else{
            result = withoutValue(defaultItems, 2131362777);
        }

        if (result == null)
            result = withoutValue(defaultItems, 2131362777);

        if(!showCccl)
            result = withoutValue(result, 2131362775);

        if(!showCovid)
            result = withoutValue(result, 2131362121);

        // Only prepaidItems contains this value, so it is kept only for a prepaid tariff whose
        // type equals PREP-MAGIC, ignoring case.
        if(tariff == null || tariffType == null ||
                !tariff.equalsIgnoreCase("prepaid") || !tariffType.equalsIgnoreCase("PREP-MAGIC"))
            result = withoutValue(result, 2131362793);

        return result;
    }

    private UserProfile(){
    }

    /**
     * An incomplete profile counts as card shown, whatever showCard holds.
     */
    public boolean isCardShown(){
        if(isComplete())
            return showCard;
        else return true;
    }

    public int[] getMenuItemIds(){
        return computeMenuItemIds();
    }

    /**
     * These checks compare case-sensitively, unlike computeMenuItemIds: a tariff stored as Prepaid
     * selects prepaidItems there but makes isPrepaid false. postdata counts as both pre-data and
     * postpaid, and predata as both pre-data and prepaid.
     */
    public boolean isPreData(){
        return isComplete() && (tariff.equals("predata") || tariff.equals("postdata"));
    }

    public boolean isPostPaid(){
        return isComplete() && (tariff.equals("postdata") || tariff.equals("postpaid")
                || tariff.equals("postresidential"));
    }

    public boolean isPrepaid(){
        return isComplete() && (tariff.equals("prepaid") || tariff.equals("sss") || tariff.equals("predata"));
    }

    /**
     * Bills are paid, in full or in advance, only on a postpaid line.
     */
    public boolean isPaymentHidden(){
        return !isPostPaid();
    }

    /**
     * An eSIM can be applied for from a signed-in line; the account kind is its tariff type.
     */
    public boolean isEsimCapable(){
        return isComplete();
    }

    public boolean isStaffAccount(){
        return isComplete() && "staff".equalsIgnoreCase(tariffType);
    }

    public boolean isEmployeeAccount(){
        return isComplete() && "employee".equalsIgnoreCase(tariffType);
    }

    public boolean isCompanyAccount(){
        return isComplete() && "company".equalsIgnoreCase(tariffType);
    }

    /**
     * Names, email and pincode are not required; only these four fields must be non-null.
     */
    public boolean isComplete(){
        return username != null && phone != null &&
                tariff != null && session != null;
    }

    public void load(Context context) {
        PrefsHelper.loadUserProfile(context, this);
    }

    /**
     * Nulls the listed fields in memory, which makes isComplete false at once. It then removes the
     * stored keys and returns the commit result.
     */
    public boolean clear(Context context) {
        username = firstName  = lastName = phone = email = tariff = pincode = null;
        session =  null;
        return PrefsHelper.clearUserData(context);
    }

    /**
     * Adds only the non-null values, so an incomplete profile sends a partial set. The username is
     * sent under userisdn and the phone under phoneisdn.
     */
    public void addRequestParams(ApiRequestTask request){
        if(session != null)
            request.addParam(new BasicNameValuePair("session", session));
        if(username != null)
            request.addParam(new BasicNameValuePair("userisdn", username));
        if(phone != null)
            request.addParam(new BasicNameValuePair("phoneisdn", phone));
    }

    public boolean save(Context context) {
       return PrefsHelper.saveUserProfile(context, this);
    }

    public void setCachedValue(String value){
        cachedValue = value;
    }

    /**
     * Saves the whole profile, not just this flag, and ignores save's result.
     */
    public void setCardShown(Context context, boolean v){
        showCard = v;
        save(context);
    }
}

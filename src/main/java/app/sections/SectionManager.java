/*
 * Builds the app's table of sections, each a NamedType pairing a section name with the activity
 * class that serves it, and turns short section codes into those names. sectionNameFromCode maps a
 * code such as "nd" to "NewsDetails", and pickDetailValue then decides whether that section keeps
 * the code as a detail value. buildSectionList supplies the list those names refer to, choosing
 * activities from the tariff and the prepaid or postpaid state of the stored user profile. A
 * private preferences file named after this class holds the saved user name and id: saveSession
 * writes it, the two getters read it and clearPreferences empties it.
 */
package app.sections;

import app.widget.AppUtils;
import app.widget.UserProfile;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import mobi.ixtevan.touch.AdvancePaymentActivity;
import mobi.ixtevan.touch.BYNActivity;
import mobi.ixtevan.touch.BalanceActivity;
import mobi.ixtevan.touch.BalanceInvoiceHistoryActivity;
import mobi.ixtevan.touch.CCCLActivity;
import mobi.ixtevan.touch.CentersActivity;
import mobi.ixtevan.touch.CoverageActivity;
import mobi.ixtevan.touch.CoverageHuaweiActivity;
import mobi.ixtevan.touch.CreditActivity;
import mobi.ixtevan.touch.CreditTransferPostActivity;
import mobi.ixtevan.touch.CreditTransferPreActivity;
import mobi.ixtevan.touch.CustomerActivity;
import mobi.ixtevan.touch.DontDriveActivity;
import mobi.ixtevan.touch.ERechargeActivity;
import mobi.ixtevan.touch.EditProfileActivity;
import mobi.ixtevan.touch.EmergencyNumbersActivity;
import mobi.ixtevan.touch.FeedbackActivity;
import mobi.ixtevan.touch.MessageHistoryActivity;
import mobi.ixtevan.touch.MyStatusActivity;
import mobi.ixtevan.touch.NewsActivity;
import mobi.ixtevan.touch.NewsDetailActivity;
import mobi.ixtevan.touch.OutletsActivity;
import mobi.ixtevan.touch.PayBillActivity;
import mobi.ixtevan.touch.PopActivity;
import mobi.ixtevan.touch.PostToPreRechargeActivity;
import mobi.ixtevan.touch.RechargePostActivity;
import mobi.ixtevan.touch.RechargePostDataActivity;
import mobi.ixtevan.touch.RechargePreActivity;
import mobi.ixtevan.touch.SelfRechargeActivity;
import mobi.ixtevan.touch.ServiceDetailActivity;
import mobi.ixtevan.touch.ServicePreviewActivity;
import mobi.ixtevan.touch.ServicesActivity;
import mobi.ixtevan.touch.SmsActivity;
import mobi.ixtevan.touch.StudentPlanActivity;
import mobi.ixtevan.touch.TestActivity;
import mobi.ixtevan.touch.ThirdPartyRechargeActivity;
import mobi.ixtevan.touch.UsageActivity;
import mobi.ixtevan.touch.datacalculator.DataCalcMainActivity;
import mobi.ixtevan.touch.eSims.ESimsActivity;

import app.attr.NamedType;

/**
 * SectionManager handles the section related logic of the application:
 * 1- builds the section list of the app according to user profile
 * 2- saves the name and id of the current signed user
 */
public class SectionManager {

    /**
     * Profile loaded by the latest buildSectionList call. It is static, so every caller shares it,
     * and it is null before that method first runs or when loadInstance returned none.
     */
    protected static UserProfile account;


    public static void clearPreferences(Context context) {
        // Opens the same file that saveSession writes, so clear() removes both the saved name and
        // the saved id; commit() writes synchronously before returning.
        SharedPreferences.Editor  editor = context.getSharedPreferences(SectionManager.class.getName(), Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Matching is case-insensitive and on the whole string, so "CD" gives "CreditCard" while "c"
     * alone gives "ChildrensCenter". A null code yields "" and any unlisted code yields
     * "notFound", so the result is never null. The input is printed to standard output on every
     * call.
     */
    public static String sectionNameFromCode(String encondedSectionName) {
        System.out.println("encondedSectionName>>>>>>>"+encondedSectionName);
        if(encondedSectionName == null)
            return "";
        if(encondedSectionName.equalsIgnoreCase("n"))
            return "News";
        else if(encondedSectionName.equalsIgnoreCase("fs"))
            return "FreeSMS";
        else if(encondedSectionName.equalsIgnoreCase("r"))
            return "Recharge";
        else if(encondedSectionName.equalsIgnoreCase("ct"))
            return "CreditTransfer";
        else if(encondedSectionName.equalsIgnoreCase("cb"))
            return "CheckBalance";
        else if(encondedSectionName.equalsIgnoreCase("ms"))
            return "ManageServices";
        else if(encondedSectionName.equalsIgnoreCase("cc"))
            return "CustomerCare";
        else if(encondedSectionName.equalsIgnoreCase("cd"))
            return "CreditCard";
        else if(encondedSectionName.equalsIgnoreCase("c"))
            return "ChildrensCenter";
        else if(encondedSectionName.equalsIgnoreCase("bn"))
            return "BookNumber";
        else if(encondedSectionName.equalsIgnoreCase("dc"))
            return "DataCalculator";
        else if(encondedSectionName.equalsIgnoreCase("ep"))
            return "EditProfile";
        else if(encondedSectionName.equalsIgnoreCase("nd"))
            return "NewsDetails";
        else if(encondedSectionName.equalsIgnoreCase("sd"))
            return "ServiceDetails";
        else if(encondedSectionName.equalsIgnoreCase("bd"))
            return "BalanceDetails";
        else if(encondedSectionName.equalsIgnoreCase("ih"))
            return "InvoiceHistory";
        else if(encondedSectionName.equalsIgnoreCase("pb"))
            return "PayMyBill";
        else if(encondedSectionName.equalsIgnoreCase("ap"))
            return "AdvancePayment";
        else if(encondedSectionName.equalsIgnoreCase("mh"))
            return "MessageHistory";
        else if(encondedSectionName.equalsIgnoreCase("er"))
            return "ERecharge";
        else if(encondedSectionName.equalsIgnoreCase("tr"))
            return "ThirdPartyRecharge";
        else if(encondedSectionName.equalsIgnoreCase("pr"))
            return "PostToPRecharge";
        else if(encondedSectionName.equalsIgnoreCase("sr"))
            return "SelfRecharge";
        else if(encondedSectionName.equalsIgnoreCase("sf"))
            return "SendFeedback";
        else if(encondedSectionName.equalsIgnoreCase("sc"))
            return "TouchServiceCentres";
        else if(encondedSectionName.equalsIgnoreCase("pp"))
            return "TouchPOP";
        else if(encondedSectionName.equalsIgnoreCase("co"))
            return "CertifiedOutlets";
        else if(encondedSectionName.equalsIgnoreCase("en"))
            return "EmergencyUsefulNumbers";
        else if(encondedSectionName.equalsIgnoreCase("nq"))
            return "ReportNetworkQuality";
        else if(encondedSectionName.equalsIgnoreCase("sp"))
            return "StudentPlan";
        else if(encondedSectionName.equalsIgnoreCase("mst"))
            return "MyStatus";
        else if(encondedSectionName.equalsIgnoreCase("bdc"))
            return "Booking";
        else if(encondedSectionName.equalsIgnoreCase("dd"))
            return "DontDrive";
        else if(encondedSectionName.equalsIgnoreCase("cov"))
            return "CovDonation";
        else if(encondedSectionName.equalsIgnoreCase("landing"))
            return "Landing";
        else if(encondedSectionName.equalsIgnoreCase("ESIM"))
            return "ESIM";

        else
            return "notFound";
    }


    /**
     * Returns the code unchanged for NewsDetails and ServiceDetails, and null for every other
     * name. For example, ("newsdetails", "42") gives "42" while ("News", "42") gives null.
     * sectionName must be non-null because equalsIgnoreCase is called on it, which any result of
     * sectionNameFromCode satisfies.
     */
    public static String pickDetailValue(String sectionName, String code) {
        if(sectionName.equalsIgnoreCase("NewsDetails"))//"nd"
            return code;
        if(sectionName.equalsIgnoreCase("ServiceDetails"))//"sd"
            return code;

        return null;
    }


    /**
     * Builds a new list in a fixed order on every call, and the same name can map to different
     * activities for different users. CreditCard, BalanceDetails and ReportNetworkQuality are
     * added only under conditions, so a name returned by sectionNameFromCode can be missing from
     * the list.
     */
    public static List<NamedType> buildSectionList(Context context){

        // Refreshes the shared account field. The tariff tests below read this field, while the
        // later prepaid and postpaid tests load the profile again.
        account = UserProfile.loadInstance(context);

        List<NamedType> sectionList = new ArrayList<NamedType>();

        sectionList.add(new NamedType("News", NewsActivity.class));
        sectionList.add(new NamedType("FreeSMS", SmsActivity.class));
        // The null and isComplete checks come first, so tariff is only compared on a complete
        // profile; the tariffs prepaid, sss and predata choose RechargePreActivity.
        if(account != null && account.isComplete() && ( account.tariff.equals("prepaid")|| account.tariff.equals("sss")|| account.tariff.equals("predata"))){

            sectionList.add( new NamedType("Recharge", RechargePreActivity.class));
        }
        else if(account != null && account.isComplete() && ( account.tariff.equals("postdata")|| account.tariff.equals("postresidential"))){
            // The tariffs postdata and postresidential get RechargePostDataActivity.
            sectionList.add( new NamedType("Recharge", RechargePostDataActivity.class));

        }else{
            // Any other tariff, an incomplete profile or no profile falls back to
            // RechargePostActivity.
            sectionList.add( new NamedType("Recharge", RechargePostActivity.class));

        }

        // Same prepaid test as for Recharge, with every other case going to the postpaid screen.
        // For example, tariff "postdata" gets RechargePostDataActivity for Recharge but
        // CreditTransferPostActivity here.
        if(account != null && account.isComplete() && ( account.tariff.equals("prepaid")|| account.tariff.equals("sss")|| account.tariff.equals("predata"))){
            sectionList.add(new NamedType("CreditTransfer", CreditTransferPreActivity.class));
        }else{
            sectionList.add(new NamedType("CreditTransfer", CreditTransferPostActivity.class));

        }

        sectionList.add(new NamedType("CheckBalance", BalanceActivity.class));
        sectionList.add(new NamedType("ManageServices", ServicesActivity.class));
        sectionList.add(new NamedType("CustomerCare", CustomerActivity.class));

        // Tests a static flag on UserProfile rather than the loaded account; when the flag is
        // false, no CreditCard entry exists.
        if(UserProfile.filtersApplied) {
            sectionList.add(new NamedType("CreditCard", CreditActivity.class));
        }
        sectionList.add(new NamedType("ChildrensCenter", CCCLActivity.class));
        sectionList.add(new NamedType("BookNumber", BYNActivity.class));
        sectionList.add(new NamedType("EditProfile", EditProfileActivity.class));
        sectionList.add(new NamedType("NewsDetails", NewsDetailActivity.class));
        // sectionNameFromCode never produces "ServiceNoDetails"; this name maps to the same
        // activity as ManageServices.
        sectionList.add(new NamedType("ServiceNoDetails", ServicesActivity.class));
        sectionList.add(new NamedType("ServiceDetails", ServiceDetailActivity.class));
        sectionList.add(new NamedType("DataCalculator", DataCalcMainActivity.class));

        // Added only for a profile that is not prepaid; otherwise the list has no BalanceDetails
        // entry.
        if(!UserProfile.loadInstance(context).isPrepaid())
            sectionList.add(new NamedType("BalanceDetails", UsageActivity.class));

        // For this test and the postpaid tests for PayMyBill, AdvancePayment and PostToPRecharge,
        // a non-postpaid profile still gets an entry under the same name, pointing to
        // TestActivity.
        if(UserProfile.loadInstance(context).isPostPaid())
            sectionList.add(new NamedType("InvoiceHistory", BalanceInvoiceHistoryActivity.class));
        else
            sectionList.add(new NamedType("InvoiceHistory", TestActivity.class));

        if(UserProfile.loadInstance(context).isPostPaid())
            sectionList.add(new NamedType("PayMyBill", PayBillActivity.class));
        else
            sectionList.add(new NamedType("PayMyBill", TestActivity.class));

        if(UserProfile.loadInstance(context).isPostPaid())
            sectionList.add(new NamedType("AdvancePayment", AdvancePaymentActivity.class));
        else
            sectionList.add(new NamedType("AdvancePayment", TestActivity.class));

        sectionList.add(new NamedType("MessageHistory", MessageHistoryActivity.class));

        sectionList.add(new NamedType("ERecharge", ERechargeActivity.class));

        sectionList.add(new NamedType("ThirdPartyRecharge", ThirdPartyRechargeActivity.class));

        if(UserProfile.loadInstance(context).isPostPaid())
            sectionList.add(new NamedType("PostToPRecharge", PostToPreRechargeActivity.class));
        else
            sectionList.add(new NamedType("PostToPRecharge", TestActivity.class));

        // Reversed from the tests above: postpaid profiles get TestActivity and all others get
        // SelfRechargeActivity.
        if(UserProfile.loadInstance(context).isPostPaid())
            sectionList.add(new NamedType("SelfRecharge", TestActivity.class));
        else
            sectionList.add(new NamedType("SelfRecharge", SelfRechargeActivity.class));

        sectionList.add(new NamedType("SendFeedback", FeedbackActivity.class));

        sectionList.add(new NamedType("TouchServiceCentres", CentersActivity.class));

        sectionList.add(new NamedType("TouchPOP", PopActivity.class));

        sectionList.add(new NamedType("CertifiedOutlets", OutletsActivity.class));

        sectionList.add(new NamedType("EmergencyUsefulNumbers", EmergencyNumbersActivity.class));

        // Booking and CovDonation both map to ServicePreviewActivity.
        sectionList.add(new NamedType("Booking", ServicePreviewActivity.class));

        sectionList.add(new NamedType("StudentPlan", StudentPlanActivity.class));
        sectionList.add(new NamedType("MyStatus", MyStatusActivity.class));
        sectionList.add(new NamedType("DontDrive", DontDriveActivity.class));
        sectionList.add(new NamedType("CovDonation", ServicePreviewActivity.class));
        // Landing always maps to TestActivity, whatever the profile.
        sectionList.add(new NamedType("Landing", TestActivity.class));

        sectionList.add(new NamedType("ESIM", ESimsActivity.class));


        // Google Play services are checked first, so a device with both services gets
        // CoverageActivity. With neither service, no ReportNetworkQuality entry is added.
        if(AppUtils.isGooglePlayServicesAvailable2(context))
            sectionList.add(new NamedType("ReportNetworkQuality", CoverageActivity.class));
        else if(AppUtils.isHuaweiServicesAvailable(context))
            sectionList.add(new NamedType("ReportNetworkQuality", CoverageHuaweiActivity.class));
        return sectionList;
    }


    /**
     * Reads the name stored by saveSession, null when none is saved.
     */
    public static String getSavedName(Context context) {
        // Reads the file that saveSession writes, under the key formed by the class name plus
        // ".name".
        SharedPreferences saved = context.getSharedPreferences(SectionManager.class.getName(), Context.MODE_PRIVATE);
        return saved.getString(SectionManager.class.getName()+".name", null);
    }

    /**
     * Returns the id that saveSession stored under the class name plus ".id", or null when none
     * has been saved.
     */
    public static String getSavedId(Context context) {
        SharedPreferences saved = context.getSharedPreferences(SectionManager.class.getName(), Context.MODE_PRIVATE);
        return saved.getString(SectionManager.class.getName()+".id", null);
    }

    /**
     * The name is written on every call, but the id only when non-null, so a null id keeps the
     * earlier one. For example, saveSession(c, "A", "1") then saveSession(c, "B", null) leaves
     * getSavedName returning "B" and getSavedId returning "1". commit() applies the writes
     * synchronously.
     */
    public static void saveSession(Context context, String name, String id) {
        SharedPreferences.Editor saved = context.getSharedPreferences(SectionManager.class.getName(), Context.MODE_PRIVATE).edit();
        saved.putString(SectionManager.class.getName()+".name", name);
        if(id != null)
            saved.putString(SectionManager.class.getName()+".id", id);
        saved.commit();
    }

}

/*
 * Static helpers that turn a context into platform actions: converting dp to pixels, counting
 * whole years since a Calendar date, and starting intents to dial, pick a contact, open an app or
 * its store page, open a Custom Tab, or compose an SMS. The two availability checks ask the Google
 * and Huawei service libraries whether their services report success. The methods share no state,
 * and each one takes the context it needs on every call.
 */
package app.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.util.TypedValue;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

public final class AppUtils {

    /**
     * Converts density-independent pixels to pixels with the context's display metrics, and the
     * int cast truncates toward zero. For example, 16 at density 2.0 gives 32, and 10.7 at density
     * 1.0 gives 10. A null context returns 0 instead of throwing.
     */
    public static int dpToPx(Context context, float value) {
        if(context == null)
            return 0;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * One year is subtracted while today's month and day are still before the date's. For
     * example, a date 30 years back late in the year gives 29 until that day arrives.
     */
    public static int getAge(Calendar dateInSystemTimeZone) {
        Calendar today = Calendar.getInstance();
        // The argument is compared field by field with a Calendar for now in the default zone, so
        // both are read as local dates. The result starts from the plain difference of calendar
        // years.
        int age = today.get(Calendar.YEAR) - dateInSystemTimeZone.get(Calendar.YEAR);

        if(today.get(Calendar.MONTH) < dateInSystemTimeZone.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dateInSystemTimeZone.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dateInSystemTimeZone.get(Calendar.DAY_OF_MONTH))){
            age--;
        }
        return age;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call. The
     * number is appended to tel: as given, without escaping.
     */
    public static void dialPhone(String phone, Context context) {
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(i);
    }

    /**
     * The chosen contact comes back through the activity's onActivityResult under requestCode.
     */
    public static void pickContact(Activity activity, int requestCode) {
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Returns true only when the context is non-null and the Google Play services check returns
     * SUCCESS. Any other status gives false.
     */
    public static boolean isGooglePlayServicesAvailable2(Context context){
        return context != null && com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            == com.google.android.gms.common.ConnectionResult.SUCCESS;
    }

    /**
     * Same rule as the Google check, using Huawei's availability API and its own SUCCESS constant.
     */
    public static boolean isHuaweiServicesAvailable(Context context){
        return context != null && com.huawei.hms.api.HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
            == com.huawei.hms.api.ConnectionResult.SUCCESS;
    }

    public static void openAppFromUri(Context context, String uri) {

        Uri parsedUri = Uri.parse(uri);
        String packageName = "";
        try{
            // getQueryParameter throws for opaque, non-hierarchical uris. The exception is
            // swallowed here, and packageName keeps its initial value.
            packageName = parsedUri.getQueryParameter("id");
        } catch (Exception e) { }

        PackageManager pm = context.getPackageManager();
        // When the id parameter is absent, getQueryParameter returns null, which skips the lookup
        // and falls through to the store branch.
        Intent packageIntent = packageName == null ? null : pm.getLaunchIntentForPackage(packageName);

        // Launch the app if it is installed, otherwise open its store page
        if (packageIntent != null) {
            packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(packageIntent);
        }else{
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=" + packageName));

            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                i.setData(Uri.parse(uri));
                context.startActivity(i);
            }
        }
    }

    public static void openCustomTab(Context context, String url){
        final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        // The toolbar color is resolved from the resource through ContextCompat against the given
        // context, before the tab is built.
        intentBuilder.setToolbarColor(ContextCompat.getColor(context, 2131100396));

        intentBuilder.build().launchUrl(context, Uri.parse(url));
    }

    public static void sendSms(String address, String text, Context context) {
        // Returns null when no default SMS app is set. In that case the intent is left open to any
        // text/plain receiver.
        String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra("address", address);
        sendIntent.putExtra("sms_body", text);

        if(defaultSmsPackageName != null)
        {
            // Limits resolution to the default SMS app's package, so the address and sms_body
            // extras go to that app.
            sendIntent.setPackage(defaultSmsPackageName);
        }

        context.startActivity(sendIntent);
    }
}

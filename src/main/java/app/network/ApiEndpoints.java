/*
 * Builds the addresses and the shared form params for calls to the operator's server. Every
 * endpoint getter passes a fixed name to url, which joins it to the root read by getServerRoot, so
 * each URL follows the root in force at the moment of the call. buildRequestParams assembles the
 * common form fields from the platform's Build values, the loaded UserProfile and the device
 * address found by getLocalIpAddress. getDefaultParams and buildDefaultParams both return its XML
 * form.
 */
package app.network;

import android.content.Context;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.widget.UserProfile;

/**
 * Every URL of the operator's server, each under the one server root. The root is the system
 * property "touch.server" where it is set (tests and the start command point it at a local
 * server), else the operator's host.
 */
public class ApiEndpoints {

    /**
     * Used only when the touch.server property is unset. It has no trailing slash because url adds
     * "/server/" itself.
     */
    public static final String DEFAULT_SERVER = "https://app.carrier.example";

    public static String getServerRoot() {
        // The property is read on each call, not cached, so setting it at run time changes every
        // URL built afterwards but none built before.
        return System.getProperty("touch.server", DEFAULT_SERVER);
    }

    private static String url(String name) {
        return getServerRoot() + "/server/" + name + ".php";
    }

    public static String getActivationUrl() {
        // Each getter passes one fixed name and builds a new string on every call, so each result
        // reflects the current root.
        return url("activation");
    }

    public static String getAppConfigUrl() {
        return url("app_config");
    }

    public static String getBalanceDetailsUrl() {
        return url("balance_details");
    }

    public static String getBalancesUrl() {
        return url("balances");
    }

    public static String getBillPaymentTermsUrl() {
        return url("bill_payment_terms");
    }

    public static String getBookProfileUrl() {
        return url("book_profile");
    }

    public static String getBookRegisterUrl() {
        return url("book_register");
    }

    public static String getBookYourNumberTermsUrl() {
        return url("book_your_number_terms");
    }

    public static String getBookYourNumberUrl() {
        return url("book_your_number");
    }

    public static String getCandleStateUrl() {
        return url("candle_state");
    }

    public static String getChangePasswordUrl() {
        return url("change_password");
    }

    public static String getChangeUsernameUrl() {
        return url("change_username");
    }

    public static String getCoverageFeedbackUrl() {
        return url("coverage_feedback");
    }

    public static String getDonateStateUrl() {
        return url("donate_state");
    }

    public static String getDontDriveUrl() {
        return url("dont_drive");
    }

    public static String getEchatUrl() {
        return url("echat");
    }

    public static String getEditProfileUrl() {
        return url("edit_profile");
    }

    public static String getErechargeTermsUrl() {
        return url("erecharge_terms");
    }

    public static String getErechargeUrl() {
        return url("erecharge");
    }

    public static String getErechargeV2Url() {
        return url("erecharge_v2");
    }

    public static String getFeedbackUrl() {
        return url("feedback");
    }

    public static String getForgotCodeUrl() {
        return url("forgot_code");
    }

    public static String getForgotPasswordUrl() {
        return url("forgot_password");
    }

    public static String getForgotUsernameUrl() {
        return url("forgot_username");
    }

    public static String getHideMessagesUrl() {
        return url("hide_messages");
    }

    public static String getInvoiceHistoryUrl() {
        return url("invoice_history");
    }

    public static String getKeysUrl() {
        return url("keys");
    }

    public static String getLoginStatusUrl() {
        return url("login_status");
    }

    public static String getLoginUrl() {
        return url("login");
    }

    public static String getMessagesUrl() {
        return url("messages");
    }

    public static String getMyStatusUrl() {
        return url("my_status");
    }

    public static String getNewsUrl() {
        return url("news");
    }

    public static String getNotificationsUrl() {
        return url("notifications");
    }

    public static String getPayCandleUrl() {
        return url("pay_candle");
    }

    public static String getPayDonateUrl() {
        return url("pay_donate");
    }

    public static String getPayEbillUrl() {
        return url("pay_ebill");
    }

    public static String getPaymentHistoryUrl() {
        return url("payment_history");
    }

    public static String getPointOfPresenceUrl() {
        return url("point_of_presence");
    }

    public static String getPrepayEbillUrl() {
        return url("prepay_ebill");
    }

    public static String getProfileUrl() {
        return url("profile");
    }

    public static String getRechargeUrl() {
        return url("recharge");
    }

    public static String getRegisterUrl() {
        return url("register");
    }

    public static String getRemainingSmsUrl() {
        return url("remaining_sms");
    }

    public static String getReserveNumberUrl() {
        return url("reserve_number");
    }

    public static String getResetPasswordUrl() {
        return url("reset_password");
    }

    public static String getSearchNumberUrl() {
        return url("search_number");
    }

    public static String getSelfRechargeUrl() {
        return url("self_recharge");
    }

    public static String getSendReservationCodeUrl() {
        return url("send_reservation_code");
    }

    public static String getServiceCentersUrl() {
        return url("service_centers");
    }

    public static String getServicesUrl() {
        return url("services");
    }

    public static String getSetBookProfileUrl() {
        return url("set_book_profile");
    }

    public static String getShareUrl() {
        return url("share");
    }

    public static String getSignOutUrl() {
        return url("sign_out");
    }

    public static String getSmsUrl() {
        return url("sms");
    }

    public static String getSubmitCreditUrl() {
        return url("submit_credit");
    }

    public static String getSupportUrl() {
        return url("support");
    }

    public static String getTermsUrl() {
        return url("terms");
    }

    public static String getTouchCreditUrl() {
        return url("touch_credit");
    }

    /**
     * The params every request carries, for a reply in XML.
     */
    public static List<NameValuePair> getDefaultParams(Context context) {
        // Same list as buildDefaultParams: both delegate with json false, so the format param is
        // "xml".
        return buildRequestParams(context, false);
    }

    public static List<NameValuePair> buildDefaultParams(Context context) {
        // Gives the same result as getDefaultParams. A caller wanting a JSON reply calls
        // buildRequestParams with true instead.
        return buildRequestParams(context, false);
    }

    /**
     * The params every request carries: the reply's format (JSON when json, else XML), a
     * timestamp, the device and app, and the signed-in user's session and numbers.
     */
    public static List<NameValuePair> buildRequestParams(Context context, boolean json) {
        // The session, username and phone fields are read from this profile directly below, so
        // loadInstance must return a profile for this call to complete.
        UserProfile user = UserProfile.loadInstance(context);
        // Only an IPv4 address is looked for, and null comes back when none is found.
        String ip = getLocalIpAddress(true);
        // A new list is built on each call. ApiRequestTask copies it and appends its own params
        // after these, so these fields come first in the posted form.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sandbox", "false"));
        params.add(new BasicNameValuePair("format", json ? "json" : "xml"));
        // The current time in milliseconds, so two lists built at different moments differ in this
        // field.
        params.add(new BasicNameValuePair("slhaumsah", String.valueOf(System.currentTimeMillis())));
        // A device with no non-loopback IPv4 address sends an empty ip value rather than leaving
        // the field out.
        params.add(new BasicNameValuePair("ip", ip == null ? "" : ip));
        // A fixed literal, so the reported app version changes only when this line does.
        params.add(new BasicNameValuePair("appversion", "2.36.36"));
        // These five come from android.os.Build: the OS release, maker, product, model and device
        // name.
        params.add(new BasicNameValuePair("osversion", Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("vendor", Build.MANUFACTURER));
        params.add(new BasicNameValuePair("product", Build.PRODUCT));
        params.add(new BasicNameValuePair("model", Build.MODEL));
        params.add(new BasicNameValuePair("devicename", Build.DEVICE));
        // These three carry the loaded profile's session, username and phone as they stand.
        params.add(new BasicNameValuePair("session", user.session));
        params.add(new BasicNameValuePair("userisdn", user.username));
        params.add(new BasicNameValuePair("phoneisdn", user.phone));
        params.add(new BasicNameValuePair("client", "android"));
        return params;
    }

    /**
     * The device's first non-loopback address (IPv4 only when useIPv4), or null when it has none.
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        // Any exception while reading interfaces ends the walk and falls through to the null
        // result.
        try {
            // getNetworkInterfaces can return null when the device has no interfaces.
            // Collections.list then throws, and the catch turns that into null.
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    // Loopback addresses are always skipped. With useIPv4 true an IPv6 address is
                    // skipped too; with it false, the first non-loopback address of either family
                    // is taken.
                    if (!address.isLoopbackAddress() && (!useIPv4 || address instanceof Inet4Address)) {
                        // Interfaces and their addresses are walked in the order the platform
                        // enumerates them, and the first match is returned, so with several active
                        // interfaces the result depends on that order.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface can be read
        }
        // Reached when no interface holds a matching address or when reading failed.
        return null;
    }
}

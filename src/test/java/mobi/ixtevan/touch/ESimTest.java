package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccInfo;
import android.telephony.euicc.EuiccManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEuiccManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import mobi.ixtevan.touch.eSims.ESimsActivity;
import mobi.ixtevan.touch.eSims.apply.ApplyESimFragment;
import mobi.ixtevan.touch.eSims.apply.ESimMoreInfoFragment;
import mobi.ixtevan.touch.eSims.apply.ESimQRCodeFragment;
import mobi.ixtevan.touch.eSims.register.ESimPdfViewerFragment;
import mobi.ixtevan.touch.eSims.register.ESimRegisterFragment;
import mobi.ixtevan.touch.eSims.register.ESimVerifyFragment;
import app.widget.UserProfile;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

/**
 * The eSIM from home: the sign-in it asks for, the status and the checks that route it to the
 * offer, the offer's more-info list, the registration form, the PIN and the eSIM profile handed to
 * the device's eUICC manager, and the QR code information of a line on an eSIM, with the server
 * replacement keeping the lines' eSIMs. The device is on Wi-Fi and has an enabled eUICC.
 */
@Config(shadows = {ESimTest.DeviceEuicc.class, PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class})
public class ESimTest extends ServerTestBase {

    private static final String ACTIVE = "Your eSIM is now active! Go to Settings> Connections> SIM card manager and "
            + "disable your physical SIM; or Remove your physical SIM from your device";
    private static final String RESENT = "The PIN will be sent again to your mobile number within 1 minute. Enter it "
            + "and press \"Activate My eSIM\" to continue.";

    /**
     * The device's eUICC manager, whose controller service the host lacks: it reports its OS
     * version, and keeps the subscription a download asks for with the PendingIntent its result
     * goes to.
     */
    @Implements(EuiccManager.class)
    public static class DeviceEuicc extends ShadowEuiccManager {
        static DownloadableSubscription subscription;
        static PendingIntent result;

        @Implementation
        protected EuiccInfo getEuiccInfo() {
            return new EuiccInfo("2.2");
        }

        @Implementation
        protected void downloadSubscription(DownloadableSubscription subscription, boolean switchAfterDownload,
                PendingIntent result) {
            DeviceEuicc.subscription = subscription;
            DeviceEuicc.result = result;
        }
    }

    @Before
    public void device() {
        network(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SE_OMAPI_UICC, true);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
        euicc().setIsEnabled(true);
        DeviceEuicc.subscription = null;
        DeviceEuicc.result = null;
    }

    @Test
    public void aSignedOutUserSignsInFirstAndTheStatusLeadsToTheOffer() {
        ESimsActivity esim = fromHome();
        Intent signin = shadowOf(esim).getNextStartedActivityForResult().intent;
        assertEquals(SigninActivity.class.getName(), signin.getComponent().getClassName());
        signIn("rami.haddad", "Cedar#2024");
        shadowOf(esim).receiveResult(signin, Activity.RESULT_OK, null);
        awaitScreen(esim, ApplyESimFragment.class);
        assertEquals("Move your line 70123456 to an eSIM: the same number on a SIM built into your phone, set up in minutes.",
                text(esim, R.id.message).trim());
        assertEquals(View.VISIBLE, esim.findViewById(R.id.continueToNext).getVisibility());
        assertEquals(View.GONE, esim.findViewById(R.id.viewMyESimQRCode).getVisibility());
    }

    @Test
    public void theOffersInfoOpensItsMoreInfoListAndSupportTheCareMenu() {
        signIn("nour.khoury", "Olive!7788");
        ESimsActivity esim = fromHome();
        awaitScreen(esim, ApplyESimFragment.class);
        assertEquals(CustomerActivity.class, tap(esim, R.id.supportButton));
        esim.findViewById(R.id.info).performClick();
        awaitScreen(esim, ESimMoreInfoFragment.class);
        RecyclerView list = laidOut(esim.findViewById(R.id.list));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("What is an eSIM?", text(list.getChildAt(0), R.id.titleText));
        assertEquals("Phones that support eSIM, connected to Wi-Fi while the eSIM is set up.",
                text(list.getChildAt(1), R.id.bodyText));
    }

    @Test
    public void theEligibilityChecksSayWhyALineCannotContinue() {
        // The server refuses a prepaid line without the price in credit; the offer says why.
        assertEquals("Your credit is not enough for the eSIM (5 USD). Please recharge first.",
                continueFrom("lina.saab", "Jasmine@55"));
        // A company line is sent to its corporate admin.
        assertEquals("You cannot proceed; please contact your Corporate account admin.",
                continueFrom("omar.nasser", "Palm#3030"));
        // A device whose eUICC is off is not compatible.
        euicc().setIsEnabled(false);
        assertEquals("You cannot continue; the device is not compatible with eSIM.",
                continueFrom("rami.haddad", "Cedar#2024"));
        // Off Wi-Fi, the status closes the flow.
        euicc().setIsEnabled(true);
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        ESimsActivity esim = fromHome();
        awaitDialog(context.getString(R.string.internet_connectivity)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(esim.isFinishing());
    }

    @Test
    public void registeringSavesAndShowsTheTermsAndLeadsToThePin() throws Exception {
        ESimsActivity esim = registered();
        assertEquals("Enter the code sent to 70123456", text(esim, R.id.captionView));
        assertEquals("We sent a PIN by SMS to 70123456. Enter it to activate your eSIM.", text(esim, R.id.titleView));
        assertEquals("From your balance you'll be deducted 5.0", text(esim, R.id.infoView));
        File terms = new File(context.getFilesDir(), "esim.pdf");
        await("the terms were not saved", () -> terms.length() > 0);
        assertTrue(new String(Files.readAllBytes(terms.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
        esim.findViewById(R.id.detailView).performClick();
        awaitScreen(esim, ESimPdfViewerFragment.class);
        RecyclerView pages = laidOut(esim.findViewById(R.id.list));
        assertEquals(1, pages.getAdapter().getItemCount());
        assertEquals(842, ((ImageView) pages.getChildAt(0)).getDrawable().getIntrinsicHeight());
    }

    @Test
    public void theFormAndTheServerRefuseMissingDetails() {
        ESimsActivity esim = registerForm("rami.haddad", "Cedar#2024");
        esim.findViewById(R.id.subtitleText).performClick();
        awaitDialog("Please check Required Fields");
        // A civilian ID without its number is refused by the form, before the server sees it.
        fill(esim, 0, 0, "");
        assertEquals("Please check Required Fields", message(esim, R.id.subtitleText));

        // A military ID asks for the names, the register number, the region and the district
        // instead of the ID's number; the server refuses it without a region.
        fill(esim, 0, 1, "");
        assertEquals(View.GONE, esim.findViewById(R.id.field6Layout).getVisibility());
        assertEquals(View.VISIBLE, esim.findViewById(R.id.row2Layout).getVisibility());
        field(esim, R.id.field4Layout).setText("Georges");
        field(esim, R.id.field8Layout).setText("112");
        esim.findViewById(R.id.subtitleText).performClick();
        awaitDialog("Please choose your region and district.");
        assertTrue(current(esim) instanceof ESimRegisterFragment);
    }

    @Test
    public void theRightPinGetsTheProfileThatTheDeviceInstalls() {
        ESimsActivity esim = registered();
        assertFalse(esim.findViewById(R.id.subtitleText).isEnabled());
        ((CheckBox) esim.findViewById(R.id.checkBox)).setChecked(true);
        field(esim, R.id.inputLayout).setText(server.getState().esimPin("70123456"));
        assertTrue(esim.findViewById(R.id.subtitleText).isEnabled());
        esim.findViewById(R.id.subtitleText).performClick();
        await("no download was asked for", () -> DeviceEuicc.result != null);
        assertTrue(DeviceEuicc.subscription.getEncodedActivationCode().startsWith("LPA:1$smdp.carrier.example$"));
        assertEquals(Integer.valueOf(750), server.getState().credit("70123456"));
        Intent result = shadowOf(DeviceEuicc.result).getSavedIntent();
        assertEquals("download_subscription", result.getAction());
        assertEquals(context.getPackageName(), result.getPackage());

        // The eUICC reports its result to that Intent: a failure, then a success.
        report(result, EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR);
        assertEquals("Unknown Error", ShadowToast.getTextOfLatestToast());
        report(result, EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK);
        awaitDialog(ACTIVE).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(esim.isFinishing());
    }

    @Test
    public void aWrongPinIsRefusedAndTheResentPinComesUnderANewToken() {
        ESimsActivity esim = registered();
        String pin = server.getState().esimPin("70123456");
        ((CheckBox) esim.findViewById(R.id.checkBox)).setChecked(true);
        field(esim, R.id.inputLayout).setText(pin.equals("1111") ? "2222" : "1111");
        esim.findViewById(R.id.subtitleText).performClick();
        awaitDialog("The PIN you entered is not correct.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        esim.findViewById(R.id.footerView).performClick();
        awaitDialog(RESENT);
        field(esim, R.id.inputLayout).setText(pin);
        esim.findViewById(R.id.subtitleText).performClick();
        await("no download was asked for", () -> DeviceEuicc.result != null);
    }

    @Test
    public void aLineOnAnESimSeesItsQrCodeInformation() {
        signIn("karim.aoun", "Pine*4242");
        ESimsActivity esim = fromHome();
        awaitScreen(esim, ApplyESimFragment.class);
        assertEquals(View.GONE, esim.findViewById(R.id.continueToNext).getVisibility());
        esim.findViewById(R.id.viewMyESimQRCode).performClick();
        awaitScreen(esim, ESimQRCodeFragment.class);
        await("the profile did not come", () -> !text(esim, R.id.subtitleView).isEmpty());
        assertEquals("LPA:1$smdp.carrier.example$K4R1M0A8N2E5", text(esim, R.id.subtitleView));
        RecyclerView rows = laidOut(esim.findViewById(R.id.recyclerView));
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("ICCID", text(rows.getChildAt(0), R.id.keyText));
        assertEquals("8996101234567890123", text(rows.getChildAt(0), R.id.valueText));
        assertEquals("55667788", text(rows.getChildAt(4), R.id.valueText));
    }

    /** Home's eSIM entry, tapped; gives the eSIM screen it opened. */
    private ESimsActivity fromHome() {
        TestActivity home = Robolectric.buildActivity(TestActivity.class).setup().get();
        home.findViewById(R.id.menu_esim).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ESimsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ESimsActivity.class, intent).setup().get();
    }

    /** Signs in, opens the offer and continues; gives what the dialog that shows says. */
    private String continueFrom(String user, String password) {
        UserProfile.getInstance().clear(context);
        signIn(user, password);
        ESimsActivity esim = fromHome();
        awaitScreen(esim, ApplyESimFragment.class);
        esim.findViewById(R.id.continueToNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message();
    }

    /** Registers Rami's line with a national ID, and gives the eSIM screen once it asks for the PIN. */
    private ESimsActivity registered() {
        ESimsActivity esim = registerForm("rami.haddad", "Cedar#2024");
        fill(esim, 0, 0, "LB1234567");
        esim.findViewById(R.id.subtitleText).performClick();
        awaitScreen(esim, ESimVerifyFragment.class);
        return esim;
    }

    /** Sends the result of the download the way the eUICC manager does, to the app's receiver. */
    private void report(Intent result, int code) {
        context.sendOrderedBroadcast(new Intent(result), "mobi.ixtevan.touch.lpa.permission.BROADCAST", null, null,
                code, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the dialog shown last says the message, and gives it. */
    private static AlertDialog awaitDialog(String message) {
        await("no dialog said: " + message, () -> message.equals(message()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Signs in, opens the offer and continues to the registration form, once it came. */
    private ESimsActivity registerForm(String user, String password) {
        signIn(user, password);
        ESimsActivity esim = fromHome();
        awaitScreen(esim, ApplyESimFragment.class);
        esim.findViewById(R.id.continueToNext).performClick();
        awaitScreen(esim, ESimRegisterFragment.class);
        await("the form did not come", () -> field(esim, R.id.field5Layout).length() > 0);
        return esim;
    }

    /** Picks the ID's origin and type, types its number and picks a birth date. */
    private static void fill(ESimsActivity esim, int origin, int type, String number) {
        pick(esim, R.id.field2Input, origin);
        pick(esim, R.id.field3Input, type);
        field(esim, R.id.field6Layout).setText(number);
        field(esim, R.id.field1Layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the picker field and picks the entry at the position in its sheet. */
    private static void pick(Activity activity, int field, int position) {
        activity.findViewById(field).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        laidOut(sheet.findViewById(R.id.recycler_view)).getChildAt(position).performClick();
    }

    /** Runs the main looper until the eSIM screen shows a destination of the class, and gives it. */
    private static <T extends Fragment> T awaitScreen(ESimsActivity esim, Class<T> screen) {
        Fragment[] shown = new Fragment[1];
        try {
            await("no " + screen.getSimpleName() + " came", () -> screen.isInstance(shown[0] = current(esim))
                    && shown[0].getView() != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the last dialog said: " + message());
        }
        return screen.cast(shown[0]);
    }

    private static Fragment current(ESimsActivity esim) {
        NavHostFragment host = (NavHostFragment) esim.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The message of the dialog shown last, or null. */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.ad_detail_text);
        return message == null ? null : message.getText().toString();
    }

    /** The text field of the form's input. */
    private static EditText field(Activity activity, int input) {
        return ((AppTextInputLayout) activity.findViewById(input)).getEditText();
    }

    /** Puts the device on a network of the transport that reaches the internet. */
    private void network(int transport) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private ShadowEuiccManager euicc() {
        return shadowOf(context.getSystemService(EuiccManager.class));
    }
}

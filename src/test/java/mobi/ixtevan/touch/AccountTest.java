/*
 * Walks the account flows the way a user would. Each screen is built with Robolectric from the
 * Intent the previous one started, fields are filled through type, and buttons are pressed with
 * performClick. Each refusal is read through dialogMessage, which waits for a newly shown dialog
 * and dismisses it. Each success is checked against the server state's sessions and texts and
 * against the touchprefs preferences, where the app keeps the session and email.
 */
package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.widget.PrefsHelper;
import app.widget.UserProfile;

/**
 * The account jobs as the app reaches them from home, its sign-in screen and settings: signing
 * in (by hand and over mobile data), registering, the forgotten password and user name, changing
 * them, the profile, and settings' switches, sharing and signing out, with the server
 * replacement answering.
 */
public class AccountTest extends ServerTestBase {

    /**
     * Read directly, so the tests see what the app stored under "session" and "email", apart from
     * the in-memory UserProfile.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE);

    /** The balance widget is on the home screen, under the id the app tells it by. */
    @Before
    public void placeBalanceWidget() {
        // Runs before every test, so each one starts with the widget bound in the shadow
        // AppWidgetManager and can receive the app's broadcasts.
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(2132082688, new ComponentName(context, BalanceWidget.class));
    }

    @Test
    public void signInFromHomeSavesTheUserTellsTheWidgetAndHomeShowsTheUsersMenu() {
        // setup drives home through create, start and resume. The controller is kept so home can
        // be paused while sign-in runs and resumed after it returns.
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        home.get().findViewById(R.id.drawer_sign_in).performClick();
        // Home starts sign-in for a result, so the Intent is taken from
        // getNextStartedActivityForResult and later handed back through receiveResult.
        Intent intent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        home.pause();
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class, intent).setup().get();

        // Only the user name is filled, so the refusal is the app's own err_credentials string
        // rather than a server message.
        type(signin, R.id.usernameEditText, "rami.haddad");
        signin.findViewById(R.id.btnLogin).performClick();
        assertEquals(signin.getString(R.string.err_credentials), dialogMessage());
        // A password that differs only in case gets past the form's check, and the server's
        // refusal text is shown.
        type(signin, R.id.passwordEditText, "cedar#2024");
        signin.findViewById(R.id.btnLogin).performClick();
        assertEquals("The username or password you entered is incorrect.", dialogMessage());
        // After both refusals, neither the reloaded profile nor the prefs hold a session.
        assertFalse(UserProfile.loadInstance(context).isComplete());
        assertNull(prefs.getString("session", null));

        type(signin, R.id.passwordEditText, "Cedar#2024");
        signin.findViewById(R.id.btnLogin).performClick();
        // The screen finishes only once the server's reply has been handled, so the test waits for
        // it before reading the result code.
        await("the sign-in did not close", signin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());
        assertEquals("rami.haddad", server.getState().sessionOwner(prefs.getString("session", null)));
        // The widget is told through a broadcast addressed to BalanceWidget's component; any one
        // such broadcast satisfies the check.
        assertTrue(shadowOf(context).getBroadcastIntents().stream().anyMatch(sent -> sent.getComponent() != null
                && sent.getComponent().getClassName().equals(BalanceWidget.class.getName())));
        // Handing the result to home and resuming it makes home redraw its drawer with the user's
        // name and number and the signed-in menu entries.
        shadowOf(home.get()).receiveResult(intent, Activity.RESULT_OK, null);
        home.resume();
        assertEquals("Signed in: Rami Haddad (70123456)", text(home.get(), R.id.signed_in_text));
        assertEquals("ERecharge", text(home.get(), R.id.menu_prep_magic));
    }

    @Test
    public void overMobileDataARegisteredLineIsSignedInAndAnotherRegistersWithItsKeys() {
        // With the background data setting on and a line attached to the request address,
        // SigninActivity signs in without typed credentials, as the next lines check.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
        // The server ties the loopback address that the app's requests come from to a line that
        // already has an account.
        server.getState().attachLine("127.0.0.1", "70123456");
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        await("the sign-in did not close", signin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());
        assertEquals("rami.haddad", server.getState().sessionOwner(prefs.getString("session", null)));

        // Clearing the profile signs out. The second line has no account, so this time the sign-in
        // screen opens registration with the number instead of signing in.
        UserProfile.getInstance().clear(context);
        server.getState().attachLine("127.0.0.1", "76555123");
        signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        Intent intent = awaitStarted(signin);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("76555123", intent.getStringExtra("phone"));
        // The keys the network tied to the line open the account without a code.
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // The phone passed is the attached line's own, which the server accepts with that line's
        // keys.
        fillRegisterForm(form, "76555123");
        form.findViewById(R.id.nextButton).performClick();
        await("the form did not close", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // No activation screen is started; the form itself finishes with RESULT_OK.
        assertNull(started(form));
        assertEquals("lina.saad", server.getState().sessionOwner(prefs.getString("session", null)));
        // Handing the form's result back makes sign-in finish with RESULT_OK as well.
        shadowOf(signin).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(signin).getResultCode());
        assertTrue(signin.isFinishing());
    }

    @Test
    public void aSignUpTheServerAsksACodeForIsCompletedByActivation() {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // tap's return is compared with the class of the screen the link should start.
        assertEquals(RegisterActivity.class, tap(signin, R.id.btnLinkRegister));
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The form's own checks, in their order: every field, the same password twice, the terms.
        form.findViewById(R.id.nextButton).performClick();
        assertEquals(form.getString(R.string.inputsError), dialogMessage());
        fillRegisterForm(form, "76555123");
        // A confirmation that differs in its last digit passes the empty-field check and trips the
        // mismatch check.
        type(form, R.id.confirmPassword, "Pine*4456");
        form.findViewById(R.id.nextButton).performClick();
        assertEquals(form.getString(R.string.passwordMismatchError), dialogMessage());
        type(form, R.id.confirmPassword, "Pine*4455");
        // fillRegisterForm already ticked the terms box, so this click unticks it and leaves only
        // the terms check to fail.
        form.findViewById(R.id.termsBox).performClick();
        form.findViewById(R.id.nextButton).performClick();
        assertEquals(form.getString(R.string.agreeError), dialogMessage());

        // Ticking the box again lets the form send. Because the server asks for a code for this
        // sign-up, the form starts activation and closes.
        form.findViewById(R.id.termsBox).performClick();
        form.findViewById(R.id.nextButton).performClick();
        Intent intent = awaitStarted(form);
        assertEquals(ActivationActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(form.isFinishing());
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
        // A one-digit code reaches the server and gets its refusal.
        type(activation, R.id.codeVal, "1");
        activation.findViewById(R.id.nextButton).performClick();
        assertEquals("The code is not correct.", dialogMessage());
        // lastCode pulls the digits out of the newest text the server sent to the registered
        // phone.
        type(activation, R.id.codeVal, lastCode("76555123"));
        activation.findViewById(R.id.nextButton).performClick();
        await("the activation did not close", activation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activation).getResultCode());
        UserProfile user = UserProfile.loadInstance(context);
        assertEquals("lina.saad", server.getState().sessionOwner(user.session));
        assertEquals("prepaid", user.tariff);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        assertEquals(ForgotPasswordActivity.class, tap(signin, R.id.tvForgotPassword));
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // The user name is first paired with a number that belongs to another account, so the
        // server finds no match.
        type(forgot, R.id.username_input, "nour.khoury");
        type(forgot, R.id.phone_input, "70123456");
        forgot.findViewById(R.id.submit).performClick();
        assertEquals("No account has this user name and number.", dialogMessage());
        type(forgot, R.id.phone_input, "71987654");
        forgot.findViewById(R.id.submit).performClick();
        // The Intent that the forgot screen starts is used unchanged to build the reset screen.
        Intent intent = awaitStarted(forgot);
        assertTrue(forgot.isFinishing());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        // The texted code goes into the old-password field of the reset screen.
        type(reset, R.id.old_password, lastCode("71987654"));
        type(reset, R.id.new_password, "Fig&3030");
        type(reset, R.id.confirm_new_password, "Fig&3030");
        reset.findViewById(R.id.button_submit).performClick();
        await("the reset did not close", reset::isFinishing);

        // The sign-in screen built at the top of the test is reused: the old password now fails
        // and the new one signs in.
        type(signin, R.id.usernameEditText, "nour.khoury");
        type(signin, R.id.passwordEditText, "Olive!7788");
        signin.findViewById(R.id.btnLogin).performClick();
        assertEquals("The username or password you entered is incorrect.", dialogMessage());
        type(signin, R.id.passwordEditText, "Fig&3030");
        signin.findViewById(R.id.btnLogin).performClick();
        await("the new password did not sign in", signin::isFinishing);
    }

    @Test
    public void aForgottenUserNameIsTextedToAKnownPhoneOnly() {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        assertEquals(ForgotUsernameActivity.class, tap(signin, R.id.tvForgotUsername));
        ForgotUsernameActivity forgot = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        // The server knows no account for this number, so it refuses and the screen stays open for
        // another try.
        type(forgot, R.id.phone_input, "76555123");
        forgot.findViewById(R.id.submit).performClick();
        assertEquals("No account has this number.", dialogMessage());
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.phone_input, "70123456");
        forgot.findViewById(R.id.submit).performClick();
        await("the screen did not close", forgot::isFinishing);
        // The server state records the texts sent to each phone; exactly one went to the known
        // number, and it carries the user name.
        assertEquals(Arrays.asList("Your user name is rami.haddad."), server.getState().textsTo("70123456"));
    }

    @Test
    public void thePasswordThenTheUserNameAreChangedFromTheProfile() {
        // Signing in first makes settings offer the profile entry that openProfile taps.
        signIn("rami.haddad", "Cedar#2024");
        EditProfileActivity profile = openProfile();
        assertEquals(ChangePasswordActivity.class, tap(profile, R.id.change_password));
        ChangePasswordActivity password = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The old password is wrong and the confirmation mismatches at the same time. The mismatch
        // is the one reported, so the screen checks it before asking the server.
        type(password, R.id.old_password, "Cedar#2023");
        type(password, R.id.new_password, "Cedar#2025");
        type(password, R.id.confirm_new_password, "Cedar#2026");
        password.findViewById(R.id.send_change_pass_btn).performClick();
        assertEquals(password.getString(R.string.las_contrasenas_no_coinciden), dialogMessage());
        type(password, R.id.confirm_new_password, "Cedar#2025");
        password.findViewById(R.id.send_change_pass_btn).performClick();
        // Once the pair matches, the wrong old password reaches the server and its refusal is
        // shown.
        assertEquals("Your current password is not correct.", dialogMessage());
        type(password, R.id.old_password, "Cedar#2024");
        password.findViewById(R.id.send_change_pass_btn).performClick();
        await("the password screen did not close", password::isFinishing);

        assertEquals(ChangeUsernameActivity.class, tap(profile, R.id.change_username));
        ChangeUsernameActivity username = Robolectric.buildActivity(ChangeUsernameActivity.class).setup().get();
        // The user name change asks for the current credentials, so it gets the password that was
        // just changed.
        type(username, R.id.old_username, "rami.haddad");
        type(username, R.id.old_password, "Cedar#2025");
        type(username, R.id.new_username, "rami.h");
        type(username, R.id.new_password, "Cedar#2026");
        type(username, R.id.confirm_new_password, "Cedar#2026");
        username.findViewById(R.id.send_change_pass_btn).performClick();
        await("the user name screen did not close", username::isFinishing);

        // Signing out and back in with the new name and password shows that both changes took hold
        // on the server.
        UserProfile.getInstance().clear(context);
        signIn("rami.h", "Cedar#2026");
    }

    @Test
    public void theProfileIsLoadedFromTheServerAndItsNamesAndEmailSaved() {
        signIn("rami.haddad", "Cedar#2024");
        EditProfileActivity profile = openProfile();
        // The email field fills only once the server's profile arrives, so the test waits on its
        // text.
        await("the profile did not load", () -> text(profile, R.id.email).equals("rami.haddad@mail.example"));
        assertEquals("70123456", text(profile, R.id.phone));
        type(profile, R.id.firstname, "Ramy");
        type(profile, R.id.lastname, "Haddad Nasr");
        type(profile, R.id.email, "ramy@mail.example");
        profile.findViewById(R.id.submit).performClick();
        await("the profile did not close", profile::isFinishing);
        // Saving the profile also writes the new email to the prefs.
        assertEquals("ramy@mail.example", prefs.getString("email", null));

        // A fresh sign-in reloads the names from the server, which shows they were saved there and
        // not only on the device.
        UserProfile.getInstance().clear(context);
        signIn("rami.haddad", "Cedar#2024");
        UserProfile user = UserProfile.getInstance();
        assertEquals(Arrays.asList("Ramy", "Haddad Nasr", "ramy@mail.example"), Arrays.asList(user.firstName, user.lastName, user.email));
    }

    @Test
    public void settingsSwitchesSoundAnimationAndNotificationsAndSharesTheApp() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // One click on each toggle turns it from its starting on state to off, and the stored
        // flags follow.
        settings.findViewById(R.id.btnSoundToggle).performClick();
        settings.findViewById(R.id.btnAnimationToggle).performClick();
        assertFalse(PrefsHelper.isSoundEnabled(context));
        assertFalse(PrefsHelper.isAnimationEnabled(context));
        assertEquals(Arrays.asList("Off", "Off"), Arrays.asList(text(settings, R.id.soundMode), text(settings, R.id.animationMode)));

        // Notifications: a device without a push token is told so; with one, the server is told first.
        settings.findViewById(R.id.btnNotificationToggle).performClick();
        // Without a stored push token, the toggle only shows this message.
        assertEquals(settings.getString(R.string.push_notification_disabled_msg), dialogMessage());
        PrefsHelper.setOldPushToken(context, "device-token-8");
        settings.findViewById(R.id.btnNotificationToggle).performClick();
        // The label still reads On right after the click. The stored flag is then awaited, and the
        // label turns Off once the server has been told.
        assertEquals("On", text(settings, R.id.notificationMode));
        await("the switch did not turn off", () -> !PrefsHelper.isNotificationEnabled(context));
        // The server state keeps each token's push flag, and this one is now false.
        assertEquals(Boolean.FALSE, server.getState().pushActive("device-token-8"));
        assertEquals("Off", text(settings, R.id.notificationMode));

        settings.findViewById(R.id.sharemail).performClick();
        // The email share starts an ACTION_SEND carrying the app's share text.
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
        // Facebook and Twitter: the server's share texts, then their sign-in stand-ins, which cancel.
        for (int id : new int[]{R.id.sharefacebook, R.id.sharetwitter}) {
            settings.findViewById(id).performClick();
            // The loading block hides once the share texts have arrived, and no Activity is
            // started after it.
            await("no share texts came", () -> settings.findViewById(R.id.loading_block).getVisibility() != View.VISIBLE);
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
    }

    @Test
    public void signingOutInSettingsEndsTheSessionAndASignInThereReturns107() {
        signIn("nour.khoury", "Olive!7788");
        String session = UserProfile.getInstance().session;
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        // Settings is reached through home's drawer, so it is built from the Intent home started.
        home.get().findViewById(R.id.drawer_settings).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // While signed in, the sign-in entry shows the logout string.
        assertEquals(settings.getString(R.string.logout), text(settings, R.id.signinTitle));

        // The click asks for confirmation, and the dialog's positive button confirms it.
        settings.findViewById(R.id.btnSignin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Signing out starts sign-in with dontauto set to true.
        Intent signin = awaitStarted(settings);
        assertEquals(SigninActivity.class.getName(), signin.getComponent().getClassName());
        assertTrue(signin.getBooleanExtra("dontauto", false));
        // The server forgets the session, the prefs drop it, and settings hides the profile entry.
        assertNull(server.getState().sessionOwner(session));
        assertNull(prefs.getString("session", null));
        assertEquals(View.GONE, settings.findViewById(R.id.edit_profile_btn).getVisibility());
        // Resumed, home redraws its drawer as signed out.
        home.resume();
        assertEquals("Not signed in", text(home.get(), R.id.signed_in_text));

        // When the sign-in started from settings returns RESULT_OK, settings finishes with result
        // code 107.
        shadowOf(settings).receiveResult(signin, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
        assertEquals(107, shadowOf(settings).getResultCode());
    }

    /** Settings, as home opens it, then its profile entry. */
    private EditProfileActivity openProfile() {
        // Built without an Intent, unlike the settings that home's drawer opens.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(EditProfileActivity.class, tap(settings, R.id.edit_profile_btn));
        return Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    /**
     * Fills every field the form checks with a matching password pair and clicks the terms box. A
     * click toggles the box, so a caller that wants it unticked clicks it again.
     */
    private static void fillRegisterForm(RegisterActivity form, String phone) {
        type(form, R.id.firstname, "Lina");
        type(form, R.id.lastname, "Saad");
        type(form, R.id.phone, phone);
        type(form, R.id.email, "lina.saad@mail.example");
        type(form, R.id.username, "lina.saad");
        type(form, R.id.newPassword, "Pine*4455");
        type(form, R.id.confirmPassword, "Pine*4455");
        form.findViewById(R.id.termsBox).performClick();
    }

    /** The code in the last text message the server sent to the phone. */
    private String lastCode(String phone) {
        List<String> texts = server.getState().textsTo(phone);
        // Every non-digit is stripped, so a text such as "Your code is 4821." gives "4821"; a text
        // holding other digits would run them together.
        return texts.get(texts.size() - 1).replaceAll("\\D", "");
    }

    /**
     * Sets the text directly instead of typing keys; every field here is a TextView or subclass,
     * so one cast covers them all.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The message of the dialog the screen shows, once it shows one; the dialog is closed. */
    private static String dialogMessage() {
        // A dismissed dialog is no longer showing, so each call waits for a new dialog to appear.
        await("no message was shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read from the app's own R.id.ad_detail_text view inside the dialog.
        String message = ((TextView) dialog.findViewById(R.id.ad_detail_text)).getText().toString();
        // Dismissing here is what makes the next call wait for a fresh dialog.
        dialog.dismiss();
        return message;
    }
}

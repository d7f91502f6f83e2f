package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.widget.PrefsHelper;
import app.widget.UserProfile;
import mobi.ixtevan.touch.push.FCMPushService;

/**
 * Pushes: a message shows a notification whose tap opens the section it names through the deep
 * link; the device's push token is registered with the server, replaced by a new one, and
 * registered again when the user signs in or out.
 */
public class PushTest extends ServerTestBase {

    @Test
    public void aPushShowsANotificationWhoseTapOpensItsSection() {
        Robolectric.setupService(FCMPushService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("message", "Read about the new bundles").addData("t", "nd").addData("id", "42")
                .addData("notification_id", "9").build());
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Read about the new bundles", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DeepLinkingActivity.class.getName(), context.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        Activity link = Robolectric.buildActivity(DeepLinkingActivity.class, tapped).setup().get();
        TestActivity home = Robolectric.buildActivity(TestActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("id"));
    }

    @Test
    public void theTokenIsRegisteredReplacedAndRegisteredAgainWhenTheUserSignsInOrOut() {
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        FCMPushService push = Robolectric.setupService(FCMPushService.class);
        push.onNewToken("token-1");
        await("the token was not registered", () -> PrefsHelper.isPushRegistered(context));
        assertEquals(Boolean.TRUE, server.getState().pushActive("token-1"));
        assertNull(server.getState().pushOwner("token-1"));

        // Signed in (the balance widget on the home screen told), home, back in front, registers
        // the token for the user.
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(2132082688, new ComponentName(context, BalanceWidget.class));
        home.pause();
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        ((TextView) signin.findViewById(R.id.usernameEditText)).setText("rami.haddad");
        ((TextView) signin.findViewById(R.id.passwordEditText)).setText("Cedar#2024");
        signin.findViewById(R.id.btnLogin).performClick();
        await("the sign-in did not close", signin::isFinishing);
        home.resume();
        await("the token was not registered for the user", () -> "rami.haddad".equals(server.getState().pushOwner("token-1")));

        // A new token takes the old one's place.
        push.onNewToken("token-2");
        await("the old token stayed", () -> server.getState().pushActive("token-1") == null);
        assertEquals("rami.haddad", server.getState().pushOwner("token-2"));

        // Signed out (settings' sign-out clears the profile), it is registered for nobody.
        home.pause();
        UserProfile.getInstance().clear(context);
        home.resume();
        await("the token stayed the user's", () -> server.getState().pushOwner("token-2") == null);
    }
}

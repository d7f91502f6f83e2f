package mobi.ixtevan.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Crash reporting as App sets it up from its FooAppSetup: an uncaught error is reported to the
 * crash server (the server replacement) with the toast and the notification the settings ask for.
 */
public class CrashReportTest extends ServerTestBase {

    @Test
    public void anUncaughtErrorIsSentToTheCrashServerWithAToastAndANotification() throws Exception {
        Thread failing = new Thread(() -> {
            throw new IllegalStateException("the balance could not be read");
        });
        try {
            failing.start();
            failing.join();
            await("no report came", () -> !server.getState().crashReports().isEmpty());
            await("no toast was shown", () -> ShadowToast.shownToastCount() > 0);
        } finally {
            // On a device the system's handler ends the app after the report; the host has none to
            // hand the crash on to, so reporting stops here.
            ACRA.getErrorReporter().setEnabled(false);
        }
        Map<String, String> report = server.getState().crashReports().get(0);
        assertEquals("CRASH", report.get("Level"));
        assertEquals("mobi.ixtevan.touch", report.get("PackageName"));
        assertTrue(report.get("StackTrace").contains("the balance could not be read"));
        assertEquals(context.getString(R.string.crash_toast), ShadowToast.getTextOfLatestToast());
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Touch", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}

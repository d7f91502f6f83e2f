package mobi.ixtevan.touch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.content.UserParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.result.ApiResult;
import app.sections.SectionManager;
import app.widget.UserProfile;
import carrier.CarrierServer;

/**
 * What the tests of the app's jobs share: the server replacement running with the app pointed at
 * it, nobody signed in at the start, and ways to sign in, wait for a reply and read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected CarrierServer server;
    protected final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = CarrierServer.start(0);
        System.setProperty("touch.server", server.getRoot());
        System.setProperty("crashguard.server", server.getRoot());
        UserProfile.getInstance().clear(context);
        UserProfile.filtersApplied = false;
        SectionManager.clearPreferences(context);
    }

    @After
    public void stopServer() {
        System.clearProperty("touch.server");
        System.clearProperty("crashguard.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds, the replies having come; fails after 10 s. */
    protected static void await(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Runs the main looper until the activity started another one, the reply having come. */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await("no reply came", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The class of the screen the activity started last, or null when it started none. */
    protected static Class<?> started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null)
            return null;
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and gives the class of the screen it opened, or null when the screen stayed. */
    protected static Class<?> tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return started(activity);
    }

    /** The Intent a deep link to the section hands on to home. */
    protected static Intent deepLink(String section) {
        DeepLinkingActivity link = Robolectric.buildActivity(DeepLinkingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("carrierapp://carrier.example?section=" + section + "&notificationid=8"))).setup().get();
        return shadowOf(link).getNextStartedActivity();
    }

    /** Taps the view and gives the message of the dialog shown, the reply having come. */
    protected static String message(Activity activity, int id) {
        ShadowDialog.reset();
        activity.findViewById(id).performClick();
        await("no message was shown", () -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ad_detail_text)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list, measured and laid out so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    protected static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in through the server as SigninActivity does: the reply's user is kept and saved. */
    protected void signIn(String username, String password) {
        ApiResponse reply = login(username, password);
        assertTrue(((UserParser) reply).getUser().isComplete());
        ((UserParser) reply).getUser().save(context);
    }

    /** Sends the sign-in request as SigninActivity does and returns the server's reply. */
    protected ApiResponse login(String username, String password) {
        final ApiResponse[] reply = new ApiResponse[1];
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getLoginUrl(), ApiEndpoints.getDefaultParams(context),
                new TaskListener() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart(ApiResult<String> result) {
                        throw new AssertionError("the sign-in failed");
                    }

                    @Override
                    public void onResult(ApiResponse response) {
                        reply[0] = response;
                    }
                }, UserParser.class);
        task.addParam(new BasicNameValuePair("username", username));
        task.addParam(new BasicNameValuePair("password", password));
        task.execute();
        await("no sign-in reply came", () -> reply[0] != null);
        return reply[0];
    }
}

package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.content.EchatUrlParser;
import app.content.UserParser;
import app.result.ApiResult;
import app.widget.UserProfile;
import carrier.CarrierServer;

/**
 * Requests as the screens send them (ApiRequestTask, the ApiEndpoints params, the app's parsers),
 * answered by the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {

    private CarrierServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = CarrierServer.start(0);
        System.setProperty("touch.server", server.getRoot());
    }

    @After
    public void stopServer() {
        System.clearProperty("touch.server");
        server.stop();
    }

    @Test
    public void signInFillsTheProfileWithTheSessionTheServerKeeps() {
        ApiResponse reply = signIn("rami.haddad", "Cedar#2024");

        assertTrue(reply.createResult() instanceof AccountItemCopy);
        UserProfile user = ((UserParser) reply).getUser();
        assertEquals("Rami", user.firstName);
        assertEquals("prepaid", user.tariff);
        assertTrue(user.showCard);
        assertTrue(user.isComplete());
        assertEquals("rami.haddad", server.getState().sessionOwner(user.session));
    }

    @Test
    public void wrongPasswordGivesTheFailureEnvelope() {
        Object result = signIn("rami.haddad", "cedar#2024").createResult();

        assertTrue(result instanceof PrepaidAccountItem);
        assertEquals("The username or password you entered is incorrect.", ((AccountItem) result).getNumber());
        assertEquals("Sign in", ((AccountItem) result).getName());
        assertTrue(((AccountItem) result).getLocked());
    }

    @Test
    public void echatUrlIsReadFromTheJsonReplyForTheSignedInUser() {
        signIn("nour.khoury", "Olive!7788");
        Listener listener = new Listener();
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getEchatUrl(),
                ApiEndpoints.buildRequestParams(context, true), listener, EchatUrlParser.class);
        UserProfile.getInstance().addRequestParams(task);
        task.execute();

        String url = ((EchatUrlParser) listener.await()).echatUrl;
        assertTrue(url, url.startsWith(server.getRoot() + "/echat/chat.html?ticket="));
        assertTrue(url, url.endsWith("&name=Nour+Khoury&phone=71987654"));
    }

    private ApiResponse signIn(String username, String password) {
        Listener listener = new Listener();
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getLoginUrl(),
                ApiEndpoints.getDefaultParams(context), listener, UserParser.class);
        task.addParam(new BasicNameValuePair("username", username));
        task.addParam(new BasicNameValuePair("password", password));
        task.execute();
        return listener.await();
    }

    /** Keeps what the task reports; await runs the main looper until the reply or a failure came. */
    private static final class Listener implements TaskListener {

        private boolean failed;
        private ApiResponse reply;

        @Override
        public void onFinish() {
        }

        @Override
        public void onStart(ApiResult<String> result) {
            failed = true;
        }

        @Override
        public void onResult(ApiResponse response) {
            reply = response;
        }

        ApiResponse await() {
            long end = System.currentTimeMillis() + 10000;
            while (reply == null && !failed && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertNotNull("no reply came", reply);
            return reply;
        }
    }
}

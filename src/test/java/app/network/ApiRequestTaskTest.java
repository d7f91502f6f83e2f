/*
 * Drives ApiRequestTask and the reply parsers against the server that ServerTestBase runs. A
 * sign-in reply is checked through its parsed profile and the server's own session table, and a
 * refused sign-in through the fields of its result item. An e-chat request is checked through a
 * Listener that the test polls until the task reports back.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.content.EchatUrlParser;
import app.content.UserParser;
import app.result.ApiResult;
import app.widget.UserProfile;
import mobi.ixtevan.touch.ServerTestBase;

/**
 * Requests as the screens send them (ApiRequestTask, the ApiEndpoints params, the app's parsers),
 * answered by the server replacement.
 */
public class ApiRequestTaskTest extends ServerTestBase {

    @Test
    public void signInFillsTheProfileWithTheSessionTheServerKeeps() {
        ApiResponse reply = login("rami.haddad", "Cedar#2024");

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
        // The password differs from the working one only in the case of its first letter, so the
        // server refuses it.
        Object result = login("rami.haddad", "cedar#2024").createResult();

        assertTrue(result instanceof PrepaidAccountItem);
        // The failure result reuses AccountItem's getters: the number carries the message and the
        // name carries the title.
        assertEquals("The username or password you entered is incorrect.", ((AccountItem) result).getNumber());
        assertEquals("Sign in", ((AccountItem) result).getName());
        assertTrue(((AccountItem) result).getLocked());
    }

    @Test
    public void echatUrlIsReadFromTheJsonReplyForTheSignedInUser() {
        login("nour.khoury", "Olive!7788");
        Listener listener = new Listener();
        ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getEchatUrl(),
                ApiEndpoints.buildRequestParams(context, true), listener, EchatUrlParser.class);
        // The singleton profile, filled by the login above, is handed the task before it runs.
        UserProfile.getInstance().addRequestParams(task);
        task.execute();

        // The reply arrives after execute returns, so the test polls until onResult has stored it.
        await("no reply came", () -> listener.reply != null);
        String url = ((EchatUrlParser) listener.reply).echatUrl;
        assertTrue(url, url.startsWith(server.getRoot() + "/echat/chat.html?ticket="));
        assertTrue(url, url.endsWith("&name=Nour+Khoury&phone=71987654"));
    }

    /** Keeps the reply the task reports. */
    private static final class Listener implements TaskListener {

        /**
         * Null until onResult stores the reply; the await above polls it.
         */
        private ApiResponse reply;

        @Override
        public void onFinish() {
        }

        @Override
        public void onStart(ApiResult<String> result) {
        }

        @Override
        public void onResult(ApiResponse response) {
            reply = response;
        }
    }
}

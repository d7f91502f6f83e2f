/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/notifications.php.
 * It keeps the device's push token (in place of oldtoken, when sent), whether the device wants
 * pushes (active "1" or "0") and who is signed in on it (the session's user, or nobody).
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class NotificationsEndpoint extends Endpoint {

    NotificationsEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String token = form.get("token");
        if (token == null || token.isEmpty()) {
            return Reply.Xml.failure("Notifications", "This device has no push token.", true, "no_token").reply();
        }
        state.setPush(token, form.get("oldtoken"), "1".equals(form.get("active")), state.sessionUser(form.get("session")));
        return Reply.Xml.success().reply();
    }
}

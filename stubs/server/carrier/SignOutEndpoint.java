/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/sign_out.php. It
 * ends the session the app sends; a request without an open session is refused.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class SignOutEndpoint extends Endpoint {

    SignOutEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String session = form.get("session");
        if (state.sessionUser(session) == null) {
            return Reply.Xml.failure("Sign out", "You are not signed in.", true, "no_session").reply();
        }
        state.closeSession(session);
        return Reply.Xml.success().reply();
    }
}

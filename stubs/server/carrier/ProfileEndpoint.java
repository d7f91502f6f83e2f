/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/profile.php, the
 * signed-in user's profile (user fields and session, as app.content.UserParser reads them).
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ProfileEndpoint extends Endpoint {

    ProfileEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Profile", "Please sign in to see your profile.", true, "no_session").reply();
        }
        return LoginEndpoint.withUser(Reply.Xml.success(), user, form.get("session")).reply();
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/login.php, the
 * sign-in. It checks the username and password fields against the users, opens a session and
 * keeps the push token the app sends; the reply carries the user fields app.content.UserParser
 * reads, with the session's token.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class LoginEndpoint extends Endpoint {

    LoginEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String username = form.get("username");
        String password = form.get("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return Reply.Xml.failure("Sign in", "Please enter your username and password.", true, "missing_credentials").reply();
        }
        CarrierState.User user = state.signIn(username, password);
        if (user == null) {
            return Reply.Xml.failure("Sign in", "The username or password you entered is incorrect.", true, "invalid_credentials").reply();
        }
        String token = form.get("token");
        if (token != null && !token.isEmpty()) {
            state.setPushToken(user, token);
        }
        return withUser(Reply.Xml.success(), user, state.openSession(user)).reply();
    }

    /** The user's fields under <user>, as UserParser reads them, with the session's token. */
    static Reply.Xml withUser(Reply.Xml xml, CarrierState.User user, String session) {
        return xml.open("user")
                .add("username", user.username)
                .add("firstname", user.firstname)
                .add("lastname", user.lastname)
                .add("phone", user.phone)
                .add("email", user.email)
                .add("tariff", user.tariff)
                .add("tariff_type", user.tariffType)
                .add("pincode", user.pincode)
                .add("showcard", user.showcard)
                .add("show_card", user.showCccl)
                .add("session", session)
                .close("user");
    }
}

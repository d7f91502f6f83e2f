/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/login_status.php,
 * the second step of the automatic sign-in check (app.network.KeyFetchTask). Over mobile data
 * the operator's network names the line in the X-Msisdn header, or by the device's address
 * (CarrierState.attachLine); a request it names no line for is off the network and gets a quiet
 * failure. The public key from keys.php is tied to the line. A line
 * with an account is signed in (registered, user fields and a new session, as
 * app.content.RegistrationParser reads them); another line is told it is not registered, with
 * its phone number for the registration form.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class LoginStatusEndpoint extends Endpoint {

    LoginStatusEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String line = exchange.getRequestHeaders().getFirst("X-Msisdn");
        if (line == null) {
            line = state.lineAt(exchange.getRemoteAddress().getAddress().getHostAddress());
        }
        if (line == null || line.isEmpty()) {
            return Reply.Xml.failure("Sign in", "Your line could not be identified.", false, "no_line").reply();
        }
        if (!state.bindKey(form.get("publickey"), line)) {
            return Reply.Xml.failure("Sign in", "The key is unknown, please try again.", false, "unknown_key").reply();
        }
        CarrierState.User user = state.userByPhone(line);
        if (user == null) {
            return Reply.Xml.success().add("registered", false).add("phone", line).reply();
        }
        return LoginEndpoint.withUser(Reply.Xml.success().add("registered", true), user, state.openSession(user)).reply();
    }
}

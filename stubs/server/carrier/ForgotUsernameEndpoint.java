/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/forgot_username.php.
 * It texts the user name of the phone number's account to the phone; a number with no account is
 * refused.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ForgotUsernameEndpoint extends Endpoint {

    ForgotUsernameEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.userByPhone(form.get("phone"));
        if (user == null) {
            return Reply.Xml.failure("Forgot user name", "No account has this number.", true, "unknown_phone").reply();
        }
        state.text(user.phone, "Your user name is " + user.username + ".");
        return Reply.Xml.success().reply();
    }
}

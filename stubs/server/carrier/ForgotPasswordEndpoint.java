/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/forgot_password.php.
 * When the user name and phone number are one account's, it texts a reset code to the phone, which
 * reset_password.php takes.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ForgotPasswordEndpoint extends Endpoint {

    ForgotPasswordEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.userByPhone(form.get("phone"));
        if (user == null || !user.username.equals(form.get("username"))) {
            return Reply.Xml.failure("Forgot password", "No account has this user name and number.", true, "unknown_account").reply();
        }
        state.text(user.phone, "Your password reset code is " + state.newCode("reset:" + user.username) + ".");
        return Reply.Xml.success().reply();
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/reset_password.php.
 * With the code forgot_password.php texted to the account's phone, the account's password becomes
 * the new one.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ResetPasswordEndpoint extends Endpoint {

    ResetPasswordEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.userByPhone(form.get("phone"));
        if (user == null || !user.username.equals(form.get("username"))
                || !state.useCode("reset:" + user.username, form.get("code"))) {
            return Reply.Xml.failure("Reset password", "The code is not correct.", true, "wrong_code").reply();
        }
        state.setPassword(user, form.get("newpassword"));
        return Reply.Xml.success().reply();
    }
}

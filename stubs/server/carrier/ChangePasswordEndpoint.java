/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/change_password.php.
 * The signed-in user's password becomes the new one when the old one is right.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ChangePasswordEndpoint extends Endpoint {

    ChangePasswordEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Change password", "Please sign in to change your password.", true, "no_session").reply();
        }
        if (!user.password.equals(form.get("oldpassword"))) {
            return Reply.Xml.failure("Change password", "Your current password is not correct.", true, "wrong_password").reply();
        }
        state.setPassword(user, form.get("newpassword"));
        return Reply.Xml.success().reply();
    }
}

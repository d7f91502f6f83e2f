/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/change_username.php.
 * When the old user name and password are the signed-in user's, the account takes the new user
 * name, if no other has it, and the new password.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ChangeUsernameEndpoint extends Endpoint {

    ChangeUsernameEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Change user name", "Please sign in to change your user name.", true, "no_session").reply();
        }
        if (!user.username.equals(form.get("oldusername")) || !user.password.equals(form.get("oldpassword"))) {
            return Reply.Xml.failure("Change user name", "Your user name or password is not correct.", true, "wrong_credentials").reply();
        }
        if (!state.rename(user, form.get("newusername"))) {
            return Reply.Xml.failure("Change user name", "This user name is taken, please choose another.", true, "username_taken").reply();
        }
        state.setPassword(user, form.get("newpassword"));
        return Reply.Xml.success().reply();
    }
}

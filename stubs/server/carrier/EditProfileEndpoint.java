/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/edit_profile.php. It
 * keeps the signed-in user's new first name, last name and e-mail, and answers with the profile
 * (user fields and session, as app.content.UserParser reads them).
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class EditProfileEndpoint extends Endpoint {

    EditProfileEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Profile", "Please sign in to edit your profile.", true, "no_session").reply();
        }
        state.editProfile(user, form.get("firstname"), form.get("lastname"), form.get("email"));
        return LoginEndpoint.withUser(Reply.Xml.success(), user, form.get("session")).reply();
    }
}

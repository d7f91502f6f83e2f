/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/activation.php, the
 * end of a sign-up that register.php held. The code must be the one texted to the phone; then the
 * account opens and is signed in (user fields and session, as app.content.UserParser reads them).
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ActivationEndpoint extends Endpoint {

    ActivationEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.takeSignUp(form.get("phone"), form.get("code"));
        if (user == null) {
            return Reply.Xml.failure("Activation", "The code is not correct.", true, "wrong_code").reply();
        }
        state.addUser(user);
        return LoginEndpoint.withUser(Reply.Xml.success(), user, state.openSession(user)).reply();
    }
}

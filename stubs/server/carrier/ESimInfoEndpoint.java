/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/esim.info.php, the
 * eSIM profile of the signed-in line (its activation code, ICCID, PIN and PUK codes), in JSON as
 * mobi.ixtevan.touch.data.dto.ESimProfileRaw reads it. A line without an eSIM, or an unknown
 * session, gets "failure".
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ESimInfoEndpoint extends Endpoint {

    ESimInfoEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null || user.esim == null) {
            return Reply.json(ESimStatusEndpoint.answer("failure", "Your line has no eSIM yet."));
        }
        return ESimActivateEndpoint.profile(user.esim, "");
    }
}

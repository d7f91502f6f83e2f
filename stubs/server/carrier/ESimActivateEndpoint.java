/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/esim.activate.php,
 * the PIN of an eSIM registration. The app posts the PIN with the registration's token (the last
 * one submit or resend gave); the right PIN gives the line its eSIM profile, and the answer carries
 * it (esim) in JSON as mobi.ixtevan.touch.data.dto.ESimProfileRaw reads it. An unknown token or a
 * wrong PIN is refused.
 */
package carrier;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ESimActivateEndpoint extends Endpoint {

    ESimActivateEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.esimUser(form.get("token"));
        if (user == null) {
            return Reply.json(ESimStatusEndpoint.answer("failure", "Your request has expired. Please register again."));
        }
        if (!user.esimRegistration.pin.equals(form.get("pin"))) {
            return Reply.json(ESimStatusEndpoint.answer("failure", "The PIN you entered is not correct."));
        }
        return profile(state.activateESim(user), "Your eSIM is ready to be installed.");
    }

    /** A "success" answer carrying the eSIM profile. */
    static Reply profile(CarrierState.ESimProfile profile, String message) {
        JsonObject json = ESimStatusEndpoint.answer("success", message);
        json.add("esim", new Gson().toJsonTree(profile));
        return Reply.json(json);
    }
}

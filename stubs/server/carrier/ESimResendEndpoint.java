/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/esim.resend.php,
 * sending the PIN of the signed-in line's eSIM registration again. The registration gets a new
 * token, the earlier one no longer valid; the answer carries it in JSON as
 * mobi.ixtevan.touch.data.dto.ESimResendOTPResponseDTO reads it. A line without a registration,
 * or an unknown session, is refused.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ESimResendEndpoint extends Endpoint {

    ESimResendEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null || user.esimRegistration == null) {
            return Reply.json(ESimStatusEndpoint.answer("failure", "Please register your eSIM first."));
        }
        JsonObject json = ESimStatusEndpoint.answer("success", "");
        json.addProperty("token", state.resendESimPin(user));
        return Reply.json(json);
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/ndc.php, the free
 * numbers that match the signed-in line (its subscriber number under another prefix), each with
 * its reservation type, in JSON as mobi.ixtevan.touch.data.dto.NdcParentDTO reads it. An unknown
 * session has no line and gets none.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class NdcEndpoint extends Endpoint {

    NdcEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        JsonArray matches = new JsonArray();
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user != null) {
            for (CarrierState.FreeNumber number : state.matchingNumbers(user.phone)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("msisdn", number.msisdn);
                entry.addProperty("type", number.type);
                matches.add(entry);
            }
        }
        JsonObject json = new JsonObject();
        json.add("match_numbers", matches);
        return Reply.json(json);
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/app_config.php, a
 * setting of the app named by "type", in JSON as app.billing.ListResponse reads it. "booking":
 * the note of the number auction, with how many special numbers are up for it; a setting this
 * server does not hold has no entries.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class AppConfigEndpoint extends Endpoint {

    AppConfigEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        String type = String.valueOf(form.get("type"));
        if (type.equals("booking")) {
            json.addProperty("note", state.specialNumbers() + " special numbers are up for auction. Bid for the one you like.");
        } else {
            json.add("list", new JsonArray());
        }
        return Reply.json(json);
    }
}

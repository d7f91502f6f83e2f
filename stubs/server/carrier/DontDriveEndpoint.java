/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/dont_drive.php, the
 * Don't Drive campaign in JSON as app.content.DontDriveParser reads it: the "main" entry (its text
 * and the address of its video) and the partners (each its text, app and page).
 */
package carrier;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class DontDriveEndpoint extends Endpoint {

    DontDriveEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.add("dont_drive", new Gson().toJsonTree(state.getDontDrive()));
        return Reply.json(json);
    }
}

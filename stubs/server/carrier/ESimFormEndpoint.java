/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/esim.form.php, the
 * eSIM registration form, in JSON as mobi.ixtevan.touch.data.dto.RegisterESimFormDTO reads it:
 * the details the signed-in line last registered with (at first its account's first name), the
 * regions with their districts and the ID categories with their types. An unknown session gets
 * "failure".
 */
package carrier;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ESimFormEndpoint extends Endpoint {

    ESimFormEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.json(ESimStatusEndpoint.answer("failure", "Please sign in to register your eSIM."));
        }
        Map<String, String> body = user.esimForm;
        if (body == null) {
            body = new HashMap<String, String>();
            body.put("firstName", user.firstname);
        }
        Gson gson = new Gson();
        JsonObject details = new JsonObject();
        details.add("body", gson.toJsonTree(body));
        details.addProperty("msisdn", user.phone);
        details.addProperty("username", user.username);
        JsonObject json = ESimStatusEndpoint.answer("success", "");
        json.add("form", details);
        json.add("regions", gson.toJsonTree(state.getESimOffer().regions));
        json.add("id_categories", gson.toJsonTree(state.getESimOffer().idCategories));
        return Reply.json(json);
    }
}

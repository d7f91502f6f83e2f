/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/my_status.php, the
 * status page of the signed-in line, in JSON as app.content.JsonStatusHandler reads it: enabled
 * ("true" or "false", as text), the page's address on this server (opened for the line), the
 * button's text and the title. Without a signed-in line it is not enabled.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class MyStatusEndpoint extends Endpoint {

    MyStatusEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        CarrierState.MyStatus status = state.getMyStatus();
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.addProperty("messagetitle", status.title);
        json.addProperty("enabled", String.valueOf(user != null));
        json.addProperty("url", user == null ? "" : "http://" + exchange.getRequestHeaders().getFirst("Host")
                + status.path + "?line=" + user.phone);
        json.addProperty("button_text", status.buttonText);
        return Reply.json(json);
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/echat.php. It opens
 * an e-chat ticket and answers, in JSON as app.content.EchatUrlParser reads it, with the chat
 * page's address on this server: the ticket, and for a signed-in session the user's name and
 * phone number.
 */
package carrier;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class EchatEndpoint extends Endpoint {

    EchatEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        StringBuilder url = new StringBuilder("http://")
                .append(exchange.getRequestHeaders().getFirst("Host"))
                .append(state.getEchatPath())
                .append("?ticket=").append(state.openChatTicket());
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user != null) {
            url.append("&name=").append(encode(user.firstname + " " + user.lastname))
                    .append("&phone=").append(encode(user.phone));
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "ok");
        json.addProperty("echat_url", url.toString());
        return Reply.json(json);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}

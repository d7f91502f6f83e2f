/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/auction.php, the
 * address of the number auction's page on this server, in JSON as
 * mobi.ixtevan.touch.data.dto.UrlResponseDTO reads it; for a signed-in session the page is
 * opened for the user's line.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class AuctionEndpoint extends Endpoint {

    AuctionEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        StringBuilder url = new StringBuilder("http://")
                .append(exchange.getRequestHeaders().getFirst("Host"))
                .append(state.getAuctionPath());
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user != null) {
            url.append("?line=").append(user.phone);
        }
        JsonObject json = new JsonObject();
        json.addProperty("url", url.toString());
        return Reply.json(json);
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/esim.status.php,
 * the signed-in line's eSIM offer, in JSON as mobi.ixtevan.touch.data.dto.ESimStatusDTO reads it.
 * A line on an eSIM gets "success" with simType "esim"; a line that may have one is "eligible"
 * (simType "sim"), with the offer's text, price and more-info list; a prepaid line without the
 * price in credit is "ineligible", with the reason. An unknown session gets "failure".
 */
package carrier;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ESimStatusEndpoint extends Endpoint {

    ESimStatusEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.json(answer("failure", "Please sign in to see your eSIM."));
        }
        CarrierState.ESimOffer offer = state.getESimOffer();
        String refusal = state.esimRefusal(user);
        JsonObject json = user.esim != null ? answer("success", "")
                : answer(refusal == null ? "eligible" : "ineligible", refusal == null ? "" : refusal);
        json.addProperty("simType", user.esim != null ? "esim" : "sim");
        json.addProperty("body", user.esim != null
                ? "<p>Your line <b>" + user.phone + "</b> is on an <b>eSIM</b>.</p>"
                : String.format(offer.body, user.phone));
        json.addProperty("price", offer.price / 100.0);
        json.add("more_info", new Gson().toJsonTree(offer.moreInfo));
        return Reply.json(json);
    }

    /** An eSIM answer with its status and message. */
    static JsonObject answer(String status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("message", message);
        json.addProperty("messagetitle", "eSIM");
        return json;
    }
}

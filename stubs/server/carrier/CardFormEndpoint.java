/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/card.form.php, the
 * card application form of the signed-in line, in JSON as mobi.ixtevan.touch.data.dto.ApplyFormDTO
 * reads it: the choices (ID types and categories, countries, governorates with their districts,
 * cities, branches) and the application as kept so far, its details as a JSON string in form.body
 * and its images (scan1, scan2, camera). An unknown session gets "failure".
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class CardFormEndpoint extends Endpoint {

    CardFormEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return CardSubmitEndpoint.reply(false, "Please sign in to apply for the card.");
        }
        JsonObject json = state.cardChoices();
        JsonObject application = new JsonObject();
        application.addProperty("msisdn", user.phone);
        application.addProperty("username", user.username);
        CarrierState.Card card = user.card;
        if (card != null && card.body != null) {
            application.addProperty("body", card.body.toString());
        }
        if (card != null) {
            for (Map.Entry<String, String> image : card.media.entrySet()) {
                application.addProperty(image.getKey(), image.getValue());
            }
        }
        json.add("form", application);
        return Reply.json(json);
    }
}

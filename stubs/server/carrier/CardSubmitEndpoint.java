/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/card.submit.php, a
 * step of the signed-in line's card application sent for good (the app's BodyDTO as JSON in "body").
 * The details are kept; an application that names the branch to pick the card from, or an army one,
 * then waits for the operator (pending). The answer is what SubmitResponseDTO reads: "success" or,
 * for an unknown session or a line with no application in progress, "failure".
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

final class CardSubmitEndpoint extends Endpoint {

    CardSubmitEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        return keep(state, form, true);
    }

    /** Keeps the application's details the form carries, sent for good or as one more step. */
    static Reply keep(CarrierState state, Map<String, String> form, boolean submitted) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return reply(false, "Please sign in to apply for the card.");
        }
        JsonObject body = JsonParser.parseString(form.get("body")).getAsJsonObject();
        if (!state.keepCardApplication(user, body, submitted)) {
            return reply(false, "Your line has no card application in progress.");
        }
        return reply(true, "Your application is saved.");
    }

    /** The answer of the card application's requests. */
    static Reply reply(boolean success, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", success);
        json.addProperty("status", success ? "success" : "failure");
        json.addProperty("message", message);
        return Reply.json(json);
    }
}

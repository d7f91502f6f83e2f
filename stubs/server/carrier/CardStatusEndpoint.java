/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/card.status.php,
 * the state of the signed-in line's card, in JSON as mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO
 * reads it. A line with a card gets its state, and an active card its balance, use per month and
 * payments; a line without one is eligible and may apply, as may one whose application is in progress
 * or was rejected; an unknown session gets "failure".
 * Every answer names the card's terms (info).
 */
package carrier;

import java.util.Arrays;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class CardStatusEndpoint extends Endpoint {

    CardStatusEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        JsonObject json = new JsonObject();
        // the card's terms, a page of this server, whatever the line's state
        json.addProperty("info", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/server/visa_card/card.pdf");
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            json.addProperty("status", "failure");
            json.addProperty("message", "Please sign in to see your card.");
            return Reply.json(json);
        }
        JsonArray list = new JsonArray();
        list.add("Pay with your card and earn <b>data</b> on your line.");
        list.add("Follow your balance and payments in the app.");
        json.add("list", list);
        CarrierState.Card card = user.card;
        if (card == null) {
            json.addProperty("status", "eligible");
            json.addProperty("message", "Your line <b>" + user.phone + "</b> can apply for the card.");
            json.addProperty("buttonShow", true);
            json.addProperty("buttonText", "Apply");
            return Reply.json(json);
        }
        json.addProperty("status", card.status);
        json.addProperty("category", card.category);
        json.addProperty("message", "Your card is <b>" + card.status + "</b>.");
        // a line may apply while its card is eligible, its application in progress or rejected
        boolean applying = Arrays.asList("eligible", "in-progress", "rejected").contains(card.status);
        json.addProperty("buttonShow", applying);
        json.addProperty("buttonText", applying ? "Apply" : "");
        if (card.status.equals("active")) {
            JsonObject balance = new JsonObject();
            balance.addProperty("amount", card.amount);
            balance.addProperty("data", card.data);
            JsonArray history = new JsonArray();
            for (CarrierState.Month month : card.history) {
                JsonObject entry = new JsonObject();
                entry.addProperty("month", month.month);
                entry.addProperty("data", month.data);
                history.add(entry);
            }
            JsonArray transactions = new JsonArray();
            for (CarrierState.Payment payment : card.transactions) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", payment.title);
                entry.addProperty("mbs", payment.mbs);
                entry.addProperty("date", payment.date);
                entry.addProperty("amount", payment.amount);
                transactions.add(entry);
            }
            JsonObject profile = new JsonObject();
            profile.add("balance", balance);
            profile.add("history", history);
            profile.add("transactions", transactions);
            json.add("profile", profile);
        }
        return Reply.json(json);
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/balance_details.php,
 * the usage of one of the signed-in account's lines (selected_subscriber, else the first), in JSON
 * as app.billing.BalanceDetailsPage reads it: one group per kind of balance, each balance with
 * what is left, what is used of an allowance and until when; the preferred numbers set. An
 * unknown session, or a line not the account's, gets a failure.
 */
package carrier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class BalanceDetailsEndpoint extends Endpoint {

    BalanceDetailsEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.jsonFailure("Balance details", "Please sign in to see your usage.", true);
        }
        CarrierState.Line line = state.line(user, form.get("selected_subscriber"));
        if (line == null) {
            return Reply.jsonFailure("Balance details", "This line is not on your account.", true);
        }
        Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
        for (CarrierState.Group group : line.groups) {
            for (CarrierState.Bundle bundle : group.bundles) {
                JsonArray lines = groups.computeIfAbsent(bundle.type, type -> new JsonArray());
                if (bundle.type.equals("friend")) {
                    for (String number : bundle.numbers) {
                        lines.add(line(bundle.name + ":", number));
                    }
                    continue;
                }
                lines.add(line(bundle.name + " left:", BalancesEndpoint.amount(bundle.left, bundle.unit)));
                if (bundle.total != null) {
                    lines.add(line("Used:", BalancesEndpoint.amount(bundle.total - bundle.left, bundle.unit)
                            + " of " + BalancesEndpoint.amount(bundle.total, bundle.unit)));
                }
                if (bundle.valid != null) {
                    lines.add(line("Valid until:", bundle.valid));
                }
            }
        }
        JsonArray details = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject detail = new JsonObject();
            detail.addProperty("type", group.getKey());
            detail.add("lines", group.getValue());
            details.add(detail);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.add("balancedetails", details);
        return Reply.json(json);
    }

    private static JsonObject line(String left, String right) {
        JsonObject line = new JsonObject();
        line.add("left", BalancesEndpoint.text(left));
        line.add("right", BalancesEndpoint.text(right));
        return line;
    }
}

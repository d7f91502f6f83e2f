/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/balances.php, the
 * balances of one of the signed-in account's lines (selected_subscriber, else the first), in JSON
 * as app.billing.BalanceResponse reads it: the line's groups, each balance with what is left, its
 * validity and, for an allowance, a gauge of what is used (yellow from 80%); the preferred numbers
 * with the link that sets them; the account's lines, the line's PUK, the payment the line takes
 * and whether the account has invoices. An unknown session, or a line not the account's, gets a
 * failure.
 */
package carrier;

import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class BalancesEndpoint extends Endpoint {

    BalancesEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.jsonFailure("Balance", "Please sign in to see your balance.", false);
        }
        CarrierState.Line line = state.line(user, form.get("selected_subscriber"));
        if (line == null) {
            return Reply.jsonFailure("Balance", "This line is not on your account.", false);
        }
        String server = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/server/";
        JsonArray balances = new JsonArray();
        for (CarrierState.Group group : line.groups) {
            JsonArray subs = new JsonArray();
            for (CarrierState.Bundle bundle : group.bundles) {
                subs.add(sub(bundle, server + "preferred_number.php?line=" + line.number, state.credit(line.number)));
            }
            JsonObject balance = new JsonObject();
            balance.add("title", text(group.title));
            balance.add("valid", text(group.valid));
            balance.addProperty("link", server + "balance_details.php");
            balance.add("subs", subs);
            balances.add(balance);
        }
        JsonArray subscribers = new JsonArray();
        for (CarrierState.Line each : user.lines) {
            subscribers.add(each.number);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.addProperty("invoicehistory", user.invoices != null && !user.invoices.isEmpty() ? 1 : 0);
        json.add("balances", balances);
        json.addProperty("payment", line.payment);
        json.addProperty("puk_number", line.puk);
        json.add("subscribers", subscribers);
        return Reply.json(json);
    }

    /**
     * One balance; the preferred numbers are set through the link. A prepaid line's credit (US
     * cents, null for other lines) is what recharges and transfers left it.
     */
    private static JsonObject sub(CarrierState.Bundle bundle, String link, Integer credit) {
        JsonObject sub = new JsonObject();
        sub.addProperty("type", bundle.type);
        sub.add("title", text(bundle.name));
        if (bundle.type.equals("friend")) {
            sub.add("value", text(bundle.numbers.size() + " of " + bundle.slots + " set"));
            JsonObject manage = new JsonObject();
            manage.addProperty("name", bundle.name);
            manage.addProperty("current", bundle.numbers.size() > 0 ? bundle.numbers.get(0) : "");
            if (bundle.slots > 1) {
                manage.addProperty("current_2", bundle.numbers.size() > 1 ? bundle.numbers.get(1) : "");
            }
            JsonArray actions = new JsonArray();
            for (String type : new String[] {"add", "change"}) {
                JsonObject action = new JsonObject();
                action.addProperty("type", type);
                action.addProperty("name", type);
                action.addProperty("link", link);
                actions.add(action);
            }
            manage.add("actions", actions);
            sub.add("manage", manage);
            return sub;
        }
        sub.add("value", text(amount(bundle.type.equals("line") && credit != null ? credit / 100.0 : bundle.left, bundle.unit)));
        if (bundle.valid != null) {
            sub.add("note", text("Valid until"));
            sub.add("valid", text(bundle.valid));
        }
        if (bundle.total != null) {
            double used = bundle.total - bundle.left;
            double percentage = Math.round(used * 1000 / bundle.total) / 10.0;
            JsonObject stamp = new JsonObject();
            stamp.add("line1", text("Used " + amount(used, bundle.unit) + " of " + amount(bundle.total, bundle.unit)));
            stamp.add("line2", text(percentage + "% used"));
            stamp.addProperty("type", percentage >= 80 ? "yellow" : "green");
            stamp.addProperty("percentage", percentage);
            sub.add("stamp", stamp);
        }
        return sub;
    }

    /** An amount in its unit: "12.50 USD", "380 min". */
    static String amount(double value, String unit) {
        return (value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value)) + " " + unit;
    }

    /** A styled text as the app reads it, plain. */
    static JsonObject text(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        return json;
    }
}

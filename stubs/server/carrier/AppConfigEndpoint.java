/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/app_config.php, the
 * choices the app asks for by type (the post-to-prepaid amounts, the credit-transfer amounts, the
 * gifts a children's centre candle is lit with), in
 * JSON as app.billing.ListResponse reads them: list of {title, value} and note. A prepaid credit
 * transfer is offered only the amounts the signed-in line's credit covers, and its note starts
 * with that credit. "booking": the note of the number auction, with how many special numbers are
 * up for it. An unknown type is refused.
 */
package carrier;

import java.math.BigDecimal;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class AppConfigEndpoint extends Endpoint {

    AppConfigEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        JsonObject json = new JsonObject();
        String type = form.get("type");
        if ("booking".equals(type)) {
            json.addProperty("status", "success");
            json.addProperty("note", state.specialNumbers() + " special numbers are up for auction. Bid for the one you like.");
            return Reply.json(json);
        }
        CarrierState.ConfigList config = state.configList(type);
        if (config == null) {
            json.addProperty("status", "fail");
            json.addProperty("message", "Nothing is offered under " + type + ".");
            return Reply.json(json);
        }
        String note = config.note;
        int credit = Integer.MAX_VALUE;
        if (type.equals("prepaid-credit-transfer")) {
            CarrierState.User user = state.sessionUser(form.get("session"));
            Integer lineCredit = user == null ? null : state.credit(user.phone);
            credit = lineCredit == null ? 0 : lineCredit;
            note = "Your credit is " + RechargeEndpoint.dollars(credit) + ". " + note;
        }
        JsonArray list = new JsonArray();
        for (CarrierState.Choice choice : config.list) {
            if (new BigDecimal(choice.value).movePointRight(2).intValue() <= credit) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", choice.title);
                entry.addProperty("value", choice.value);
                list.add(entry);
            }
        }
        json.addProperty("status", "success");
        json.add("list", list);
        json.addProperty("note", note);
        return Reply.json(json);
    }
}

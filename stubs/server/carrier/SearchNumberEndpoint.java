/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/search_number.php,
 * the free numbers of a reservation type (reservation_type) whose digits match a pattern
 * (gsm_pattern, a JSON array of one digit a place, -1 for any), in JSON as
 * app.billing.NumberListResponse reads them: numbers.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

final class SearchNumberEndpoint extends Endpoint {

    SearchNumberEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String text = form.get("gsm_pattern");
        JsonArray digits = text == null ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
        int[] pattern = new int[digits.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = digits.get(i).getAsInt();
        }
        JsonArray numbers = new JsonArray();
        for (String number : state.searchNumbers(form.get("reservation_type"), pattern)) {
            numbers.add(number);
        }
        JsonObject json = Reply.jsonSuccess("Book your number", "", false);
        json.add("numbers", numbers);
        return Reply.json(json);
    }
}

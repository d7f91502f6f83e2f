/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/book_your_number.php,
 * what a number is booked under, in JSON as app.billing.CategoryResponse reads it: the paid
 * categories (categories) and the ID types a reservation takes (types), each {key, name}.
 */
package carrier;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class BookYourNumberEndpoint extends Endpoint {

    BookYourNumberEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        JsonObject json = Reply.jsonSuccess("Book your number", "", false);
        json.add("categories", keys(state.getBookingCategories()));
        json.add("types", keys(state.getIdTypes()));
        return Reply.json(json);
    }

    private static JsonArray keys(List<CarrierState.Choice> choices) {
        JsonArray list = new JsonArray();
        for (CarrierState.Choice choice : choices) {
            JsonObject entry = new JsonObject();
            entry.addProperty("key", choice.value);
            entry.addProperty("name", choice.title);
            list.add(entry);
        }
        return list;
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/book_profile.php,
 * the booking profile of a reservation code (reservationcode): its details, in JSON as
 * app.billing.DetailResponse reads them, and the numbers its owner holds (numbers), as
 * app.billing.NumberListResponse reads them. An unknown code is refused.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class BookProfileEndpoint extends Endpoint {

    BookProfileEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.BookingProfile profile = state.bookingProfile(form.get("reservationcode"));
        if (profile == null) {
            return Reply.jsonFailure("Book your number", "No reservation profile has this code.", "unknown_code");
        }
        JsonObject json = Reply.jsonSuccess("Book your number", "", false);
        json.addProperty("firstname", profile.firstname);
        json.addProperty("fathername", profile.fathername);
        json.addProperty("lastname", profile.lastname);
        json.addProperty("dob", profile.dob);
        json.addProperty("idnumber", profile.idnumber);
        json.addProperty("msisdn", profile.msisdn);
        json.addProperty("email", profile.email);
        JsonArray numbers = new JsonArray();
        for (String number : state.numbersHeldBy(profile.owner)) {
            numbers.add(number);
        }
        json.add("numbers", numbers);
        return Reply.json(json);
    }
}

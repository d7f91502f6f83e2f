/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/set_book_profile.php,
 * the ID number and email of the booking profile of a reservation code (reservationcode, idnumber,
 * email). An unknown code is refused. JSON status as app.billing.EmptyResponse reads it.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class SetBookProfileEndpoint extends Endpoint {

    SetBookProfileEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.BookingProfile profile = state.bookingProfile(form.get("reservationcode"));
        if (profile == null) {
            return Reply.jsonFailure("Book your number", "No reservation profile has this code.", "unknown_code");
        }
        state.updateBookingProfile(profile, form.get("idnumber"), form.get("email"));
        return Reply.json(Reply.jsonSuccess("Reservation profile", "Your reservation profile has been updated.", false));
    }
}

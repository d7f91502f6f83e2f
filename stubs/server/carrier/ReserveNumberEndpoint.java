/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/reserve_number.php,
 * the code of a reservation (reservation_code, reserved_gsm). The code sent for the signed-in
 * user's reservation of that number holds the number for the user; any other is refused. JSON
 * status as app.billing.EmptyResponse reads it.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ReserveNumberEndpoint extends Endpoint {

    ReserveNumberEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        String number = form.get("reserved_gsm");
        if (user == null || !state.confirmReservation(number, user.username, form.get("reservation_code"))) {
            return Reply.jsonFailure("Book your number", "The code is not valid.", "invalid_code");
        }
        return Reply.json(Reply.jsonSuccess("Book your number", "The number " + number + " is reserved for you.", false));
    }
}

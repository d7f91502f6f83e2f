/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/forgot_code.php, the
 * reservation code sent again to a phone (msisdn, with its country prefix) that has a booking
 * profile; an unknown phone is refused. JSON status as app.billing.EmptyResponse reads it.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ForgotCodeEndpoint extends Endpoint {

    ForgotCodeEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String msisdn = form.get("msisdn");
        CarrierState.BookingProfile profile = state.bookingProfileOf(msisdn);
        if (profile == null) {
            return Reply.jsonFailure("Forgot code", "No reservation profile has the number " + msisdn + ".", "unknown_number");
        }
        state.sendCode(profile);
        return Reply.json(Reply.jsonSuccess("Forgot code", "Your reservation code was sent again to " + msisdn + ".", true));
    }
}

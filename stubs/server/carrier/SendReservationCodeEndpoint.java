/*
 * Part of the stand-in for the operator's server (see CarrierServer):
 * /server/send_reservation_code.php, the signed-in user's reservation of a free number
 * (reserved_gsm, reservation_type) with the holder's details (id_type, id_number, names,
 * date_of_birth, id_expiry_date for a passport). It is kept until the code sent to the reference
 * number comes back (ReserveNumberEndpoint). In JSON as app.content.StudentPlanHandler reads it:
 * "show" false sends the app on to the code; a refusal is shown.
 */
package carrier;

import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class SendReservationCodeEndpoint extends Endpoint {

    private static final String[] DETAILS = {"reservation_type", "id_type", "id_number", "first_name", "last_name",
            "mother_name", "father_name", "date_of_birth", "id_expiry_date", "reference_number"};

    SendReservationCodeEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.jsonFailure("Book your number", "Please sign in to reserve a number.", "not_signed_in");
        }
        String number = form.get("reserved_gsm");
        if (!state.isFree(number, form.get("reservation_type"))) {
            return Reply.jsonFailure("Book your number", "The number " + number + " is not available.", "not_available");
        }
        Map<String, String> details = new HashMap<String, String>();
        for (String field : DETAILS) {
            if (form.get(field) != null) {
                details.put(field, form.get(field));
            }
        }
        details.put("holder", user.username);
        state.awaitCode(number, details, form.get("reference_number"));
        return Reply.json(Reply.jsonSuccess("Book your number", "A code was sent to " + form.get("reference_number") + ".", false));
    }
}

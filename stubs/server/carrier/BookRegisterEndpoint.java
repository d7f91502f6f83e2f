/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/book_register.php, a
 * booking profile registered for a phone (firstname, fathername, lastname, dob, countrycode,
 * countryname, idnumber, msisdn, email) by the signed-in user, if any. The profile is kept under
 * a new reservation code, sent to that phone; a phone that has a profile is refused. JSON status
 * as app.billing.EmptyResponse reads it.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class BookRegisterEndpoint extends Endpoint {

    BookRegisterEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String msisdn = form.get("msisdn");
        if (msisdn == null || state.bookingProfileOf(msisdn) != null) {
            return Reply.jsonFailure("Book your number", "The number " + msisdn + " already has a reservation profile.", "registered");
        }
        CarrierState.BookingProfile profile = new CarrierState.BookingProfile();
        profile.owner = state.sessionOwner(form.get("session"));
        profile.firstname = form.get("firstname");
        profile.fathername = form.get("fathername");
        profile.lastname = form.get("lastname");
        profile.dob = form.get("dob");
        profile.countrycode = form.get("countrycode");
        profile.countryname = form.get("countryname");
        profile.idnumber = form.get("idnumber");
        profile.msisdn = msisdn;
        profile.email = form.get("email");
        state.register(profile);
        return Reply.json(Reply.jsonSuccess("Book your number", "Your reservation code was sent to " + msisdn + ".", true));
    }
}

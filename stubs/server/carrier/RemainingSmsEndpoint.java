/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/remaining_sms.php,
 * how many free SMS the signed-in line has left and the most characters a free SMS may hold, in
 * Latin and in Arabic script, as app.content.SmsLimitParser reads them; an unknown session is
 * refused.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class RemainingSmsEndpoint extends Endpoint {

    RemainingSmsEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Free SMS", "Please sign in to send free SMS.", true, "not_signed_in").reply();
        }
        return withLimits(Reply.Xml.success(), state, user).reply();
    }

    /** The line's free SMS left and the limits, as SmsLimitParser reads them. */
    static Reply.Xml withLimits(Reply.Xml xml, CarrierState state, CarrierState.User user) {
        return xml.add("remainingsms", user.freeSms)
                .add("smslimitarabic", state.getArabicSmsLimit())
                .add("smslimitenglish", state.getLatinSmsLimit());
    }
}

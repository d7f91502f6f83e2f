/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/sms.php, sends a
 * free SMS from the signed-in line. It takes the numbers (phone, comma-separated), the message
 * and its script (arabic), refuses an empty number or message, a message over the script's limit
 * and a line with too few free SMS left, else sends it to each number, one free SMS each, keeps
 * it in the line's history and answers with what is left, as app.content.SmsLimitParser reads it.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class SmsEndpoint extends Endpoint {

    SmsEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Free SMS", "Please sign in to send free SMS.", true, "not_signed_in").reply();
        }
        String phone = form.get("phone");
        String message = form.get("message");
        if (phone == null || !phone.matches("\\+?\\d+(,\\+?\\d+)*") || message == null || message.isEmpty()) {
            return Reply.Xml.failure("Free SMS", "Please enter a number and a message.", true, "missing_fields").reply();
        }
        int limit = "true".equals(form.get("arabic")) ? state.getArabicSmsLimit() : state.getLatinSmsLimit();
        if (message.length() > limit) {
            return Reply.Xml.failure("Free SMS", "A message holds at most " + limit + " characters.", true, "too_long").reply();
        }
        if (!state.sendSms(user, phone.split(","), message, "App")) {
            return Reply.Xml.failure("Free SMS", "You have no free SMS left for this message.", true, "no_free_sms").reply();
        }
        Reply.Xml xml = Reply.Xml.success().add("message", "Your message was sent.").add("messagetitle", "Free SMS").add("show", true);
        return RemainingSmsEndpoint.withLimits(xml, state, user).reply();
    }
}

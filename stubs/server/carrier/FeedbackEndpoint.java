/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/feedback.php. It
 * keeps the signed-in user's feedback (subject, message, name, e-mail and, when sent, the
 * position) and answers with the plain envelope app.content.SmsLimitParser reads; an unknown
 * session, or a missing subject or message, is refused.
 */
package carrier;

import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class FeedbackEndpoint extends Endpoint {

    FeedbackEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Feedback", "Please sign in to send feedback.", true, "not_signed_in").reply();
        }
        if (isEmpty(form.get("subject")) || isEmpty(form.get("msg"))) {
            return Reply.Xml.failure("Feedback", "Please choose a subject and write your message.", true, "missing_fields").reply();
        }
        state.addFeedback(user, fields(form, "subject", "msg", "firstname", "lastname", "email", "latitude", "longitude"));
        return Reply.Xml.success().reply();
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The named fields the request carries. */
    static Map<String, String> fields(Map<String, String> form, String... names) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String name : names) {
            if (form.containsKey(name)) {
                fields.put(name, form.get(name));
            }
        }
        return fields;
    }
}

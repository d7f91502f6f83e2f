/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/messages.php, the
 * free SMS the signed-in line sent, oldest first, as app.content.SmsParser reads them; an unknown
 * session is refused.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class MessagesEndpoint extends Endpoint {

    MessagesEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Message history", "Please sign in to see your messages.", true, "not_signed_in").reply();
        }
        return withMessages(Reply.Xml.success(), state, user).reply();
    }

    /** Each message of the line's history under <sms>, as SmsParser reads it. */
    static Reply.Xml withMessages(Reply.Xml xml, CarrierState state, CarrierState.User user) {
        for (CarrierState.Sms sms : state.messages(user)) {
            xml.open("sms").add("id", sms.id).add("text", sms.text).add("date", sms.date).add("time", sms.time)
                    .add("phone", sms.phone).add("source", sms.source).close("sms");
        }
        return xml;
    }
}

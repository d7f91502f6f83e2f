/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/hide_messages.php,
 * drops a message (its id) from the signed-in line's history and answers with the history left,
 * as app.content.SmsParser reads it; an unknown session or message is refused.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class HideMessagesEndpoint extends Endpoint {

    HideMessagesEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Message history", "Please sign in to see your messages.", true, "not_signed_in").reply();
        }
        if (!state.hideMessage(user, form.get("message"))) {
            return Reply.Xml.failure("Message history", "This message is no longer in your history.", true, "unknown_message").reply();
        }
        return MessagesEndpoint.withMessages(Reply.Xml.success(), state, user).reply();
    }
}

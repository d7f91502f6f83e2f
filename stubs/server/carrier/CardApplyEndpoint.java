/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/card.apply.php, the
 * signed-in line applies for the card, or goes on with its application in progress. A line whose
 * card is active, pending, approved or blocked is refused, as is an unknown session.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class CardApplyEndpoint extends Endpoint {

    CardApplyEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return CardSubmitEndpoint.reply(false, "Please sign in to apply for the card.");
        }
        if (!state.applyForCard(user)) {
            return CardSubmitEndpoint.reply(false, "Your line cannot apply for the card.");
        }
        return CardSubmitEndpoint.reply(true, "Your application is open.");
    }
}

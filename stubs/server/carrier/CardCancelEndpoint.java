/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/card.cancel.php, the
 * signed-in line drops its card application in progress, with its details and images.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class CardCancelEndpoint extends Endpoint {

    CardCancelEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return CardSubmitEndpoint.reply(false, "Please sign in to apply for the card.");
        }
        state.cancelCardApplication(user);
        return CardSubmitEndpoint.reply(true, "Your application is cancelled.");
    }
}

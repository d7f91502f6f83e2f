/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/card.next.php, one
 * step of the signed-in line's card application (the app's BodyDTO as JSON in "body"), kept until the
 * next one; see CardSubmitEndpoint.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class CardNextEndpoint extends Endpoint {

    CardNextEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        return CardSubmitEndpoint.keep(state, form, false);
    }
}

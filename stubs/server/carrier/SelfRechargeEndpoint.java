/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/self_recharge.php,
 * a scratch card (card) recharging the signed-in user's own prepaid line, as RechargeEndpoint
 * does for another number; an unknown session is asked to sign in.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class SelfRechargeEndpoint extends Endpoint {

    SelfRechargeEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Recharge", "Please sign in to recharge your line.", true, "not_signed_in").reply();
        }
        return RechargeEndpoint.recharge(state, form.get("card"), user.phone, true);
    }
}

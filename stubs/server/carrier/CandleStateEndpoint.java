/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/candle_state.php, the
 * children's centre candle campaign as the signed-in line sees it, in XML as
 * app.content.DaysLeftParser reads it: the days it still runs and whether the line's children's
 * centre card shows (show_card).
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class CandleStateEndpoint extends Endpoint {

    CandleStateEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Light a candle", "Please sign in again.", true, "no_session").reply();
        }
        return Reply.Xml.success().add("days_left", state.getCandleDaysLeft()).add("show_card", user.showCccl).reply();
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/pay_candle.php, a
 * candle lit by the signed-in line with the gift it chose (amount, in US dollars, one of the
 * "light-candle" amounts app_config.php offers): taken from a prepaid line's credit, or added to a
 * postpaid line's invoice, once for each request. In XML as app.content.DaysLeftParser reads it,
 * with the message to show and the campaign's days left.
 */
package carrier;

import java.math.BigDecimal;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class PayCandleEndpoint extends Endpoint {

    PayCandleEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Light a candle", "Please sign in again.", true, "no_session").reply();
        }
        String amount = form.get("amount");
        boolean offered = false;
        for (CarrierState.Choice choice : state.configList("light-candle").list) {
            offered |= choice.value.equals(amount);
        }
        if (!offered) {
            return Reply.Xml.failure("Light a candle", "Please choose one of the amounts offered.", true, "invalid_amount").reply();
        }
        int cents = new BigDecimal(amount).movePointRight(2).intValue();
        String refusal = state.lightCandle(user, cents);
        if (refusal != null) {
            return Reply.Xml.failure("Light a candle", refusal, true, "refused").reply();
        }
        String charged = user.tariff.startsWith("post") ? "was charged to your invoice" : "was deducted from your balance";
        return Reply.Xml.success().add("message", "Dear Customer, $" + amount + " " + charged
                        + ". Thank you for your donation.").add("messagetitle", "Light a candle").add("show", true)
                .add("days_left", state.getCandleDaysLeft()).add("show_card", user.showCccl).reply();
    }
}

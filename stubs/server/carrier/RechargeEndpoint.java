/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/recharge.php, a
 * scratch card recharging another prepaid number (card, phone). An unknown or used card, or a
 * number that is no prepaid line, is refused; otherwise the card's value is added to that line's
 * credit and the card is used up. The XML reply carries the message the app shows.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class RechargeEndpoint extends Endpoint {

    RechargeEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        return recharge(state, form.get("card"), form.get("phone"), false);
    }

    /** Recharges the line with the card; the message tells the line's own user its new credit. */
    static Reply recharge(CarrierState state, String cardNumber, String phone, boolean ownLine) {
        CarrierState.RechargeCard card = state.rechargeCard(cardNumber);
        if (card == null) {
            return Reply.Xml.failure("Recharge", "The card number " + cardNumber + " is not valid.", true, "invalid_card").reply();
        }
        if (card.used) {
            return Reply.Xml.failure("Recharge", "This card has already been used.", true, "used_card").reply();
        }
        CarrierState.PrepaidLine line = state.prepaidLine(phone);
        if (line == null) {
            return Reply.Xml.failure("Recharge", "The number " + phone + " is not a prepaid line.", true, "not_prepaid").reply();
        }
        state.recharge(card, line);
        String message = ownLine
                ? "Your line was recharged with " + dollars(card.value) + ". Your credit is now " + dollars(line.credit) + "."
                : "The line " + phone + " was recharged with " + dollars(card.value) + ".";
        return Reply.Xml.success().add("message", message).add("messagetitle", "Recharge")
                .add("show", true).add("goback", false).reply();
    }

    /** US cents as the app shows dollars: 1250 is "$12.50". */
    static String dollars(int cents) {
        return String.format("$%d.%02d", cents / 100, cents % 100);
    }
}

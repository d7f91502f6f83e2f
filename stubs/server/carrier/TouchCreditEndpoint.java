/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/touch_credit.php, the
 * rewards of the signed-in line's card, in XML as app.content.RewardsParser reads it: the screen's
 * texts, the rewards the line chose before (showextra when there are any), the monthly rewards and
 * the gifts offered, and the card's type. A line without a card is refused.
 */
package carrier;

import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class TouchCreditEndpoint extends Endpoint {

    TouchCreditEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Card rewards", "Please sign in again.", true, "no_session").reply();
        } else if (!user.showcard || user.card == null) {
            return Reply.Xml.failure("Card rewards", "Your line has no card.", true, "no_card").reply();
        }
        CarrierState.CardRewards offer = state.getCardRewards();
        Reply.Xml xml = Reply.Xml.success().add("header1", offer.header1).add("header2", offer.header2)
                .add("showextra", !user.cardRewards.isEmpty()).add("extratext", offer.extratext);
        for (String reward : user.cardRewards) {
            xml.open("previousreward").add("name", reward).close("previousreward");
        }
        xml.add("monthtag", offer.monthtag).add("monthtagextra", offer.monthtagextra);
        entries(xml, "month", offer.months);
        xml.add("rewardtag", offer.rewardtag).add("rewardtagextra", offer.rewardtagextra);
        entries(xml, "reward", offer.rewards);
        return xml.add("cardtype", user.card.category).add("button", offer.button).reply();
    }

    private static void entries(Reply.Xml xml, String element, List<CarrierState.Choice> choices) {
        for (CarrierState.Choice choice : choices) {
            xml.open(element).add("name", choice.title).add("value", choice.value).close(element);
        }
    }
}

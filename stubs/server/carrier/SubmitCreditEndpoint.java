/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/submit_credit.php, the
 * monthly reward (monthly, monthlyname) and the gift (gift, giftname) the signed-in line chose for
 * its card (cardtype), kept for the line; touch_credit.php lists them from then on. A choice that
 * is not offered, or another card's type, is refused. In XML as app.content.RewardsParser reads it.
 */
package carrier;

import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class SubmitCreditEndpoint extends Endpoint {

    SubmitCreditEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Card rewards", "Please sign in again.", true, "no_session").reply();
        } else if (!user.showcard || user.card == null || !user.card.category.equals(form.get("cardtype"))) {
            return Reply.Xml.failure("Card rewards", "These rewards are not for your card.", true, "wrong_card").reply();
        }
        CarrierState.CardRewards offer = state.getCardRewards();
        if (!offered(offer.months, form.get("monthly"), form.get("monthlyname"))
                || !offered(offer.rewards, form.get("gift"), form.get("giftname"))) {
            return Reply.Xml.failure("Card rewards", "Please choose a monthly reward and a gift.", true, "not_offered").reply();
        }
        state.chooseCardRewards(user, form.get("monthlyname"), form.get("giftname"));
        return Reply.Xml.success().add("message", "Your rewards are saved.").add("messagetitle", "Card rewards")
                .add("show", false).reply();
    }

    private static boolean offered(List<CarrierState.Choice> choices, String value, String title) {
        for (CarrierState.Choice choice : choices) {
            if (choice.value.equals(value) && choice.title.equals(title)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/donate_state.php, the
 * donation campaign as the signed-in line sees it, in XML as app.content.DaysLeftParser reads it:
 * the days it still runs, whether the line's children's-centre card shows (show_card) and whether
 * the donation is open (show_corona_card, while the campaign runs and the line has not given).
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class DonateStateEndpoint extends Endpoint {

    DonateStateEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Donation", "Please sign in again.", false, "no_session").reply();
        }
        int daysLeft = state.getDonationDaysLeft();
        return Reply.Xml.success().add("days_left", daysLeft).add("show_card", user.showCccl)
                .add("show_corona_card", daysLeft > 0 && !user.donated).reply();
    }
}

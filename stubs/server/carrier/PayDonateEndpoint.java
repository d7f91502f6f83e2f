/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/pay_donate.php, the
 * signed-in line's donation of $1, charged once while the campaign runs: to the invoice of a
 * postpaid line, from the balance of a prepaid one. In XML as app.content.DaysLeftParser reads it,
 * with the message to show and the donation closed for the line (show_corona_card).
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class PayDonateEndpoint extends Endpoint {

    PayDonateEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Donation", "Please sign in again.", true, "no_session").reply();
        } else if (!state.donate(user)) {
            return Reply.Xml.failure("Donation", "Thank you, your line has already given to this campaign.", true, "donated").reply();
        }
        String charged = user.tariff.startsWith("post") ? "was charged to your invoice" : "was deducted from your balance";
        return Reply.Xml.success().add("message", "Dear Customer, $1 " + charged + ". Thank you for your donation.")
                .add("messagetitle", "Donation").add("show", true).add("show_corona_card", false).reply();
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/prepay_ebill.php,
 * the signed-in postpaid account's bill to pay, in JSON as app.billing.AccountSummaryResponse
 * reads it: the newest unpaid invoice, its amount, and what all the unpaid invoices come to (in
 * cents, and in LBP), with the account's contract. An unknown session, a prepaid account and one
 * with nothing to pay get a failure that closes the screen.
 */
package carrier;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class PrepayEbillEndpoint extends Endpoint {

    PrepayEbillEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.jsonFailure("Pay my bill", "Please sign in to pay your bill.", true);
        }
        if (user.contract == null) {
            return Reply.jsonFailure("Pay my bill", "Bills are paid on postpaid lines.", true);
        }
        List<CarrierState.Invoice> unpaid = state.unpaidInvoices(user);
        if (unpaid.isEmpty()) {
            return Reply.jsonFailure("Pay my bill", "You have no bill to pay.", true);
        }
        CarrierState.Invoice open = unpaid.get(unpaid.size() - 1);
        double due = due(unpaid);
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.addProperty("invoicenumber", open.number);
        json.addProperty("invoiceamount", open.amount());
        json.addProperty("amounttopay", Math.round(due * 100));
        json.addProperty("amount", due);
        json.addProperty("contractnumber", user.contract);
        json.addProperty("lbpinvoiceamount", state.toLbp(due));
        return Reply.json(json);
    }

    /** What the unpaid invoices come to, in USD. */
    static double due(List<CarrierState.Invoice> unpaid) {
        double due = 0;
        for (CarrierState.Invoice invoice : unpaid) {
            due += invoice.amount();
        }
        return Math.round(due * 100) / 100.0;
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/pay_ebill.php, a
 * payment of the signed-in postpaid account: of its bill (invoicenumber: the newest unpaid
 * invoice, for what the unpaid invoices come to, in cents of USD or in LBP) or in advance
 * (without an invoice, any amount). It keeps the payment and answers, in XML as
 * app.content.UrlParser reads it, with the address of its payment page. A prepaid account, an
 * unknown currency, no amount, an invoice that is not the open one or an amount that is not the
 * bill's is refused with the reason.
 */
package carrier;

import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class PayEbillEndpoint extends Endpoint {

    PayEbillEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return failure("Please sign in to pay.", "not_signed_in");
        }
        if (user.contract == null) {
            return failure("Payments are for postpaid lines.", "not_postpaid");
        }
        String currency = form.getOrDefault("currency", "");
        if (!currency.equals("USD") && !currency.equals("LBP")) {
            return failure("Please choose USD or LBP.", "invalid_currency");
        }
        int amount;
        try {
            amount = Integer.parseInt(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return failure("Please enter an amount to pay.", "invalid_amount");
        }
        String invoice = form.get("invoicenumber");
        if (invoice != null && !invoice.isEmpty()) {
            List<CarrierState.Invoice> unpaid = state.unpaidInvoices(user);
            if (unpaid.isEmpty() || !unpaid.get(unpaid.size() - 1).number.equals(invoice)) {
                return failure("Invoice " + invoice + " is not open for payment.", "invoice_closed");
            }
            double due = PrepayEbillEndpoint.due(unpaid);
            String bill = currency.equals("USD") ? String.valueOf(Math.round(due * 100)) : state.toLbp(due).replace(",", "");
            if (!bill.equals(String.valueOf(amount))) {
                return failure("The amount does not match your bill.", "amount_mismatch");
            }
        } else {
            invoice = null;
        }
        String reference = state.openPayment(user, invoice, amount, currency);
        return Reply.Xml.success()
                .add("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + state.getPaymentPage() + "?ref=" + reference)
                .reply();
    }

    private static Reply failure(String message, String errorCode) {
        return Reply.Xml.failure("Payment", message, true, errorCode).reply();
    }
}

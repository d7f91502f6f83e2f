/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/invoice_history.php,
 * the signed-in account's invoices, newest first, in XML as app.content.InvoicesParser reads them:
 * each with the balance brought forward (what earlier invoices left unpaid), its charges, VAT,
 * amount in USD and LBP, whether it is paid, and the address of its PDF. An unknown session, or an
 * account without invoices, gets a failure.
 */
package carrier;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class InvoiceHistoryEndpoint extends Endpoint {

    InvoiceHistoryEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Invoice history", "Please sign in to see your invoices.", true, "not_signed_in").reply();
        }
        List<CarrierState.Invoice> invoices = user.invoices;
        if (invoices == null || invoices.isEmpty()) {
            return Reply.Xml.failure("Invoice history", "You have no invoices yet.", true, "no_invoices").reply();
        }
        double[] forward = new double[invoices.size()];
        for (int i = 1; i < invoices.size(); i++) {
            CarrierState.Invoice before = invoices.get(i - 1);
            forward[i] = forward[i - 1] + (before.paid ? 0 : before.amount());
        }
        String documents = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/server/document.php?invoice=";
        Reply.Xml xml = Reply.Xml.success();
        for (int i = invoices.size() - 1; i >= 0; i--) {
            CarrierState.Invoice invoice = invoices.get(i);
            xml.open("invoices")
                    .add("invoice_number", invoice.number)
                    .add("date", invoice.date)
                    .add("balance", usd(forward[i]))
                    .add("fixed_charges", usd(invoice.fixed))
                    .add("usage_charges", usd(invoice.usage))
                    .add("other_charges", usd(invoice.other))
                    .add("amount_exempt_vat", usd(invoice.exempt))
                    .add("amount_before_vat", usd(invoice.beforeVat()))
                    .add("vat_amount", usd(invoice.vat()))
                    .add("invoice_amount", usd(invoice.amount()))
                    .add("lbp_invoice_amount", state.toLbp(invoice.amount()))
                    .add("paid", invoice.paid ? "1" : "0")
                    .add("pdf_url", documents + invoice.number)
                    .close("invoices");
        }
        return xml.reply();
    }

    static String usd(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}

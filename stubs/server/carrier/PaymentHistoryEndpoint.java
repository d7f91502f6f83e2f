/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/payment_history.php,
 * the signed-in account's payments, newest first, in JSON as app.billing.PaymentsResponse reads
 * them: each receipt with its date, the contract, what it paid (an invoice and its amount, or an
 * advance), the amount paid and the address of its PDF. An unknown session gets a failure.
 */
package carrier;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class PaymentHistoryEndpoint extends Endpoint {

    PaymentHistoryEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.jsonFailure("Payments", "Please sign in to see your payments.", true);
        }
        String documents = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/server/document.php?receipt=";
        JsonArray payments = new JsonArray();
        List<CarrierState.Receipt> receipts = user.receipts;
        for (int i = receipts == null ? -1 : receipts.size() - 1; i >= 0; i--) {
            CarrierState.Receipt receipt = receipts.get(i);
            CarrierState.Invoice invoice = receipt.invoice == null ? null : state.invoice(receipt.invoice);
            JsonObject payment = new JsonObject();
            payment.addProperty("msisdn", user.phone);
            payment.addProperty("type_title", receipt.title);
            payment.addProperty("receipt_number", receipt.number);
            payment.addProperty("receipt_date", receipt.date);
            payment.addProperty("contract_number", user.contract);
            payment.addProperty("amout_title", invoice == null ? "Advance payment" : "Invoice " + invoice.number);
            payment.addProperty("amout_value", "$" + InvoiceHistoryEndpoint.usd(invoice == null ? receipt.amount : invoice.amount()));
            payment.addProperty("paid_amount", "$" + InvoiceHistoryEndpoint.usd(receipt.amount));
            payment.addProperty("pdf_url", documents + receipt.number);
            payments.add(payment);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.add("payments", payments);
        return Reply.json(json);
    }
}

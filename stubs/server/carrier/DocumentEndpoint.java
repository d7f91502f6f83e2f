/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/document.php, the
 * PDF of an invoice (?invoice=number) or of a payment's receipt (?receipt=number), the addresses
 * the invoice history and the payment history give: a one-page document listing its amounts.
 */
package carrier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class DocumentEndpoint extends Endpoint {

    DocumentEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        List<String> lines = new ArrayList<String>();
        CarrierState.Invoice invoice = state.invoice(form.getOrDefault("invoice", ""));
        CarrierState.Receipt receipt = state.receipt(form.getOrDefault("receipt", ""));
        if (invoice != null) {
            lines.add("Invoice " + invoice.number + " of " + invoice.date);
            lines.add("Fixed monthly charges: $" + InvoiceHistoryEndpoint.usd(invoice.fixed));
            lines.add("Usage charges: $" + InvoiceHistoryEndpoint.usd(invoice.usage));
            lines.add("Other charges and credit: $" + InvoiceHistoryEndpoint.usd(invoice.other));
            lines.add("VAT: $" + InvoiceHistoryEndpoint.usd(invoice.vat()));
            lines.add("Total: $" + InvoiceHistoryEndpoint.usd(invoice.amount()) + " (LBP " + state.toLbp(invoice.amount()) + ")");
            lines.add(invoice.paid ? "Paid" : "Not paid");
        } else if (receipt != null) {
            lines.add("Receipt " + receipt.number + " of " + receipt.date);
            lines.add(receipt.title + (receipt.invoice == null ? "" : " of invoice " + receipt.invoice));
            lines.add("Paid: $" + InvoiceHistoryEndpoint.usd(receipt.amount));
        } else {
            lines.add("No such document.");
        }
        return Reply.pdf(pdf(lines));
    }

    /** A one-page PDF with the lines in Helvetica, its cross-reference table at the byte offsets of its objects. */
    private static String pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }
}

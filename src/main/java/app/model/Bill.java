package app.model;

import java.io.Serializable;

/**
 * One invoice of the invoice history, as InvoicesParser fills it from an invoices element.
 */
public class Bill implements Serializable {
    public String invoiceNumber;
    public String date;
    public String balance;
    public String fixedCharges;
    public String usageCharges;
    public String otherCharges;
    public String amountExemptVat;
    public String amountBeforeVat;
    public String vatAmount;
    public String invoiceAmount;
    public String paid;
    public String pdfUrl;
    public String lbpInvoiceAmount;
    public String detailFlag;
}

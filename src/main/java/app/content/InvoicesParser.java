/*
 * Turns each invoices element of a SAX response into a Bill and appends it to the public invoices
 * list. onStartElement creates currentInvoice and raises one flag per field tag. onEndElement
 * copies getText into the matching Bill field and lowers the flag on the closing tag. Money fields
 * are prefixed with "$" and cut to two decimals by formatAmount. The list is replaced at each
 * startDocument, so it holds only the latest document's bills.
 */
package app.content;

import java.util.ArrayList;

import app.model.Bill;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InvoicesParser extends BaseResponseParser {
	
	
	public boolean inInvoice = false;
	public boolean inInvoiceNumber = false;
	public boolean inDate = false;
	public boolean inBalance = false;
	public boolean inFixedCharges = false;
	public boolean inUsageCharges = false;
	public boolean inOtherCharges = false;
	public boolean inAmountExemptVat = false;
	public boolean inAmountBeforeVat = false;
	public boolean inVatAmount = false;
	public boolean inInvoiceAmount = false;
	public boolean inPaid = false;
	public boolean inPdfUrl = false;
	
	public boolean inLbpInvoiceAmount = false;
	
	public ArrayList<Bill> invoices;
	
	protected Bill currentInvoice;
	
	/**
	 * Truncates rather than rounds, using the first dot only: "12.3456" ends at the dot's index
	 * plus 3 and gives "12.34", while "7.5" and "7" come back unchanged.
	 */
	private String formatAmount(String amount){
		if(amount.contains(".") && (amount.substring(amount.indexOf(".")+1,amount.length()).length())>2){
			return amount.substring(0, (amount.indexOf(".")+3));
		}else{
			return amount;
		}
		
	}

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		super.onEndElement(uri, localName, qName);
		if (!inResponse)
			return;

		// The field checks run before the closing-tag switch, so each field's own end tag still
		// sees its flag raised and stores its text.
		if (inInvoice) {
			if (inInvoiceNumber) {
				currentInvoice.invoiceNumber = getText();
			} else if (inDate) {
				currentInvoice.date = getText();
			} else if (inBalance) {
				// The dollar sign is prepended after truncation, so a balance of "99.999" becomes
				// "$99.99".
				currentInvoice.balance = "$"+formatAmount(getText());
			} else if (inFixedCharges) {
				currentInvoice.fixedCharges = "$"+formatAmount(getText());
			} else if (inUsageCharges) {
				currentInvoice.usageCharges = "$"+formatAmount(getText());
			} else if (inOtherCharges) {
				currentInvoice.otherCharges = "$"+formatAmount(getText());
			} else if (inAmountExemptVat) {
				currentInvoice.amountExemptVat = "$"+formatAmount(getText());
			} else if (inAmountBeforeVat) {
				currentInvoice.amountBeforeVat = "$"+formatAmount(getText());
			} else if (inVatAmount) {
				currentInvoice.vatAmount = "$"+formatAmount(getText());
			} else if (inInvoiceAmount) {
				currentInvoice.invoiceAmount = "$"+formatAmount(getText());
			} else if (inPaid) {
				// The paid value and the PDF URL are kept as raw text, with no formatting.
				currentInvoice.paid = getText();
			} else if (inPdfUrl) {
				currentInvoice.pdfUrl = getText();
			}else if (inLbpInvoiceAmount) {
				// The LBP amount is truncated the same way but gets no currency prefix.
				currentInvoice.lbpInvoiceAmount = "" + formatAmount(getText());
			}

		}

		// Each record is wrapped in its own invoices element, so every closing invoices tag
		// appends exactly one Bill.
		if (localName.equals("invoices")) {
			invoices.add(currentInvoice);
			inInvoice = false;
		} else if (localName.equals("invoice_number")) {
			inInvoiceNumber = false;
		} else if (localName.equals("date")) {
			inDate = false;
		} else if (localName.equals("balance")) {
			inBalance = false;
		} else if (localName.equals("fixed_charges")) {
			inFixedCharges = false;
		} else if (localName.equals("usage_charges")) {
			inUsageCharges = false;
		} else if (localName.equals("other_charges")) {
			inOtherCharges = false;
		} else if (localName.equals("amount_exempt_vat")) {
			inAmountExemptVat = false;
		} else if (localName.equals("amount_before_vat")) {
			inAmountBeforeVat = false;
		} else if (localName.equals("vat_amount")) {
			inVatAmount = false;
		} else if (localName.equals("invoice_amount")) {
			inInvoiceAmount = false;
		} else if(localName.equals("lbp_invoice_amount"))
		{
			inLbpInvoiceAmount = false;
		}else if (localName.equals("paid")) {
			inPaid = false;
		} else if (localName.equals("pdf_url")) {
			inPdfUrl = false;
		}
	}

	@Override
	public void onStartElement(String uri, String localName, String qName, Attributes atts) {
		super.onStartElement(uri, localName, qName, atts);
		if (!inResponse)
			return;

		if (localName.equals("invoices")) {
			// A new Bill for each record; fields whose tags are absent keep the Bill's initial
			// values.
			currentInvoice = new Bill();
			inInvoice = true;
		} else if (localName.equals("invoice_number")) {
			inInvoiceNumber = true;
		} else if (localName.equals("date")) {
			inDate = true;
		} else if (localName.equals("balance")) {
			inBalance = true;
		} else if (localName.equals("fixed_charges")) {
			inFixedCharges = true;
		} else if (localName.equals("usage_charges")) {
			inUsageCharges = true;
		} else if (localName.equals("other_charges")) {
			inOtherCharges = true;
		} else if (localName.equals("amount_exempt_vat")) {
			inAmountExemptVat = true;
		} else if (localName.equals("amount_before_vat")) {
			inAmountBeforeVat = true;
		} else if (localName.equals("vat_amount")) {
			inVatAmount = true;
		} else if (localName.equals("invoice_amount")) {
			inInvoiceAmount = true;
		} else if (localName.equals("paid")) {
			inPaid = true;
		} else if (localName.equals("pdf_url")) {
			inPdfUrl = true;
		} else if (localName.equals("lbp_invoice_amount"))
		{
			inLbpInvoiceAmount = true;
		}

	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		invoices = new ArrayList<Bill>();
	}
}

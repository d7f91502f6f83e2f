/*
 * Turns the payments array of a reply into PaymentRecord objects, each filled by parsePayment from
 * the receipt, contract, amount and PDF link keys using optString. getPayments copies the list
 * into an array. It needs parse to have reached the list creation, because payments starts null.
 */
package app.billing;

import java.util.ArrayList;

import app.json.JsonException;
import app.json.JsonIntArray;
import app.json.JsonObject;
import app.model.PaymentRecord;

public class PaymentsResponse extends ApiResponse {
	private ArrayList<PaymentRecord> payments;

	
	private PaymentRecord parsePayment(JsonObject jsonObject)
	{
		PaymentRecord payment=new PaymentRecord();
		
		payment.setMsisdn(jsonObject.optString("msisdn"));
		payment.setTypeTitle(jsonObject.optString("type_title"));
		payment.setType(jsonObject.optString(""));
		payment.setReceiptNumber(jsonObject.optString("receipt_number"));
		payment.setReceiptDate(jsonObject.optString("receipt_date"));
		payment.setContractNumber(jsonObject.optString("contract_number"));
		payment.setAmountTitle(jsonObject.optString("amout_title"));
		payment.setPaidAmount(jsonObject.optString("paid_amount"));
		payment.setAmountValue(jsonObject.optString("amout_value"));
		payment.setPdfUrl(jsonObject.optString("pdf_url"));
		
		return payment;
	}
	
	@Override
	public void parse(JsonObject jsonObject) {
		try
		{
			JsonIntArray listArr = jsonObject.getArray("payments");
			payments = new ArrayList<PaymentRecord>();
			PaymentRecord item;
			
			// If getObject raises JsonException for an element, only that element is skipped and
			// the loop goes on.
			for (int i=0; i<listArr.length(); i++)
			{
				try {
					item = parsePayment(listArr.getObject(i));
					if (item!=null)
						payments.add(item);
				} catch (JsonException e) {
					e.printStackTrace();
				}
				
				
			}
		}
		catch (JsonException e)
		{
			e.printStackTrace();
		}
	}
	public PaymentRecord[] getPayments()
	{
		PaymentRecord[] paymentArr = new PaymentRecord[payments.size()];
		payments.toArray(paymentArr);
		return paymentArr;
	}
	
	
}

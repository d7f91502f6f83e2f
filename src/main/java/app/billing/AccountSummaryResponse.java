/*
 * Reads an account summary reply into fields through parse, which the base handler calls only for
 * a success or ok status, and exposes some of them through getters. Numeric fields start at -1 and
 * fall back to -1 when their key is absent, so -1 marks a missing amount. The exceptions are
 * minimum and unbilled, which fall back to 0, and the multiplier, which falls back to 1.
 */
package app.billing;

import app.json.JsonObject;

public class AccountSummaryResponse extends ApiResponse {
	String invoiceNumber = "";
	double invoiceAmount = -1;
	double audiFee = -1;
	double amountToPay = -1;
	String contractNumber = "";
	String percentText = "";
	double commission = -1;
	int amountMultiplier = 1;
	double unbilled = -1;
	public String lbpUnbilledAmount = "";
	public String lbpInvoiceAmount = "";
	
	double amount = -1;
	double totalInt = -1;
	double minimum = 0;
	double minimumLbp = 0;
	
	@Override
	public void parse(JsonObject jsonObject)
	{
		invoiceNumber = jsonObject.optString("invoicenumber", "");
		invoiceAmount = jsonObject.optDouble("invoiceamount", -1);
		percentText = jsonObject.optString("percenttext", "");
		audiFee = jsonObject.optDouble("audifee", -1);
		commission = jsonObject.optDouble("commission", -1);
		amountToPay = jsonObject.optDouble("amounttopay", -1);
		contractNumber = jsonObject.optString("contractnumber", "");
		
		
		// The two LBP amounts are kept as the strings they arrive as, with "0" when absent, unlike
		// the numeric fields above.
		lbpUnbilledAmount = jsonObject.optString("lbpunbilledamount","0");
		lbpInvoiceAmount = jsonObject.optString("lbpinvoiceamount", "0");
		// Unbilled falls back to 0 here, so an absent key does not leave it at its initial -1.
		unbilled = jsonObject.optDouble("unbilled", 0);
		
		amount = jsonObject.optDouble("amount", -1);
		totalInt = jsonObject.optDouble("totalint", -1);
		minimum = jsonObject.optDouble("minimum", 0);
		minimumLbp= jsonObject.optDouble("minimumLBP",0);
		amountMultiplier = jsonObject.optInt("amount_multiplier", 1);
		
	}

	/**
	 * Amount.
	 */
	public double getAmount()
	{
		return amount;
	}

	/**
	 * Multiplier for the amount.
	 */
	public int getAmountMultiplier()
	{
		return amountMultiplier;
	}

	public double getAmountToPay()
	{
		return amountToPay;
	}

	public String getContractNumber()
	{
		return contractNumber;
	}

	public double getInvoiceAmount()
	{
		return invoiceAmount;
	}

	public String getInvoiceNumber()
	{
		return invoiceNumber;
	}

	/**
	 * Minimum Amount to be Paid.
	 */
	public double getMinimum()
	{
		return minimum;
	}

	/**
	 * Current Unbilled Amount.
	 */
	public double getUnbilled()
	{
		return unbilled;
	}
}

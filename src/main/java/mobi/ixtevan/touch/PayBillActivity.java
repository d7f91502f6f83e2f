/*
 * Shows the account's current bill and submits a payment for it in the chosen currency. loadBill
 * requests the bill summary, and onResponse fills the amount views and keeps the invoice, contract
 * and amounts that submitPayment later sends. The payment reply carries a URL, which onResponse
 * opens in an external viewer. Payment needs the terms checkbox and a confirmation dialog, and the
 * currency buttons set usdSelected, which picks which stored amount is sent. After the viewer is
 * opened, the next onResume clears the task and starts TestActivity; otherwise each resume with a
 * complete profile reloads the bill.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.widget.AppUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.billing.AccountSummaryResponse;
import app.content.UrlParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.ui2.HtmlAlertDialog;

public class PayBillActivity extends BaseActivity implements OnClickListener
{

	/**
	 * The bill reply and the payment reply both come back to onResponse, which picks the type to
	 * cast from the reply itself.
	 */
	private void loadBill()
	{
		// The true flag goes to the shared parameter builder, while submitPayment passes false;
		// the profile adds its own parameters to the task before it runs.
		List<NameValuePair> requestParams=ApiEndpoints.buildRequestParams(context, true);
		ApiRequestTask requestTask=new ApiRequestTask(ApiEndpoints.getPrepayEbillUrl(), requestParams, this,AccountSummaryResponse.class);
		userProfile.addRequestParams(requestTask);
		requestTask.execute();
	}

	ShushScroll mainScroll;
	ShushScroll progressScroll;

	TextView invoiceNumberView;
	TextView amountView;
	TextView unbilledAmountView;

	TextView balanceDescriptionView;
	TextView dueDescriptionView;

	private ImageButton usdButton;
	private ImageButton lbpButton;

	/**
	 * Starts unchecked, so the pay button only shows the reminder dialog until toggleTerms has
	 * flipped it an odd number of times.
	 */
	private boolean termsAccepted=false;

	boolean refreshPending;
	/**
	 * Defaults to true to match the USD checkbox image that onCreate selects.
	 */
	boolean usdSelected=true;

	String invoiceNumber;
	String contractNumber;
	double balance;
	/**
	 * Holds getAmountToPay truncated to an int. The view divides it by 100, so it is read as
	 * hundredths, and submitPayment sends it unchanged for USD.
	 */
	int amountCents;
	LinearLayout contentLayout;
	/**
	 * Comma-stripped LBP invoice amount; it stays at its last value, 0 at first, when the text
	 * cannot be parsed.
	 */
	double parsedAmount=0;

	@Override
	public void onResponse(ApiResponse responseData)
	{
		if(responseData instanceof AccountSummaryResponse)
		{
			AccountSummaryResponse accountSummary=(AccountSummaryResponse)responseData;
			invoiceNumber=accountSummary.getInvoiceNumber();
			contractNumber=accountSummary.getContractNumber();
			balance=accountSummary.getAmount();
			amountCents=(int)accountSummary.getAmountToPay();

			invoiceNumberView.setText(accountSummary.getInvoiceNumber());
			// The pattern groups thousands and drops trailing zeros, e.g. 1234.5 gives "1,234.5"
			// and 1234.0 gives "1,234".
			NumberFormat format=new DecimalFormat("#,###,###.##");
			String dollarAmount="$"+format.format(accountSummary.getInvoiceAmount());
			// getAmountToPay is divided by 100 for display, so 123450 shows as "$1,234.5".
			String lbpAmount="$"+format.format(accountSummary.getAmountToPay()/100.0);
			amountView.setText(dollarAmount);
			unbilledAmountView.setText(lbpAmount);
			// Both description lines show the same LBP invoice text, with the currency code in
			// front.
			dueDescriptionView.setText("("+getString(R.string.appDashLbpCurrencyCode)+" "+accountSummary.lbpInvoiceAmount+")");
			balanceDescriptionView.setText("("+getString(R.string.appDashLbpCurrencyCode)+" "+accountSummary.lbpInvoiceAmount+")");
			try
			{
				// Removing the grouping commas turns "1,500,000" into 1500000.0; any other
				// non-numeric text throws and is caught below.
				parsedAmount=Double.parseDouble(accountSummary.lbpInvoiceAmount.replace(",",""));

			}catch(NumberFormatException nfe)
			{
				// keep the previous amount
			}
		}else
		{
			// Any reply that is not a bill summary is cast to UrlParser, so only these two reply
			// types may arrive here.
			UrlParser urlParser=(UrlParser)responseData;
			String payUrl=urlParser.getUrl();
			// A null or empty URL leaves the screen as it is.
			if(payUrl!=null&&!payUrl.isEmpty())
			{
				Intent intent=new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(payUrl));
				startActivity(intent);
				// Set only after the viewer starts; onResume reads it to leave this screen when
				// the user comes back.
				pendingHomeRedirect=true;
			}
		}
	}

	@Override
	public void onStart(ApiResult<String> apiError)
	{
		super.onStart(apiError);
		// This callback swaps the bill content for the progress/retry panel; the retry button
		// swaps back and requests the bill again.
		mainScroll.setVisibility(View.GONE);
		progressScroll.setVisibility(View.VISIBLE);
		Button retryButton=(Button)progressScroll.findViewById(R.id.retry);
		retryButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mainScroll.setVisibility(View.VISIBLE);
				progressScroll.setVisibility(View.GONE);
				loadBill();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		int id=v.getId();
			if(id==R.id.billPaymentTerms) {
				String termsUrl=ApiEndpoints.getBillPaymentTermsUrl();
				AppUtils.openCustomTab(context, termsUrl);
			} else if(id==R.id.acceptTermsButton) {
				toggleTerms();
			} else if(id==R.id.paySubmitButton) {
				// Payment goes through only with the terms flag set and after the user confirms
				// with OK; Cancel just closes the dialog.
				if(termsAccepted)
				{
					HtmlAlertDialog htmlAlertDialog=new HtmlAlertDialog(context);
					htmlAlertDialog.setMessage("Are you sure you want to proceed with the payment?");
					htmlAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							submitPayment();
						}
					});
					htmlAlertDialog.setNegativeButton("Cancel", null);
					htmlAlertDialog.show();
				}else
				{
					HtmlAlertDialog htmlAlertDialog=new HtmlAlertDialog(context);
					htmlAlertDialog.setMessage("Please agree to the terms and conditions.");
					htmlAlertDialog.setPositiveButton("OK",null);
					htmlAlertDialog.show();
				}
			} else if(id==R.id.usdCurrencyButton) {
				// The two currency buttons act as a radio pair: each click selects one image,
				// clears the other and sets usdSelected.
				usdButton.setImageResource(R.drawable.bill_checkbox_selected);
				lbpButton.setImageResource(R.drawable.bill_checkbox);
				usdSelected=true;
			} else if(id==R.id.lbpCurrencyButton) {
				usdButton.setImageResource(R.drawable.bill_checkbox);
				lbpButton.setImageResource(R.drawable.bill_checkbox_selected);
				usdSelected=false;
			}
	}

	private void toggleTerms()
	{
		ImageButton acceptButton=(ImageButton)findViewById(R.id.acceptTermsButton);
		// Flips rather than sets, so each tap alternates both the flag and the checkbox image.
		termsAccepted=!termsAccepted;
		if(termsAccepted)
		{
			acceptButton.setImageResource(R.drawable.bill_checkbox_selected);
		}else
		{
			acceptButton.setImageResource(R.drawable.bill_checkbox);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		logSelectItem("touch_billpayment");
		setContentView(R.layout.activity_pay_bill);
		TextView headerTitle=(TextView)findViewById(R.id.activityTitleView);
		headerTitle.setText(getString(R.string.appPayMyBill));
		contentLayout=(LinearLayout)findViewById(R.id.parentContentLayout);
		progressScroll=(ShushScroll)findViewById(R.id.progressScrollView);
		progressScroll.setVisibility(View.GONE);
		mainScroll=(ShushScroll)findViewById(R.id.mainScrollView);
		invoiceNumberView=(TextView)findViewById(R.id.txtInvoiceNumberValue);
		amountView=(TextView)findViewById(R.id.txtBalanceValue);
		unbilledAmountView=(TextView)findViewById(R.id.txtUnbilledValue);
		balanceDescriptionView=(TextView)findViewById(R.id.txtBalanceDescValue);
		dueDescriptionView=(TextView)findViewById(R.id.txtUnbilledDescValue);

		usdButton=(ImageButton)findViewById(R.id.usdCurrencyButton);
		lbpButton=(ImageButton)findViewById(R.id.lbpCurrencyButton);
		usdButton.setImageResource(R.drawable.bill_checkbox_selected);

		refreshPending=false;
		TextView billPaymentTermsView=(TextView)findViewById(R.id.billPaymentTerms);
		// Precondition: the terms TextView must hold Spannable text that contains the
		// appTermsConditions string. Otherwise the cast fails, or index is -1 and setSpan rejects
		// the range.
		Spannable text=(Spannable)billPaymentTermsView.getText();
		int index=text.toString().indexOf(getString(R.string.appTermsConditions));
		// End offset of the span; for example, the term found at index 13 with length 20 gives the
		// range 13 to 33.
		int termsLength=index+getString(R.string.appTermsConditions).length();
		text.setSpan(new UnderlineSpan(),index,termsLength,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A null family and a size of -1 keep the view's own font and size, so only the color
		// changes, to the hyperlink color.
		text.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL,-1, getResources().getColorStateList(R.color.hyperlinkColor), getResources().getColorStateList(R.color.hyperlinkColor)),index,termsLength,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private void submitPayment()
	{
		List<NameValuePair> paramList=ApiEndpoints.buildRequestParams(context,false);
		paramList.add(new BasicNameValuePair("invoicenumber",invoiceNumber));
		paramList.add(new BasicNameValuePair("contractnumber",contractNumber));
		// Both amount fields carry the same value: amountCents for USD, or parsedAmount truncated
		// to an int for LBP, e.g. 1500000.0 sends "1500000".
		paramList.add(new BasicNameValuePair("unbilledamount", (usdSelected?(String.valueOf(amountCents)):(String.valueOf((int)parsedAmount)))));
		paramList.add(new BasicNameValuePair("amount", (usdSelected?(String.valueOf(amountCents)):(String.valueOf((int)parsedAmount)))));
		paramList.add(new BasicNameValuePair("currency", (usdSelected?"USD":"LBP")));
		// The reply is parsed as UrlParser, which routes it to the else branch of onResponse.
		ApiRequestTask requestTask=new ApiRequestTask(ApiEndpoints.getPayEbillUrl(), paramList, this,UrlParser.class);
		userProfile.addRequestParams(requestTask);
		requestTask.execute();
	}

	boolean pendingHomeRedirect=false;
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Checked first, so that coming back from the external payment page restarts at
		// TestActivity with a cleared task instead of showing the old bill.
		if(pendingHomeRedirect)
		{
			pendingHomeRedirect=false;
			Intent intent = new Intent(this, TestActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
		if(userProfile!=null && userProfile.isComplete())
		{
			// Every resume with a complete profile fetches the bill again.
			loadBill();
			refreshPending=true;
		}
	}

}

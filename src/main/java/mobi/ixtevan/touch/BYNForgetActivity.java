/*
 * Handles a request for a forgotten reservation code. The user picks a country from a list parsed
 * from the countries XML, with the SIM or network country preselected, and types a mobile number
 * into a field that carries the country phone code as its expected prefix. On submit the number is
 * checked locally, then sent with the country code and name to the forgot-code endpoint. A
 * prepaid-type reply shows a plain message, while any other reply shows a dialog that closes this
 * screen when dismissed.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.attr.SelectOption;
import app.base.BaseActivity;
import app.billing.EmptyResponse;
import app.drawable.BackgroundDrawable;
import app.network.AccountItem;
import app.network.AccountItemCopy;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.PrepaidAccountItem;
import app.network.TaskListener;
import app.widget.UserProfile;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class BYNForgetActivity extends BaseActivity {

	private String countryCode;
	private TextWatcher phoneWatcher;
	protected UserProfile requestManager;
	
	/**
	 * Returns a lowercase two-letter ISO code, taken from the SIM first and otherwise from the
	 * network, but only on phones that are not CDMA. It returns null when neither gives two
	 * letters or when any call throws.
	 */
	public static String getSimCountry(Context context)
	{
		try {
		
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// Try to get country code from SIM card
			String code = tm.getSimCountryIso();
			if (code != null && code.length() == 2) // SIM country code is available
				return code.toLowerCase(Locale.US);

			if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)
			{
				code = tm.getNetworkCountryIso();
				if (code != null && code.length() == 2) // network country code is available
					return code.toLowerCase(Locale.US);
			}
		
		} catch (Exception d) {
			
		}
		
		return null;
	}
	
	private boolean isValidNumber(String num, SelectOption opt) {
		// Only the "961" country code can pass. The number is reduced to digits and dots, and its
		// length must be 10 to 12; e.g. "961 70 123 456" becomes "96170123456", which has 11
		// characters and passes.
		if (!opt.code.trim().equals("961")) {
			return false;
		}
		String number = num.replaceAll("[^\\d.]", "");
		int length = number.length();
		
		if (length == 10 || length == 11 || length == 12) {
			return true;
		}
		
		return false;
	} 

	public void setupCountryForm(Bundle savedInstanceState) {
		String currentCountry = getSimCountry(this);
		int defaultCountry = 0;
		ArrayList<SelectOption> options = new ArrayList<SelectOption>();
		try {
			XmlPullParser xrp = getResources().getXml(R.xml.countries);
			// Moves past the start of the document; the loop then visits each element until the
			// end, keeping only the country tags.
			xrp.next();
			int eventType = xrp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "country".equals(xrp.getName())) {
					String code = xrp.getAttributeValue(null, "phoneCode");
					String name = xrp.getAttributeValue(null, "name");
					SelectOption opt = new SelectOption();
					opt.code = code;
					opt.label = name;
					String simCountry = xrp.getAttributeValue(null, "code");
					// The index of the country whose code attribute matches the SIM country
					// becomes the default selection, and no match keeps index 0. A country tag
					// with no code attribute throws here, which ends parsing with the options read
					// so far.
					if (simCountry.equals(currentCountry)) {
						defaultCountry = options.size();
					}
					options.add(opt);
				}
				eventType = xrp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		EditText msisdn = (EditText)findViewById(R.id.msisdnField);
		// The guard starts with an empty expected prefix; choosing a country sets it to that phone
		// code plus a space.
		phoneWatcher = new PrefixTextGuard(msisdn , "");
		msisdn.addTextChangedListener(phoneWatcher);
		
		EditText codeEdit = (EditText)findViewById(R.id.codeField);
		
		((Spinner)findViewById(R.id.countrySpinner)).setAdapter(new ArrayAdapter<SelectOption> (this, R.layout.list_item,
												options));
		((Spinner)findViewById(R.id.countrySpinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
																int position, long id) {
								countryCode = ((SelectOption)((Spinner)
												BYNForgetActivity.this.findViewById(
												R.id.countrySpinner)).getSelectedItem()).code;
							((PrefixTextGuard)phoneWatcher).setExpectedText(countryCode +" ");
						}

						@Override
						public void onNothingSelected(AdapterView<?> p1) {
						
						}
				});
		((Spinner)findViewById(R.id.countrySpinner)).setSelection(defaultCountry);
		
		findViewById(R.id.submit_buton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p1) {
				SelectOption code = (SelectOption)((Spinner)findViewById(R.id.countrySpinner)).getSelectedItem();
				String msisdn = ((TextView)findViewById(R.id.msisdnField)).getText().toString();
				
				if (isValidNumber(msisdn, code)) {

					ApiRequestTask forgotTask = new ApiRequestTask(ApiEndpoints.getForgotCodeUrl(), ApiEndpoints.buildRequestParams(BYNForgetActivity.this, true), 
							new TaskListener() {
								

								@Override
								public void onStart(ApiResult<String> result) {
									stopLoading();
								}

								@Override
								public void onFinish() {
									startLoading();
								}

								@Override
								public void onResult(ApiResponse result) {
									stopLoading();
									EmptyResponse r = (EmptyResponse) result;
									// PrepaidAccountItem replies get a plain message dialog, and
									// any other reply is cast to AccountItemCopy, whose dialog
									// finishes the activity when clicked.
									if (r.createResult() instanceof PrepaidAccountItem) {
										AccountItem acc = (PrepaidAccountItem)r.createResult();
										showMessageDialog(acc.getName(), acc.getNumber(), false);												
									} else {
										AccountItem acc = (AccountItemCopy)r.createResult();
										showClickDialog(acc.getName(), acc.getNumber(), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface p1, int p2) {
												BYNForgetActivity.this.finish();
											}
										});
									}
								}},
								EmptyResponse.class);
					// Whitespace is stripped from the number, while the country code and name go
					// as separate parameters.
					forgotTask.addParam(new BasicNameValuePair("msisdn", msisdn.replaceAll("\\s", "")));
					forgotTask.addParam(new BasicNameValuePair("countrycode", code.code));
					forgotTask.addParam(new BasicNameValuePair("countryname", code.label));
					requestManager.addRequestParams(forgotTask);
					forgotTask.execute();

					
					
				} else {
					
					// For invalid input, the dialog's button only closes it, so the form stays
					// filled in for correction.
					showClickDialog(BYNForgetActivity.this.getString(R.string.input_err),
									BYNForgetActivity.this.getString(R.string.invalid_mobile), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface p1, int p2) {
										}
									});
									
				}
				 

				
			}
		});
		
		((TextView)findViewById(R.id.titleText)).setText(R.string.forgot);
	}
	
	public void onBack(View v) {
		finish();
	}
	
	/**
	 * The argument is ignored; the same layout is always returned.
	 */
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.byn_forget_layout;
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId(null));
		// requestManager is set before setupCountryForm, whose submit handler adds its parameters
		// to the request.
		requestManager = UserProfile.loadInstance(this);
		logSelectItem("touch_booknum_forgotcode");
		// View.setBackground needs API 16, which is what the NewApi suppression on this method
		// covers.
		findViewById(R.id.imageStub).setBackground(new BackgroundDrawable());
		
		setupCountryForm(savedInstanceState);
	}
	
}

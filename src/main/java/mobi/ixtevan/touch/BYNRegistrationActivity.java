/*
 * Drives a phone-number booking form in two modes, chosen by whether the launching intent carries
 * an "edit" extra as a reservation code. With no code, the user fills in name, phone, country,
 * birth date, ID and email, and submit posts them to the register endpoint. With a code, the
 * personal fields are locked and prefilled by loadBooking, and submit sends only the ID and email
 * to the set-profile endpoint. onCreate must call setContentView and load apiClient before
 * setupForm, because setupForm looks up views and its listeners later attach apiClient's
 * parameters to every request.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.widget.AppUtils;
import app.widget.UserProfile;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.attr.SelectOption;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import app.network.ApiRequestTask;
import app.network.AccountItem;
import app.network.PrepaidAccountItem;
import app.network.AccountItemCopy;
import app.network.ApiEndpoints;
import app.network.ApiResponse;
import app.network.TaskListener;

import app.base.BaseActivity;
import app.billing.EmptyResponse;
import app.billing.DetailResponse;

import app.model.PersonalInfo;

import app.drawable.BackgroundDrawable;

/**
 * Also serves as the date picker's callback target, so a chosen date arrives in onDateSet.
 */
public class BYNRegistrationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener
{
	/**
	 * Loaded once in onCreate; each request task gets its extra parameters from here before
	 * execute.
	 */
	protected UserProfile apiClient;

	private TextWatcher phoneWatcher, dateWatcher;

	/**
	 * Phone code of the country picked in the spinner, refreshed on every selection.
	 */
	private String countryCode;

	/**
	 * Taken from the "edit" intent extra; null means register mode, and every branch on mode tests
	 * this field.
	 */
	private String reservationCode;

	/**
	 * Birth date in Calendar terms, so month is zero-based; the -1 values are replaced in
	 * setupForm before anything reads them.
	 */
	int year = -1, month = -1, day = -1;
	/**
	 * Set only by onDateSet, so in register mode submit is refused until the user has picked a
	 * date from the dialog.
	 */
	boolean dateSelected = false;

	/**
	 * Returns a lowercase two-letter ISO code from the SIM, or from the network when the phone is
	 * not CDMA, else null. Any exception also yields null, so callers must handle null.
	 */
	public static String getSimCountryCode(Context context)
	{
		try
		{
			TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			String code = telephonyManager.getSimCountryIso();
			if (code != null && code.length() == 2) return code.toLowerCase(Locale.US);
			if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)
			{
				code = telephonyManager.getNetworkCountryIso();
				if (code != null && code.length() == 2) return code.toLowerCase(Locale.US);
			}
		}
		catch (Exception e)
		{
			;
		}
		return null;

	}

	/**
	 * Strips every character except digits and dots, then accepts a length of 10 to 12; for
	 * example "+7 912 345 67 89" becomes "79123456789", length 11, and passes.
	 */
	private boolean isValidPhone(String phone)
	{
		phone = phone.replaceAll("[^\\d.]", "");
		int len = phone.length();
		return len == 10 || len == 11 || len == 12;
	}

	/**
	 * Rebuilds a Calendar from the stored year, month and day and formats it in the device's long
	 * date style. It then hands that text to the date field's watcher through setExpectedText.
	 */
	private void updateDateField()
	{
		Calendar processingCal = Calendar.getInstance();

		processingCal.set(Calendar.YEAR, year);
		processingCal.set(Calendar.MONTH, month);
		processingCal.set(Calendar.DAY_OF_MONTH, day);

		String formatted = DateFormat.getDateInstance(DateFormat.LONG).format(processingCal.getTime());

		((ExactTextGuard) dateWatcher).setExpectedText(formatted);
	}

	/**
	 * Builds the country list, seeds the birth date, and wires every listener on the form;
	 * onCreate calls it once after the layout is set.
	 */
	public void setupForm(Bundle savedInstanceState)
	{
		String currentCountryCode = getSimCountryCode(this);

		Locale current = getResources().getConfiguration().locale;
		String countryName = current.getCountry();

		List<SelectOption> countryList = new ArrayList<SelectOption>();
		int defaultSelection = 0;

		XmlResourceParser parser = null;
		try
		{

			// Each "country" tag becomes one option whose code is its phoneCode and whose label is
			// its name. Parsing stops at the first exception, keeping the countries read so far.
			parser = getResources().getXml(R.xml.countries);
			parser.next();
			int eventType = parser.getEventType();

			String phoneCode = "";
			String name = "";

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG)
				{

					String tag = parser.getName();

					if ("country".equals(tag))
					{
						phoneCode = parser.getAttributeValue(null, "phoneCode");
						name = parser.getAttributeValue(null, "name");
						SelectOption option = new SelectOption();
						option.code = phoneCode;
						option.label = name;
						String code = parser.getAttributeValue(null, "code");
						// Matches the tag's code attribute against the SIM country. The index is
						// taken before add, so it points at this entry; with a null SIM code
						// nothing matches and the first country stays the default.
						if (code.equals(currentCountryCode))
						{
							defaultSelection = countryList.size();
						}
						countryList.add(option);
					}
				}
				eventType = parser.next();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (parser != null)
			{
				parser.close();
			}
		}

		// Default birth date is today minus eighteen years, for example 5 March 2006 when today is
		// 5 March 2024.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// Restores the date stored under the same keys by onSaveInstanceState, overriding the
		// default.
		if (savedInstanceState != null)
		{
			year = savedInstanceState.getInt("mYear");
			month = savedInstanceState.getInt("mMonth");
			day = savedInstanceState.getInt("mDay");

		}

		EditText textCtrl;

		textCtrl = (EditText) findViewById(R.id.phone);
		// The phone watcher has to exist before spinner.setSelection below, because the selection
		// listener casts and updates it.
		textCtrl.addTextChangedListener(phoneWatcher = new PrefixTextGuard(textCtrl, ""));

		// Only register mode gets the editable date field with a picker; edit mode shows the
		// read-only _date view instead.
		if (reservationCode == null)
		{
			textCtrl = (EditText) findViewById(R.id.date);
			findViewById(R.id.date).setVisibility(View.VISIBLE);
			findViewById(R.id._date).setVisibility(View.GONE);

			textCtrl.addTextChangedListener(dateWatcher = new ExactTextGuard(textCtrl, ""));
			// Handles both the first tap, which only gives the field focus, and later taps on an
			// already focused field, so every tap opens the picker.
			findViewById(R.id.date).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (v.hasFocus())
					{
						showDatePicker();
					}
				}
			});
			findViewById(R.id.date).setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					if (hasFocus)
					{
						showDatePicker();
					}
				}
			});
		}
		else
		{
			findViewById(R.id.date).setVisibility(View.GONE);
			findViewById(R.id._date).setVisibility(View.VISIBLE);
		}

		Spinner spinner = (Spinner) findViewById(R.id.country);
		spinner.setAdapter(new ArrayAdapter<SelectOption>(this, R.layout.spinner_item, countryList));

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				Spinner spinner = (Spinner) findViewById(R.id.country);
				// Pushes the chosen country's phone code plus a space to the phone field's watcher
				// as its expected text.
				countryCode = ((SelectOption) spinner.getSelectedItem()).code;
				((PrefixTextGuard) phoneWatcher).setExpectedText(countryCode + " ");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{
			}
		});
		// Selecting the default fires onItemSelected, which initialises countryCode and the phone
		// prefix.
		spinner.setSelection(defaultSelection);

		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Spinner spinner = (Spinner) findViewById(R.id.country);
				SelectOption currentCountry = (SelectOption) spinner.getSelectedItem();

				String id = ((TextView) findViewById(R.id.nid)).getText().toString();
				String email = ((TextView) findViewById(R.id.email)).getText().toString();

				// Edit mode needs only a nonempty ID and email; the other fields are disabled and
				// came from loadBooking.
				if (reservationCode != null && id.length() > 0 && email.length() > 0)
				{
					ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getSetBookProfileUrl(), ApiEndpoints.buildRequestParams(BYNRegistrationActivity.this, true), new TaskListener()
					{
						@Override
						public void onStart(ApiResult<String> response)
						{
							stopLoading();
						}

						@Override
						public void onFinish()
						{
							startLoading();
						}

						@Override
						public void onResult(ApiResponse response)
						{
							stopLoading();
							EmptyResponse apiResponse = (EmptyResponse) response;

							// A prepaid result shows its name and number; a copy result shows the
							// success text and closes the screen when the dialog is clicked.
							if (apiResponse.createResult() instanceof PrepaidAccountItem)
							{
								String name, number;

								AccountItem result = (PrepaidAccountItem) apiResponse.createResult();
								name = result.getName();
								number = result.getNumber();

								showMessageDialog(name, number, false);
							}
							else if (apiResponse.createResult() instanceof AccountItemCopy)
							{
								AccountItem result = (AccountItemCopy) apiResponse.createResult();

								String name, number;

								name = result.getName();
								number = getString(R.string.book_your_number_success);

								showClickDialog(name, number, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										finish();
									}
								});
							}
						}

					}, EmptyResponse.class);

					task.addParam(new BasicNameValuePair("reservationcode", reservationCode));
					task.addParam(new BasicNameValuePair("idnumber", id));
					task.addParam(new BasicNameValuePair("email", email));

					apiClient.addRequestParams(task);
					task.execute();
					return;
				}

				// Edit mode with an empty ID or email falls through to here and is refused without
				// a request.
				if (reservationCode != null)
				{
					showMessageDialog(getString(R.string.book_your_number), getString(R.string.error_book_your_number_id), false);
					return;
				}

				String phoneNumber = ((TextView) findViewById(R.id.phone)).getText().toString();
				String firstName = ((TextView) findViewById(R.id.first_name)).getText().toString();
				String lastName = ((TextView) findViewById(R.id.last_name)).getText().toString();
				String fatherName = ((TextView) findViewById(R.id.father_name)).getText().toString();

				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);

				// Every text field must be nonempty and a date must have been picked from the
				// dialog; one shared error message covers all gaps.
				boolean done = true;
				if (phoneNumber.equals(""))
					done = false;
				if (id.equals(""))
					done = false;
				if (firstName.equals(""))
					done = false;
				if (lastName.equals(""))
					done = false;
				if (fatherName.equals(""))
					done = false;
				if (!dateSelected)
					done = false;
				if (email.equals(""))
					done = false;

				if (!done)
				{
					showMessageDialog(getString(R.string.book_your_number), getString(R.string.error_book_your_number_id), false);
					return;
				}

				if (!isValidPhone(phoneNumber))
				{
					showMessageDialog(getString(R.string.book_your_number), getString(R.string.error_book_your_number_invalid_phone), false);
					return;
				}

				boolean termsAccepted = ((CheckBox) findViewById(R.id.terms_accepted)).isChecked();
				if (!termsAccepted)
				{
					showMessageDialog(getString(R.string.book_your_number), getString(R.string.error_book_your_number_terms_required), false);
					return;
				}

				// Fixed US locale keeps the digits and order stable; 2006, month 2, day 5 is sent
				// as "05/03/2006" because Calendar months start at zero.
				final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

				ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getBookRegisterUrl(), ApiEndpoints.buildRequestParams(BYNRegistrationActivity.this, true), new TaskListener()
				{
					@Override
					public void onStart(ApiResult<String> response)
					{
						stopLoading();
					}

					@Override
					public void onFinish()
					{
						startLoading();
					}

					@Override
					public void onResult(ApiResponse response)
					{
						stopLoading();
						EmptyResponse apiResponse = (EmptyResponse) response;

						// A copy result closes the screen at once unless it is locked, in which
						// case the user must first dismiss a dialog showing its name and number.
						if (apiResponse.createResult() instanceof PrepaidAccountItem)
						{
							String name, number;

							AccountItem result = (PrepaidAccountItem) apiResponse.createResult();
							name = result.getName();
							number = result.getNumber();

							showMessageDialog(name, number, false);
						}
						else if (apiResponse.createResult() instanceof AccountItemCopy)
						{
							AccountItem result = (AccountItemCopy) apiResponse.createResult();
							boolean lock = result.getLocked();

							final String name, number;

							name = result.getName();
							number = result.getNumber();

							if (lock)
							{
								showClickDialog(name, number, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										finish();
									}
								});
							}
							else
							{
								finish();
							}
						}
					}

				}, EmptyResponse.class);

				task.addParam(new BasicNameValuePair("firstname", firstName));
				task.addParam(new BasicNameValuePair("fathername", fatherName));
				task.addParam(new BasicNameValuePair("lastname", lastName));
				task.addParam(new BasicNameValuePair("dob", df.format(calendar.getTime())));
				// Sends the XML phone code, not the two-letter ISO code, as countrycode.
				task.addParam(new BasicNameValuePair("countrycode", currentCountry.code));
				task.addParam(new BasicNameValuePair("countryname", currentCountry.label));
				task.addParam(new BasicNameValuePair("idnumber", id));
				// All whitespace is removed, so "+7 912 345" is sent as "+7912345".
				task.addParam(new BasicNameValuePair("msisdn", phoneNumber.replaceAll("\\s", "")));
				task.addParam(new BasicNameValuePair("email", email));

				apiClient.addRequestParams(task);
				task.execute();
			}
		});

		findViewById(R.id.terms_view).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppUtils.openCustomTab(BYNRegistrationActivity.this, ApiEndpoints.getBookYourNumberTermsUrl());
			}
		});

		TextView headerText = (TextView) findViewById(R.id.page_title_text);
		headerText.setText(getResources().getString(R.string.book_profile_title));
	}

	public void onBack(View v)
	{
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent myIntent = getIntent();
		// Must be read before setupForm, which chooses the date field variant from it.
		reservationCode = myIntent.getStringExtra("edit");

		setContentView(getLayoutId(null));

		apiClient = UserProfile.loadInstance(this);

		findViewById(R.id.header).setBackground(new BackgroundDrawable());

		setupForm(savedInstanceState);

		// Locks the fields that loadBooking will fill, hides the country picker, and then starts
		// the fetch.
		if (reservationCode != null)
		{
			logSelectItem("touch_booknumeditprofile");
			((TextView) findViewById(R.id.submit)).setText(R.string.book_your_number_action);
			findViewById(R.id.country).setVisibility(View.GONE);
			findViewById(R.id.phone).setEnabled(false);
			findViewById(R.id.first_name).setEnabled(false);
			findViewById(R.id.last_name).setEnabled(false);
			findViewById(R.id.father_name).setEnabled(false);
			findViewById(R.id._date).setEnabled(false);
			((TextView) findViewById(R.id.page_title_text)).setText(R.string.bookNumber);
			loadBooking();
		}
		else
		{
			logSelectItem("touch_booknumregisterprofile");
		}
	}

	/**
	 * Stores the picked date, reformats the field, and marks the date as chosen. It then moves
	 * focus to submit so the date field can regain focus later and reopen the picker.
	 */
	@Override
	public void onDateSet(DatePicker view, int y, int m, int d)
	{
		year = y;
		month = m;
		day = d;
		updateDateField();
		dateSelected = true;
		findViewById(R.id.submit).requestFocus();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Keys must match those read back in setupForm.
		savedInstanceState.putInt("mYear", year);
		savedInstanceState.putInt("mMonth", month);
		savedInstanceState.putInt("mDay", day);

		super.onSaveInstanceState(savedInstanceState);
	}

	public int getLayoutId(Bundle savedInstanceState)
	{
		return R.layout.activity_book_your_number;
	}

	/**
	 * Fetches the saved profile for reservationCode and copies its fields into the form; the birth
	 * date goes to the read-only _date view.
	 */
	protected void loadBooking()
	{
		ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getBookProfileUrl(), ApiEndpoints.buildRequestParams(BYNRegistrationActivity.this, true), new TaskListener()
		{
			@Override
			public void onStart(ApiResult<String> response)
			{
				stopLoading();
				finish();
			}

			@Override
			public void onFinish()
			{
				startLoading();
			}

			@Override
			public void onResult(ApiResponse response)
			{
				stopLoading();

				DetailResponse apiResponse = (DetailResponse) response;
				PersonalInfo pi = apiResponse.detail;
				// A missing detail is routed through onStart, which stops loading and closes the
				// screen, the same as that callback's own path.
				if (pi == null)
				{
					onStart(new ApiResult<String>());
					return;
				}
				((TextView) findViewById(R.id.phone)).setText(pi.phoneNumber);
				((TextView) findViewById(R.id.first_name)).setText(pi.firstName);
				((TextView) findViewById(R.id.last_name)).setText(pi.lastName);
				((TextView) findViewById(R.id.father_name)).setText(pi.fatherName);
				((TextView) findViewById(R.id._date)).setText(pi.dateOfBirth);
				((TextView) findViewById(R.id.email)).setText(pi.email);
				((TextView) findViewById(R.id.nid)).setText(pi.idNumber);
			}

		}, DetailResponse.class);

		task.addParam(new BasicNameValuePair("reservationcode", reservationCode));

		apiClient.addRequestParams(task);
		task.execute();

	}

	/**
	 * Takes the window token from the currently focused view, so it must run while some view has
	 * focus.
	 */
	public void hideKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

	}

	/**
	 * Seeds the dialog with the stored date; this activity is the listener, so the choice returns
	 * through onDateSet.
	 */
	protected void showDatePicker()
	{
		new DatePickerDialog(this, this, year, month, day).show();
		hideKeyboard();
	}
}

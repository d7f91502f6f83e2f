/*
 * Lets the user find and reserve a phone number. In regular or paid mode, an 8-digit pattern typed
 * into the digit input is sent to a search endpoint. The returned numbers fill a spinner, and the
 * reserve button passes the chosen number and reservation type on to ReserveNumberForm. Paid mode
 * first needs reservation categories, fetched from the book-your-number endpoint into
 * reservationTypes, idTypes and typeNames, which feed the type spinner. selectedGsm and
 * selectedType hold the current spinner choices and are reset on every mode switch. A separate
 * code field lists the numbers already held under a reservation code.
 */
package mobi.ixtevan.touch;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.attr.BaseItemAdapter;
import app.base.BaseActivity;
import app.billing.CategoryResponse;
import app.billing.NumberListResponse;
import app.result.ApiResult;
import app.network.AccountItem;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.widget.UserProfile;
import app.ui2.HtmlAlertDialog;

import mobi.ixtevan.touch.widget.TouchDigitsEditText;

import org.apache.http.message.BasicNameValuePair;

public class BYNActivity extends BaseActivity implements View.OnClickListener {	

	private boolean regularMode = true;
	/**
	 * Read by the reserve button and by searchNumbers to decide which reservation_type they send;
	 * only the paid and regular button handlers change it.
	 */
	private boolean paidMode = false;
	
	/**
	 * Maps each entry of typeNames to the value sent as reservation_type; stays null until
	 * loadReservationTypes gets a response, and paid-mode searches are skipped while it is null.
	 */
	public HashMap<String, String> reservationTypes;
	/**
	 * Backing list of the number spinner; it is replaced rather than cleared, so the spinner needs
	 * a new adapter from updateNumberSpinner to show the change.
	 */
	public ArrayList<String> numbers;
	/**
	 * Replaced by the category response's typeKeys and handed whole to ReserveNumberForm as the
	 * id_types extra.
	 */
	public HashMap<String, String> idTypes;
	public ArrayList typeNames = new ArrayList();
	/**
	 * Display name of the chosen category, used as the key into reservationTypes; stays "" until
	 * updateTypeSpinner picks the first name.
	 */
	public String selectedType = "";
	/**
	 * Empty string means no number is picked; the reserve button then shows an error dialog
	 * instead of opening the form.
	 */
	public String selectedGsm = "";
	
	Button regularButton;
	Button paidButton;	
	Button reserveButton;
	Button clearButton;
	Button searchButton;			
	Spinner numberSpinner;
	Spinner typeSpinner;		
	TouchDigitsEditText digitsInput;
	private String paidType;
	private String selectedNdc;
	private String[] ndcs;
	private String[] numberList;
	private String selectedNumber;
	protected UserProfile requestManager;	
	TextView titleText;
	TextView noNumbersView;
	TextView paidLabel;
	TextView noResultsText;
	
	public void initViews(Bundle savedInstanceState) {			
		
		digitsInput = (TouchDigitsEditText) findViewById(R.id.digitsInput);
		// The pattern has eight digit cells; searchNumbers later serialises them with
		// getJsonArray.
		digitsInput.setDigitCount(8);
		String startType = "";
		
		// When started with reserved_gsm and reservation_type extras, the digits are prefilled and
		// the matching mode button is highlighted; missing extras come back as null, which leaves
		// the digits empty and the default regular highlight.
		try {
			String startGsm = this.getIntent().getStringExtra("reserved_gsm");
			startType = getIntent().getStringExtra("reservation_type");
			if (startGsm != null) {
				digitsInput.setDigits(startGsm);			
			}			
		} catch (Exception e) {
			startType = "regular";
		}
				
		this.numbers = new ArrayList<String>();
		this.idTypes = new HashMap();		
		regularButton = (Button) this.findViewById(R.id.regularModeButton);
		paidButton = (Button) this.findViewById(R.id.paidModeButton);
		regularButton.setSelected(true);
		paidButton.setSelected(false);
		
		// Any start type containing "regular" highlights the regular button, and any other
		// non-null value, e.g. "paid", highlights the paid button; only the highlight changes
		// here, not paidMode.
		if (startType != null) {
			regularButton.setSelected(startType.contains("regular"));
			paidButton.setSelected(!startType.contains("regular"));
			
		}
		
		reserveButton = (Button) findViewById(R.id.reserveButton);
		clearButton = (Button) findViewById(R.id.clearButton);
		searchButton = (Button) findViewById(R.id.searchButton);
		
		titleText = (TextView) findViewById(R.id.titleText);		
		titleText.setText("BOOK YOUR NUMBER");
		noNumbersView = (TextView)findViewById(R.id.noResultsView);
		paidLabel = (TextView) findViewById(R.id.paidNumberLabel);
		noResultsText = (TextView) findViewById(R.id.noResultsText);
		
		// Tapping the empty-result placeholder repeats the message searchNumbers shows when a
		// search finds nothing.
		this.noNumbersView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HtmlAlertDialog dialog = new HtmlAlertDialog(context);
				dialog.setTitle("Attention!");
				dialog.setMessage("No available numbers matching search pattern");
				dialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface p1, int p2) {
						p1.dismiss();
					}
				});
				dialog.show();
				
			}
		});		
	
		numberSpinner = (Spinner) findViewById(R.id.numberSpinner);		
		
		typeSpinner = (Spinner) findViewById(R.id.typeSpinner);		
		
		reserveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View p1) {
				
				if (!selectedGsm.equals("")) {
					Intent intent = new Intent(BYNActivity.this, ReserveNumberForm.class);		
					intent.putExtra("id_types", idTypes);
					intent.putExtra("reserved_gsm", selectedGsm);
					// Paid mode sends the mapped category value as reservation_type and the
					// display name as reservation_type_string; regular mode sends "Regular" for
					// both.
					if (paidMode) {
						intent.putExtra("reservation_type", reservationTypes.get(selectedType));
						intent.putExtra("reservation_type_string", selectedType);
					} else {
						intent.putExtra("reservation_type", "Regular");
						intent.putExtra("reservation_type_string", "Regular");
					}
					// Exceptions from startActivity are swallowed, so a failed launch leaves the
					// user on this screen with no message.
					try {
						startActivity(intent);						
					} catch (Exception e) {
						
					}
				} else {
					
					// erreur
					
					HtmlAlertDialog dialog = new HtmlAlertDialog(context);
					dialog.setTitle("Attention!");
					dialog.setMessage("Please make sure you picked a number");
					dialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface p1, int p2) {
							p1.dismiss();
						}
					});
					dialog.show();
				}
				
			}
		});
		
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p1) {
				digitsInput.clearDigits();
			}
		});		
		
		paidButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p1) {
				// Switching to paid mode drops any picked number and fetches the categories the
				// first time.
				paidMode = true;
				regularMode = false;
				paidButton.setSelected(true);
				regularButton.setSelected(false);
				paidLabel.setVisibility(View.VISIBLE);
				typeSpinner.setVisibility(View.VISIBLE);
				selectedGsm = "";
				if (reservationTypes == null) {
					loadReservationTypes();
				} 
				
				// If reservationTypes is not filled yet, noResultsText shows for now; the result
				// handler in loadReservationTypes sets both views again while paid mode is still
				// on.
				if (reservationTypes != null && reservationTypes.size() > 0) {
					noResultsText.setVisibility(View.GONE);
					typeSpinner.setVisibility(View.VISIBLE);
				} else {
					noResultsText.setVisibility(View.VISIBLE);
					typeSpinner.setVisibility(View.GONE);
				}
				
				// Giving the spinner an empty list means a number from the old mode can't be
				// reserved; updateNumberSpinner then leaves selectedGsm at "" because
				// numbers.get(0) throws and is caught.
				numbers = new ArrayList<String>();
				noNumbersView.setVisibility(View.VISIBLE);
				numberSpinner.setVisibility(View.GONE);
				digitsInput.clearDigits();				
				digitsInput.focusFirstDigit();
				updateNumberSpinner();
			}
			
		});
		
		regularButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p1) {
				// Mirrors the paid handler: it hides the paid-only label, type spinner and
				// message, and clears the number list and the digits.
				paidMode = false;
				regularMode = true;
				regularButton.setSelected(true);
				paidButton.setSelected(false);
				paidLabel.setVisibility(View.GONE);
				numberSpinner.setVisibility(View.VISIBLE);	
				typeSpinner.setVisibility(View.GONE);		
				noResultsText.setVisibility(View.GONE);
				selectedGsm = "";
				numbers = new ArrayList<String>();
				noNumbersView.setVisibility(View.VISIBLE);
				numberSpinner.setVisibility(View.GONE);
				digitsInput.clearDigits();				
				digitsInput.focusFirstDigit();
				updateNumberSpinner();
			}
			
		});
		
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View p1) {
				searchNumbers();
			}
		});
		
	}
	
	/**
	 * The response fills all three category fields and rebuilds the type spinner, but it changes
	 * visibility only while paid mode is on, so a reply that arrives after switching back to
	 * regular leaves the regular view alone.
	 */
	public void loadReservationTypes() {
		
		final ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getBookYourNumberUrl(), ApiEndpoints.buildRequestParams(this, true), new TaskListener() {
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
				CategoryResponse r = (CategoryResponse)result;
				reservationTypes = r.categoryKeys;
				idTypes = r.typeKeys;
				typeNames = r.categoryNames;
				
				updateTypeSpinner();
				
				if (reservationTypes != null && reservationTypes.size() > 0 && paidMode) {					
					noResultsText.setVisibility(View.GONE);
					typeSpinner.setVisibility(View.VISIBLE);					
				} else {
					if (paidMode) {
						noResultsText.setVisibility(View.VISIBLE);
						typeSpinner.setVisibility(View.GONE);	
					} 					
				}
			}
		}, CategoryResponse.class);
		
		request.addParam(new BasicNameValuePair("paidtype", paidType));
		requestManager.addRequestParams(request);
		
		request.execute();
		
	}
	
	/**
	 * A non-empty reply fills numbers and preselects its first entry; a null or empty reply hides
	 * the spinner, clears selectedGsm and shows a dialog.
	 */
	public void searchNumbers() {
		
		final ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getSearchNumberUrl(), ApiEndpoints.buildRequestParams(this, true), new TaskListener() {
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
				
				NumberListResponse r = (NumberListResponse)result;
				if (r.numbers != null && r.numbers.length > 0) {
					noNumbersView.setVisibility(View.GONE);
					numberSpinner.setVisibility(View.VISIBLE);
					numbers = new ArrayList<String>(Arrays.asList(r.numbers));
					updateNumberSpinner();
				} else {
					noNumbersView.setVisibility(View.VISIBLE);
					numberSpinner.setVisibility(View.GONE);
					selectedGsm = "";
					numbers = new ArrayList<String>();
					
					HtmlAlertDialog dialog = new HtmlAlertDialog(context);
					dialog.setTitle("Attention!");
					dialog.setMessage("No available numbers matching search pattern");
					dialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface p1, int p2) {
							p1.dismiss();
						}
					});
					dialog.show();
					
				}
			}
		}, NumberListResponse.class);
		
		// In paid mode without loaded categories, the request is built but never executed, so the
		// search button does nothing.
		if (paidMode) {
			if (reservationTypes == null) {
				return;
			}
			request.addParam(new BasicNameValuePair("reservation_type", reservationTypes.get(selectedType)));
		} else {
			request.addParam(new BasicNameValuePair("reservation_type", "Regular"));
		}
		// The pattern goes out as the JSON array text of the eight digit cells.
		request.addParam(new BasicNameValuePair("gsm_pattern", digitsInput.getJsonArray().toString()));		
		requestManager.addRequestParams(request);
		
		request.execute();
		
	}
	
	
	public void updateNumberSpinner() {
		try {
			// Matches selectedGsm to the spinner's initial item 0; an empty list throws and is
			// caught, so selectedGsm keeps its old value, which callers have already set to "".
			selectedGsm = numbers.get(0);
		} catch (Exception e) {
			
		}
		numberSpinner.setAdapter(new BaseItemAdapter(this, R.layout.list_item, numbers));
		numberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> p1, View p2, int p3, long p4) {
				// Reads the numbers field at selection time, so it resolves positions against
				// whatever list the field holds then.
				selectedGsm = numbers.get(p3);
			}

			@Override
			public void onNothingSelected(AdapterView<?> p1) {
	
			}
			
		});
	}
	
	public void updateTypeSpinner() {
		
		// The listener captures this local list, so later reassignments of typeNames have no
		// effect on selections until the spinner is rebuilt.
		ArrayList types = typeNames;
		try {
			selectedType = (String) types.get(0);
		} catch (Exception e) {
			
		}
		
		typeSpinner.setAdapter(new BaseItemAdapter(this, R.layout.list_item, types));
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> p1, View p2, int p3, long p4) {
				selectedType = (String) types.get(p3);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> p1) {
				
			}
		});
		
		
	}
	

	@Override
	public void onBack(View v) {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// Only the view with id submitButton is handled.
		if (v.getId() == R.id.submitButton) {
			submit();
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.byn_main_layout);
				
		logSelectItem("touch_booknum");
		// requestManager must exist before initViews wires up the buttons, because every request
		// adds its parameters.
		requestManager = UserProfile.loadInstance(this);
		initViews(savedInstanceState);
	}

	/**
	 * The submit button next to the code field lists the numbers held under that reservation code
	 * (BYNMyNumbersActivity); an empty field shows an error on it, an unknown code the server's
	 * message.
	 */
	public void submit() {
		TextView codeField = (TextView) findViewById(R.id.mobileEdit);
		if (codeField.getText().toString().length() == 0) {
			codeField.setError(getString(R.string.mobile_err));
			return;
		}
		final ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getBookProfileUrl(), ApiEndpoints.buildRequestParams(this, true), new TaskListener() {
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
				NumberListResponse r = (NumberListResponse) result;
				// A null list means the code was not accepted and the reply's account item
				// supplies the dialog title and text; an empty but non-null array still opens the
				// list screen.
				if (r.numbers == null) {
					AccountItem item = (AccountItem) r.createResult();
					showMessageDialog(item.getName(), item.getNumber(), false);
					return;
				}
				Intent intent = new Intent(BYNActivity.this, BYNMyNumbersActivity.class);
				intent.putStringArrayListExtra("nums", new ArrayList<String>(Arrays.asList(r.numbers)));
				startActivity(intent);
			}
		}, NumberListResponse.class);
		request.addParam(new BasicNameValuePair("reservationcode", codeField.getText().toString()));
		requestManager.addRequestParams(request);
		request.execute();
	}

	public void onEditProfile(View v) {
		// Uses the same empty-field check as submit, then opens registration with the entered code
		// under the "edit" extra.
		if ( ( (TextView)findViewById(R.id.mobileEdit)).getText().toString().length() == 0) {
			((TextView)findViewById(R.id.mobileEdit)).setError(getString(R.string.mobile_err));
			return;
		}
		Intent intent = new Intent(this, BYNRegistrationActivity.class);
		intent.putExtra("edit", ((TextView)findViewById(R.id.mobileEdit)).getText().toString());
		startActivity(intent);
	}
	
	@Override
	public void onResult(ApiResponse result) {
		// not used
		
	}

	public void onForgot(View v) {
		startActivity(new Intent(this, BYNForgetActivity.class));
	}

	public void onRegister(View v) {
		startActivity(new Intent(this, BYNRegistrationActivity.class));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		// Stores the fields under the keys "selected", "selectedNdc", "selectedNumber", "numbers"
		// and "ndcs"; null values are stored as null.
		outState.putString("selected", paidType);
		outState.putString("selectedNdc", selectedNdc);
		outState.putString("selectedNumber", selectedNumber);
		outState.putStringArray("numbers", numberList);
		outState.putStringArray("ndcs", ndcs);
		super.onSaveInstanceState(outState);

	}
	
}

/*
 * Collects a phone number reservation form, checks it and posts it to the reservation endpoint.
 * The activity reads the reserved number, reservation type and an optional map of ID types from
 * its intent. When that map is absent or empty it fetches it first with loadIdTypes.
 * populateIdTypes then fills the spinner with the map's keys and shows the expiry date field only
 * when the chosen key maps to "Passport". The submit button runs validateAndSubmit, which calls
 * submitReservation only after every check passes; the reply either opens ReservationOtp or shows
 * a dialog built from the same parameters.
 */
package mobi.ixtevan.touch;

import app.widget.AppUtils;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.attr.BaseItemAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;

import app.content.StudentPlanHandler;

import app.billing.CategoryResponse;

import app.ui2.HtmlAlertDialog;

import app.result.ApiResult;

public class ReserveNumberForm extends BaseActivity{
	
	/**
	 * Maps each ID type label shown in the spinner to the value sent as id_type; it must hold at
	 * least one entry before populateIdTypes runs, because that method reads the first key.
	 */
	public HashMap<String , String> idTypes;
	TextView titleView, gsmView, dateOfBirthView, expiryDateView;
	EditText reservationTypeField, firstNameField, lastNameField, motherNameField, fatherNameField, idNumberField, referenceNumberField;
	Spinner idTypeSpinner;
	int selectedIndex =-1;
	Button submitButton;
	/**
	 * Key of idTypes chosen in the spinner; populateIdTypes sets it to the first sorted key and
	 * the spinner listener updates it on each selection.
	 */
	public String selectedIdType = ""; 
	/**
	 * Both dates stay empty until a date is picked, and validateAndSubmit treats an empty string
	 * as missing.
	 */
	public String dateOfBirth ="";
	public String expiryDate ="";
	public String reservedGsm ="";
	public String reservationType = "";
	public String reservationTypeLabel ="";
	/**
	 * Both calendars start at the current moment and then hold the last picked date; each one also
	 * sets the day its date picker opens on.
	 */
	Calendar dateOfBirthCalendar =Calendar.getInstance();
	Calendar expiryCalendar = Calendar.getInstance();

    @Override
    public void onResponse(ApiResponse s) {
    }
    
    
    private void submitReservation() {
		// Declared final so the result listener can pass this same list to showDialog when the
		// response arrives; by then every form parameter below has been added.
		final List requestParams = new ArrayList<>();
        final ApiRequestTask musicRequestTask = new ApiRequestTask((ApiEndpoints.getSendReservationCodeUrl()),
                ApiEndpoints.buildRequestParams(this, true), new TaskListener() {
            @Override
            public void onStart(ApiResult<String> apiResult) {
            	stopLoading();
            }

            @Override
            public void onFinish() {
                startLoading();
            }

            @Override
            public void onResult(ApiResponse tResponse) {
                stopLoading();
                // The task is created with StudentPlanHandler.class, so the response is cast to
                // that type.
                StudentPlanHandler response = (StudentPlanHandler) tResponse;
                // A show value of "false" opens the OTP screen with the reserved number; any other
                // value lets the handler show its own dialog with this listener and the submitted
                // parameters.
                if( response.show.equals("false")  ) {
                   Intent intent= new Intent(ReserveNumberForm.this , ReservationOtp.class);
                   intent.putExtra("reserved_gsm", reservedGsm);
                   startActivity(intent);
                }else {
                    response.setListener(this);
                    response.showDialog(ReserveNumberForm.this, requestParams);

                }
            }
        }, StudentPlanHandler.class);
        // Profile parameters are added to the task before the form parameters are copied in.
        this.userProfile.addRequestParams(musicRequestTask);
        requestParams.add(new BasicNameValuePair("reserved_gsm", reservedGsm));
        // Sends the map value for the chosen ID type, not the label shown in the spinner.
        requestParams.add(new BasicNameValuePair("id_type", idTypes.get(selectedIdType))); 
        requestParams.add(new BasicNameValuePair("reservation_type", reservationType));
        requestParams.add(new BasicNameValuePair("id_number", idNumberField.getText().toString()));
        requestParams.add(new BasicNameValuePair("first_name", firstNameField.getText().toString()));
        requestParams.add(new BasicNameValuePair("last_name", lastNameField.getText().toString()));
        requestParams.add(new BasicNameValuePair("mother_name", motherNameField.getText().toString()));
        requestParams.add(new BasicNameValuePair("father_name", fatherNameField.getText().toString()));
        requestParams.add(new BasicNameValuePair("date_of_birth", dateOfBirth));
        // The expiry date is sent only while its field is shown, the same condition
        // validateAndSubmit uses to require it.
        if( expiryDateView.getVisibility() == View.VISIBLE)
        requestParams.add(new BasicNameValuePair("id_expiry_date", expiryDate));
        requestParams.add(new BasicNameValuePair("reference_number", referenceNumberField.getText().toString()));

        // The raw list is cast here so each pair can be added to the task before it runs.
        for (BasicNameValuePair obj : (List<BasicNameValuePair>) requestParams) {
            musicRequestTask.addParam(obj);
        }
        musicRequestTask.execute();
    }
	
    private void updateDateOfBirth(TextView date_of_birth_text_view) {
        String format = "dd-MM-yyyy";
        // Formats as "dd-MM-yyyy" with Locale.US, so 5 March 1990 becomes "05-03-1990"; the same
        // text is shown in the view and stored for the request.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        date_of_birth_text_view.setText(sdf.format(dateOfBirthCalendar.getTime()));
        dateOfBirth = sdf.format(dateOfBirthCalendar.getTime());
    }
    
    /**
     * Same formatting as updateDateOfBirth, applied to the ID expiry date.
     */
    private void updateExpiryDate(TextView date_of_birth_text_view) {
        String format = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        date_of_birth_text_view.setText(sdf.format(expiryCalendar.getTime()));
        expiryDate = sdf.format(expiryCalendar.getTime());
    }
    
	
	/**
	 * Binds the views, reads the intent extras and attaches the date picker and submit listeners;
	 * onCreate calls it after setContentView, since every findViewById here needs the layout in
	 * place.
	 */
	public void initViews(Bundle savedInstanceState) {
		
		gsmView = (TextView)findViewById(R.id.reserved_gsm);
		dateOfBirthView = (TextView)findViewById(R.id.date_of_birth);
		expiryDateView = (TextView)findViewById(R.id.expiry_date);
		firstNameField = (EditText)findViewById(R.id.first_name);
		lastNameField = (EditText)findViewById(R.id.last_name);
		motherNameField = (EditText)findViewById(R.id.mother_name);
		fatherNameField = (EditText)findViewById(R.id.father_name);
		idNumberField = (EditText)findViewById(R.id.id_number);
		idTypeSpinner = (Spinner)findViewById(R.id.id_type);
		submitButton = (Button)findViewById(R.id.button_submit);
		titleView = ((TextView) findViewById(R.id.title));
		titleView.setText("REGISTRATION");
		reservationTypeField = (EditText)findViewById(R.id.reservation_type);
		referenceNumberField = (EditText)findViewById(R.id.reference_number);
		// The reference number takes phone-style input and is prefilled with the profile phone
		// when one is set.
		referenceNumberField.setInputType(InputType.TYPE_CLASS_PHONE);
		
		// The ID type map may come with the intent; if it is null or empty the list is loaded from
		// the server instead.
		idTypes = (HashMap<String, String>) getIntent().getSerializableExtra("id_types");
        reservedGsm = (String) getIntent().getStringExtra("reserved_gsm");
        reservationType = (String) getIntent().getStringExtra("reservation_type");
        reservationTypeLabel = (String) getIntent().getStringExtra("reservation_type_string");
        gsmView.setText(reservedGsm);
        
		if (idTypes== null || idTypes.isEmpty())
			loadIdTypes();
		else
			populateIdTypes();
		
		reservationTypeField.setText(reservationTypeLabel);
		
		String phone = userProfile.phone ;
		if(phone !=null){
			referenceNumberField.setText(phone);
		}

        dateOfBirthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked year, month and day overwrite the calendar fields, and the formatted
                // date is written to both the view and dateOfBirth.
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        dateOfBirthCalendar.set(Calendar.YEAR, year);
                        dateOfBirthCalendar.set(Calendar.MONTH, monthOfYear);
                        dateOfBirthCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        AppUtils.getAge(dateOfBirthCalendar);
                        updateDateOfBirth(dateOfBirthView);
                    }

                };

                // The dialog opens on the last picked date, or on today the first time.
                DatePickerDialog dialog = new DatePickerDialog(ReserveNumberForm.this, date, dateOfBirthCalendar
                        .get(Calendar.YEAR), dateOfBirthCalendar.get(Calendar.MONTH),
                        dateOfBirthCalendar.get(Calendar.DAY_OF_MONTH));

                // Only allow birth dates of people at least 18 years old
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR, -18);
                dialog.getDatePicker().setMaxDate(minDate.getTimeInMillis());
                dialog.show();
            }
        });
        
        expiryDateView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog.OnDateSetListener date =  new DatePickerDialog.OnDateSetListener() {
		            
		            @Override
		            public void onDateSet(DatePicker view, int year, int monthOfYear,
		                    int dayOfMonth) {
		            	expiryCalendar.set(Calendar.YEAR, year);
		                expiryCalendar.set(Calendar.MONTH, monthOfYear);
		                expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		                updateExpiryDate(expiryDateView);
		            }
		        };
		        
		        // This picker sets no date limits; an expired date is caught later in
		        // validateAndSubmit.
		        new DatePickerDialog(ReserveNumberForm.this, date, expiryCalendar
		                .get(Calendar.YEAR), expiryCalendar.get(Calendar.MONTH),
		                expiryCalendar.get(Calendar.DAY_OF_MONTH)).show();	
			}
		});
        
        submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				validateAndSubmit();
			}
		});
        

        
	}
	
	
	
	
	/**
	 * Requests the ID type list and, when it arrives, replaces idTypes with the response's
	 * typeKeys and refills the spinner.
	 */
	public void loadIdTypes() {
		
		final List<NameValuePair> requestParams = ApiEndpoints.buildRequestParams(ReserveNumberForm.this, true);
		ApiRequestTask musicRequestTask = new ApiRequestTask(ApiEndpoints.getBookYourNumberUrl(), requestParams, new TaskListener() {

			
			@Override
			public void onResult(ApiResponse response) {
				stopLoading();
				CategoryResponse idTypeResponse = (CategoryResponse) response;
				idTypes = idTypeResponse.typeKeys;
				populateIdTypes();
			}

			@Override
			public void onStart(ApiResult<String> result) {
				stopLoading();
				
			}

			@Override
			public void onFinish() {
				startLoading();
				
			}
		}, CategoryResponse.class);
		// The paidtype parameter is sent with an empty value.
		musicRequestTask.addParam(new BasicNameValuePair("paidtype", ""));
		this.userProfile.addRequestParams(musicRequestTask);
		musicRequestTask.execute();
		
		
		
	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure with a dialog: both dates
	 * present, age at least 18, expiry date not in the past, then every text field non-empty. Only
	 * after all of them pass is submitReservation called.
	 */
	public void validateAndSubmit() {
		
		// The expiry date counts as required only while its field is visible, that is, while the
		// chosen ID type maps to "Passport".
		if(dateOfBirth.equals("") || (expiryDate.equals("") && (expiryDateView.getVisibility()== View.VISIBLE))){
			HtmlAlertDialog alertDialog = new HtmlAlertDialog(context);
			alertDialog.setTitle(getString(R.string.warning_invalid_age));
			alertDialog.setMessage("Please fill in all the fields.");
			
			alertDialog.setNeutralButton("OK", new  DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
				}
			});
			alertDialog.show();
			return;
		}	
		// The birth date picker already caps dates at 18 years back; this check applies the same
		// limit to the stored calendar.
		int age =  AppUtils.getAge(dateOfBirthCalendar);
        if(age < 18){
            showDialog(getString(R.string.warning_invalid_age), getString(R.string.warning_age_limit), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }


            });
            return;
        }

		// The expiry calendar keeps the time of day from when the activity was created, so this
		// compares full moments rather than calendar dates.
		if (expiryDateView.getVisibility()== View.VISIBLE && expiryCalendar.before(Calendar.getInstance())) {
            
            showDialog(getString(R.string.warning_invalid_age), getString(R.string.warning_expired_passport), new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            
            return;
        }
		
		// A field that holds only spaces passes this test, because only the empty string counts as
		// missing.
		if (firstNameField.getText().toString().equals("") || lastNameField.getText().toString().equals("") || motherNameField.getText().toString().equals("") ||
				fatherNameField.getText().toString().equals("") || idNumberField.getText().toString().equals("") || referenceNumberField.getText().toString().equals("")) {
			HtmlAlertDialog alertDialog = new HtmlAlertDialog(context);
			alertDialog.setTitle("WARNING!");
			alertDialog.setMessage("Please fill in all the fields.");
			
			alertDialog.setNeutralButton("OK", new  DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					
				}
			});
			alertDialog.show();
			return;
		}
		submitReservation();
	}
	
	
	/**
	 * Sorts the keys case-insensitively and preselects the first: keys "passport" and "ID Card"
	 * give the order "ID Card", "passport". The expiry field is set for that first key before the
	 * spinner listener takes over.
	 */
	public void populateIdTypes() {
		final ArrayList keys = new ArrayList(idTypes.keySet());
		Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
		selectedIdType =(String) keys.get(0);

        if (idTypes.get(selectedIdType).equalsIgnoreCase("Passport")) {
            expiryDateView.setVisibility(View.VISIBLE);
        }else {
            expiryDateView.setVisibility(View.GONE);
        }
		
		// The adapter and the listener share the same sorted key list, so a spinner position maps
		// directly to its key.
		BaseItemAdapter idQuestionAdapter = new BaseItemAdapter(ReserveNumberForm.this, R.layout.item_spinner, keys);
	    idTypeSpinner.setAdapter(idQuestionAdapter);
		idTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedIdType= (String) keys.get(position);
                // The comparison ignores case, so a value of "passport" or "PASSPORT" also shows
                // the expiry field.
                if (idTypes.get(selectedIdType).equalsIgnoreCase("Passport")) {
                    expiryDateView.setVisibility(View.VISIBLE);
                }else {
                    expiryDateView.setVisibility(View.GONE);
                }
			}
		});
	    
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_number_form);
		initViews(savedInstanceState);
	}
}

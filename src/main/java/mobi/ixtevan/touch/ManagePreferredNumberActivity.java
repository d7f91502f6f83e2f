/*
 * Adds or changes one of a subscriber's preferred numbers on the server. The ManageSubBalance
 * passed as "manage" and the "number_index" extra (default 1) pick the slot. Index 1 reads its
 * current value from getCode and any other index from getDescription, and an empty current value
 * means adding rather than editing. On submit, the action URL comes from the matching "add" or
 * "change" action, and the request is sent through ApiRequestTask; any response finishes the
 * screen. The number can also be picked from contacts, using the same permission and picker flow
 * as the call-forwarding screen.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.base.BaseActivity;
import app.model.ManageSubBalance;
import app.content.SmsParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.ui2.HtmlAlertDialog;
import app.widget.AppUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ManagePreferredNumberActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Finishes on any response; the response content is not inspected.
	 */
	public void onResponse(ApiResponse response) {
		finish();
	}

	public void onStart(ApiResult<String> apiResult) {
		super.onStart(apiResult);
		
		// Any exception from the view swap is caught and ignored, leaving the screen as it was.
		try {	
			contentScroll.setVisibility(View.GONE);
			errorScroll.setVisibility(View.VISIBLE);
	
			Button retry = (Button)errorScroll.findViewById(R.id.retryBtn);
			retry.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					contentScroll.setVisibility(View.VISIBLE);
					errorScroll.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
		}
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// Declared outside the try so the finally block can close it, whether the query,
			// moveToFirst or the dialog setup throws.
			Cursor cursor = null;
			try {
				Uri contactUri = data.getData();

				cursor = getContentResolver().query(contactUri, null, null, null, null);

				ContentResolver cr = getContentResolver();
				if (cursor.moveToFirst()) {
					String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					Cursor c =  cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", new String[]{contactId}, null);

					HtmlAlertDialog pick = new HtmlAlertDialog(context);
					pick.setTitle(getString(R.string.pick_number));
					// Cursor c stays open for the dialog and is closed in the click handler; only
					// the outer cursor is closed in finally.
					pick.setSingleChoiceItems(c, -1, ContactsContract.CommonDataKinds.Phone.NUMBER, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							c.moveToPosition(paramInt);
							numberInput.setText(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D+", ""));
							paramDialogInterface.dismiss();
							c.close();
						}
					});
					pick.create().show();
				}
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}

	private boolean checkContactsPermission() {
		boolean res = true;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {
			// Code 108 is matched in onRequestPermissionsResult, which starts the picker once
			// access is granted.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 108);
			res = false;
		}

		return res;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 108) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				AppUtils.pickContact(this, 100);
			}
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.addFromContacts) {
			try {
				if (checkContactsPermission())
					AppUtils.pickContact(this, 100);
			} catch (Exception e) {
			}
		} else if (v.getId() == R.id.submitCF) {
			// Only a completely empty field is rejected; a field holding only spaces passes this
			// check.
			if (numberInput.getText().toString().equals("")) {
				// alert
				HtmlAlertDialog builder = new HtmlAlertDialog(context);
				builder.setMessage("Please enter your preferred number.");
				builder.setPositiveButton("OK", null);
				builder.show();
				return;
			}
			
			submitNumber();
		}
	}
	
	private void submitNumber() {
		String actionUrl;
		List<NameValuePair> params = ApiEndpoints.getDefaultParams(context);
		
		if (isEditing) {
			// The ManageSubBalance must carry a "change" action here, since its value is used
			// directly as the request URL. The old value goes out as "value" and the typed text as
			// "newvalue".
			actionUrl = manageInfo.findAction("change").getValue();
			if (numberIndex == 1)
				params.add(new BasicNameValuePair("value", manageInfo.getCode()));
			else
				params.add(new BasicNameValuePair("value", manageInfo.getDescription()));
			
			// Unlike the add path, the new value keeps any spaces the user typed.
			params.add(new BasicNameValuePair("newvalue", numberInput.getText().toString()));
		} else {
			actionUrl = manageInfo.findAction("add").getValue();
			// Spaces are stripped, so "71 234 567" is sent as "71234567".
			params.add(new BasicNameValuePair("value", numberInput.getText().toString().replaceAll(" ", "")));
		}
		
		// SmsParser is passed as the parser class, but onResponse does not read the parsed result.
		ApiRequestTask request = new ApiRequestTask(actionUrl, params, this, SmsParser.class);
		userProfile.addRequestParams(request);
		request.execute();
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		logSelectItem("touch_managepreferrednumber");
		setContentView(R.layout.manage_preferred_number);
		
		// manageInfo must be present, because it is dereferenced right below and again in
		// submitNumber.
		manageInfo = getIntent().getParcelableExtra("manage");
		
		numberIndex = getIntent().getIntExtra("number_index", 1);
		
		// For example, number_index 2 with an empty description sets isEditing to false, and the
		// header then reads as adding.
		if (numberIndex == 1)
			isEditing = !manageInfo.getCode().equals("");
		else
			isEditing = !manageInfo.getDescription().equals("");
		
		if (isEditing)
			((TextView)findViewById(R.id.header2)).setText(getString(R.string.edit_preferred_number));
		else
			((TextView)findViewById(R.id.header2)).setText(getString(R.string.add_preferred_number));

		numberInput = (EditText)findViewById(R.id.numberInput);
		
		errorScroll = (ShushScroll)findViewById(R.id.errorScroll);
		errorScroll.setVisibility(View.GONE);

		contentScroll = (ShushScroll)findViewById(R.id.scroll2);
		

		initialized = false;
	}
	
	protected void onResume() {
		super.onResume();
		if (!initialized && userProfile != null && userProfile.isComplete()) {
			initialized = true;
		}
	}
	
	
	ManageSubBalance manageInfo;
	boolean isEditing;
	ShushScroll contentScroll;
	ShushScroll errorScroll;
	boolean initialized;
	EditText numberInput;
	int numberIndex;

}

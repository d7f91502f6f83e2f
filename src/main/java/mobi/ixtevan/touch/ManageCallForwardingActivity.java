/*
 * Builds a call-forwarding dial string from a phone number and a type chosen in a spinner, then
 * opens the phone dialer prefilled with it. The number can be typed, passed in a "number" extra
 * that locks the field, or picked from a contact. Picking a contact needs READ_CONTACTS, which is
 * requested with code 108. The picker result arrives with request code 100, and the contact's
 * numbers are then offered in a single-choice dialog. No network request is sent from this screen;
 * onResponse is empty and onStart only swaps to the error view.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.attr.BaseItemAdapter;
import app.base.BaseActivity;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;

public class ManageCallForwardingActivity extends BaseActivity implements OnClickListener {
	public void onResponse(ApiResponse response) {
	}

	public void onStart(ApiResult<String> apiResult) {
		super.onStart(apiResult);

		contentScroll.setVisibility(View.GONE);
		errorScroll.setVisibility(View.VISIBLE);

		Button retry = (Button)errorScroll.findViewById(R.id.retryBtn);
		retry.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				contentScroll.setVisibility(View.VISIBLE);
				errorScroll.setVisibility(View.GONE);
			}
		});
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs only for the contact picker started with request code 100; a cancelled pick is
		// ignored.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			try {
				Uri contactUri = data.getData();

				Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);

				ContentResolver cr = getContentResolver();
				// The contact's _ID is read before the first cursor is closed, because the phone
				// query below needs it. With no row, nothing further happens.
				boolean hasRow = cursor.moveToFirst();
				String contactId = hasRow ? cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID)) : null;
				cursor.close();
				if (hasRow) {
					// Selects every phone row whose CONTACT_ID equals the picked contact, passing
					// the id as a bound argument.
					Cursor c =  cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", new String[]{contactId}, null);

					HtmlAlertDialog pick = new HtmlAlertDialog(context);
					pick.setTitle(getString(R.string.pick_number));
					// The dialog lists the NUMBER column of cursor c with nothing preselected
					// (-1). c stays open while the dialog shows and is closed only after a choice
					// is made.
					pick.setSingleChoiceItems(c, -1, ContactsContract.CommonDataKinds.Phone.NUMBER, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							c.moveToPosition(paramInt);
							// Strips every non-digit, so "+12 (345) 678" becomes "12345678".
							numberInput.setText(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D+", ""));
							paramDialogInterface.dismiss();
							c.close();
						}
					});
					pick.create().show();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when READ_CONTACTS is already granted. Otherwise it fires the request and
	 * returns false, and the picker is launched later from onRequestPermissionsResult.
	 */
	private boolean checkContactsPermission() {
		boolean res = true;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {
		    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 108);
            res = false;
		}

		return res;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 108) {
            // An empty grantResults array, as happens when the request is interrupted, is treated
            // like a denial.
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
			String number = numberInput.getText().toString().replaceAll(" ", "");
			// Position 4 builds a code that uses no number, so an empty number is accepted only
			// there.
			if (number.equals("") && typeSpinner.getSelectedItemPosition() != 4) {
				// alert
				HtmlAlertDialog builder = new HtmlAlertDialog(context);
				builder.setMessage("Please enter the phone number to which you want to forward your calls.");
				builder.setPositiveButton("OK", null);
				builder.show();
				return;
			}

			// Leading prefixes are removed in this order, each at most once. For example,
			// "0096170123456" loses "00" to become "96170123456", then loses "961" to become
			// "70123456", and has no leading "0" left. "03123456" only loses its "0".
			if (number.startsWith("00"))
				number = number.replaceFirst("00", "");
			if (number.startsWith("961"))
				number = number.replaceFirst("961", "");
			if (number.startsWith("0"))
				number = number.replaceFirst("0", "");
			
			// ACTION_DIAL only fills in the dialer; the user still has to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			
			// Dial the forwarding code for the selected type
			switch (typeSpinner.getSelectedItemPosition()) {
			case 0:
				// The '#' is encoded as %23 because a raw '#' would start a URI fragment and be
				// cut from the dial string.
				intent.setData(Uri.parse("tel:**21*" + number + Uri.encode("#")));
				break;
			case 1:
				intent.setData(Uri.parse("tel:**67*" + number + Uri.encode("#")));
				break;
			case 2:
				intent.setData(Uri.parse("tel:**61*" + number + Uri.encode("#")));
				break;
			case 3:
				intent.setData(Uri.parse("tel:**62*" + number + Uri.encode("#")));
				break;
			case 4:
				// This case ignores the typed number entirely.
				intent.setData(Uri.parse("tel:" + Uri.encode("#") + Uri.encode("#") + "002" + Uri.encode("#")));
				break;
			}
			
			startActivity(intent);
		}
	}

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		logSelectItem("touch_managecallforward");
		setContentView(R.layout.manage_callforward);
		
		TextView title2 = (TextView)findViewById(R.id.header2);
		title2.setText(getString(R.string.manage_call_forwarding));

		numberInput = (EditText)findViewById(R.id.numberInput);
		
		// When a number is passed in, the field is prefilled and disabled, and the contact picker
		// and dial image are hidden, so only the type can still change.
		if (getIntent().getStringExtra("number") != null) {
			findViewById(R.id.dialImage).setVisibility(View.INVISIBLE);
			numberInput.setEnabled(false);
			numberInput.setText(getIntent().getStringExtra("number"));
			findViewById(R.id.addFromContacts).setVisibility(View.INVISIBLE);
		}
		
		errorScroll = (ShushScroll)findViewById(R.id.errorScroll);
		errorScroll.setVisibility(View.GONE);

		contentScroll = (ShushScroll)findViewById(R.id.scroll2);
		
		typeSpinner = (Spinner)findViewById(R.id.typeSpinner);
		// Spinner positions follow the order of the forward_types array, and that position picks
		// the case in onClick.
		typeSpinner.setAdapter(new BaseItemAdapter(this, R.layout.spinner_item, getResources().getStringArray(R.array.forward_types)));

		initialized = false;
	}
	
	protected void onResume() {
		super.onResume();
		if (!initialized && userProfile != null && userProfile.isComplete()) {
			initialized = true;
		}
	}
	
	Spinner typeSpinner;
	EditText numberInput;
	ShushScroll contentScroll;
	ShushScroll errorScroll;
	boolean initialized;
	

}

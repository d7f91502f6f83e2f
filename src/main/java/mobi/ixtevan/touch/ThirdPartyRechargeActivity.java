/*
 * Shows a prepaid recharge form with a card number and a phone number for another subscriber. The
 * phone can be typed in or picked from contacts. Picking needs READ_CONTACTS: if it is missing, a
 * request is made with code 108, and a grant opens the picker with code 100. onActivityResult then
 * lists the chosen contact's numbers. The recharge button checks both fields and sends them with
 * the default and profile parameters to the recharge endpoint.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.content.BaseResponseParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.result.ApiResult;
import app.ui2.HtmlAlertDialog;
import app.widget.AppUtils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.apache.http.message.BasicNameValuePair;

public class ThirdPartyRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Goes down by one each time the recharge form is rejected.
     */
    int errorCount = -1;
    EditText phoneField;
    LinearLayout container;
    ImageButton pickContactButton;

    /**
     * Also starts the permission request when it returns false. The pick then continues in
     * onRequestPermissionsResult rather than at the caller.
     */
    private boolean hasContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 108);
            return false;
        }
        return true;
    }

    /**
     * Checks only that each field is non-empty. A field with only spaces passes, since "  " has
     * length 2.
     */
    private boolean validateInputs() {
        if (((EditText)findViewById(R.id.card)).getText().toString().length() == 0) {
            return false;
        }

        if (((EditText)findViewById(R.id.phone)).getText().toString().length() == 0) {
            return false;
        }

        return true;
    }

    private void showError(int resId) {
        showMessageDialog(getString(R.string.app_name), getString(resId), false);
    }

    @Override
    public void onResponse(ApiResponse response) {

    }

    @Override
    public void onStart(ApiResult<String> result) {
        super.onStart(result);
        stopLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        startLoading();
    }

    @Override
    public void onResult(ApiResponse response) {
        super.onResult(response);
        stopLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the request code that both onClick and onRequestPermissionsResult give to
        // the contact picker.
        if (requestCode == 100) {
            // A cancelled pick leaves the phone field untouched.
            if (resultCode == RESULT_OK) {
                try {
                    Uri contactData = data.getData();
                    // The picked contact URI gives one row, and its _ID is used to find that
                    // contact's phone rows.
                    final Cursor phoneCursor = getContentResolver().query(contactData, null, null, null, null);

                    Cursor phoneCursors;
                    ContentResolver cr = getContentResolver();

                    if (phoneCursor.moveToFirst()) {
                        final String id = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        // get the user's phone number
                        String where = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                        String[] params = new String[]{id};
                        phoneCursors = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, where, params, null);

                        HtmlAlertDialog alert = new HtmlAlertDialog(context);

                        alert.setTitle("Choose Phone Number");

                        // list the contact's numbers, nothing preselected
                        alert.setSingleChoiceItems(phoneCursors, -1, ContactsContract.CommonDataKinds.Phone.NUMBER, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                phoneCursors.moveToPosition(which);
                                // Every non-digit run is removed, so "+1 (555) 010-2030" becomes
                                // "15550102030".
                                phoneField.setText(phoneCursors.getString(phoneCursors.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D+", ""));

                                dialog.dismiss();
                                // phoneCursors is closed here, after the chosen row has been read.
                                phoneCursors.close();
                            }
                        });
                        //create the dialog
                        alert.create().show();
                    }
                    // Only the first contact cursor is closed here, and the phone cursor stays
                    // open while its dialog is showing.
                    phoneCursor.close();
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pickContact) {
                try {
                    // Without the permission this only requests it. The picker opens later from
                    // onRequestPermissionsResult.
                    if (hasContactsPermission()) {
                        AppUtils.pickContact(this, 100);
                    }
                } catch (final Exception ignored) {
                }
        } else if (view.getId() == R.id.recharge) {
                if (validateInputs()) {
                    // Both values are read again from the layout at send time, so the request
                    // carries what is on screen at that moment.
                    ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getRechargeUrl(), ApiEndpoints.getDefaultParams(context), this, BaseResponseParser.class);
                    request.addParam(new BasicNameValuePair("card", ((EditText)findViewById(R.id.card)).getText().toString()));
                    request.addParam(new BasicNameValuePair("phone", ((EditText)findViewById(R.id.phone)).getText().toString()));
                    userProfile.addRequestParams(request);
                    request.execute();
                } else { // show dialog
                    showError(R.string.label_invalid_input);
                    errorCount--;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_thirdpartyrecharge");
        setContentView(R.layout.third_party_recharge_layout);
        ((TextView)findViewById(R.id.screenTitle)).setText(getString(R.string.label_recharge_thirdparty_prepaid));
        container = ((LinearLayout)findViewById(R.id.container));
        pickContactButton = ((ImageButton)findViewById(R.id.pickContact));
        phoneField = ((EditText)findViewById(R.id.phone));
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty result array, which Android delivers when the
        // permission dialog is interrupted.
        if ((requestCode == 108) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            AppUtils.pickContact(this, 100);
        }
    }
}

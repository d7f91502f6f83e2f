/*
 * Handles a postpaid credit transfer: it fetches transfer configuration from the app-config
 * endpoint, lets the user type or pick a phone number, and hands that number to AppUtils.sendSms.
 * Contact picking runs through a permission check, the system picker and onActivityResult. There a
 * dialog lists the chosen contact's numbers and writes the selected one, digits only, into the
 * number field. The config request reports to its own anonymous TaskListener rather than to this
 * activity. onResume closes the screen with a result code for complete profiles on certain tariffs
 * and for prepaid accounts.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.widget.AppUtils;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import mobi.ixtevan.touch.widget.MovableFloatingActionButton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;

import app.model.Option;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;

import app.billing.ListResponse;

import app.ui2.HtmlAlertDialog;

public class CreditTransferPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views bound once in initViews; the config reply writes into contactNameView and messageView.
     */
    TextView contactNameView,messageView;
    ArrayList<Option> contacts;
    ImageButton contactButton;
    EditText phoneInput;
    /**
     * Starts as an empty Option and is replaced by the first item of the config reply when that
     * reply has items.
     */
    Option selectedContact = new Option();
    MovableFloatingActionButton fab;

    @Override
    public void onResponse(ApiResponse result) {

    }

    /*
     ************************************************************************ data loading
     */

    private void loadTransferInfo() {
        List<NameValuePair> params = ApiEndpoints.buildRequestParams(this, true);
        // The type value postpaid-credit-transfer is added to the shared parameters, which include
        // the profile-dependent set requested with true.
        params.add(new BasicNameValuePair("type", "postpaid-credit-transfer"));
        ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getAppConfigUrl(), params, new TaskListener() {

            @Override
            public void onStart(ApiResult<String> apiResult) {
                stopLoading();
            }

            @Override
            public void onFinish() {
                startLoading();
            }

            @Override
            public void onResult(ApiResponse response) {
                stopLoading();
                // contacts is reset to an empty list on each reply and replaced only when the
                // reply carries items.
                contacts = new ArrayList<>();
                if(((ListResponse)response).getItems()!=null) {
                    contacts = ((ListResponse) response).getItems();
                    if (contacts.size() > 0) {
                        // The first item becomes the selection, and its code is shown in the
                        // contact name view.
                        selectedContact = ((ListResponse) response).getItems().get(0);
                        contactNameView.setText(selectedContact.getCode());
                    }
                }
                // The note replaces the message text only when non-empty; otherwise the layout's
                // text stays.
                if(((ListResponse)response).getNote()!=null&&!((ListResponse)response).getNote().isEmpty()){
                    messageView.setText(((ListResponse)response).getNote());
                }
            }
        }, ListResponse.class);
        userProfile.addRequestParams(request);
        request.execute();
    }

    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise it requests the
     * permission under code 108 and returns false, and onRequestPermissionsResult opens the picker
     * once access is granted.
     */
    private boolean checkContactPermission(){
        boolean ret = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    108);
        }else{
            ret = true;
        }

        return ret;
    }

    private boolean isPhoneEntered(){
        // Length is checked without trimming, so a number made only of spaces counts as entered.
        return ((TextView)findViewById(R.id.contactNumber)).getText().toString().length()!=0;
    }

    private void showError(int messageId){
        showMessageDialog(getString(2131886377), getString(messageId), false);
    }

    public void initViews(){
        contactNameView = (TextView)findViewById(R.id.contactName);
        contactButton = (ImageButton)findViewById(R.id.contactPick);
        phoneInput = (EditText)findViewById(R.id.contactNumber);
        messageView = (TextView)findViewById(R.id.msg);

        contactButton.setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
    }

    /*
     ************************************************************************ overrides
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one passed to AppUtils.pickContact.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK)
        {
            try {
                Uri contactDataUri = data.getData();
                Cursor cursor = getContentResolver().query(contactDataUri, null, null, null, null);
                ContentResolver cr = getContentResolver();
                if (cursor.moveToFirst()) {

                    // The picked contact's _ID is used to query its phone rows, one row per stored
                    // number.
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    final Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                    HtmlAlertDialog dialog = new HtmlAlertDialog(context);
                    dialog.setTitle("Choose Phone Number");
                    // No item is preselected, and the list labels come from the NUMBER column of
                    // the phones cursor.
                    dialog.setSingleChoiceItems(phones, -1, ContactsContract.CommonDataKinds.Phone.NUMBER, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            phones.moveToPosition(which);
                            // Non-digits are stripped, so "+1 (555) 010-2030" becomes
                            // "15550102030".
                            phoneInput.setText(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D+",""));
                            dialog.dismiss();
                            phones.close();
                        }
                    });

                    dialog.create().show();
                }
                // Only the contact cursor is closed here; the phones cursor stays open for the
                // dialog and is closed after a choice.
                cursor.close();
            }catch(Exception e){e.printStackTrace();}
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        {
            if (id == R.id.contactPick) {
                try {
                    // The picker opens right away only when permission was already granted;
                    // otherwise it opens from the permission callback.
                    if(checkContactPermission()) {
                        AppUtils.pickContact(this, 100);
                    }
                }catch(Exception e){}
            }
            else if (id == R.id.done) {
                // Sending needs a typed number and a profile; the fixed string "1155" and the
                // field text are passed to AppUtils.sendSms.
                if(isPhoneEntered()){
                    if(userProfile!=null) {
                        AppUtils.sendSms("1155", ((TextView) findViewById(R.id.contactNumber)).getText().toString(), context);
                    }else{
                        showError(R.string.error_login);
                    }
                }else{
                    showError(R.string.no_phone_entered);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_credittransfer");
        setContentView(R.layout.activity_credit_transfer_post);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.hyperlink_credit_transfer));
        // Views must be bound before the config request, since its reply writes into them.
        initViews();
        loadTransferInfo();

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { openRemoteUrl(); }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission requested.
        if(requestCode == 108 && grantResults.length>0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.pickContact(this, 100);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tariff check runs first, so a complete profile on one of these four tariffs gets
        // result 104 even if it is prepaid. Other prepaid profiles get 102, and either way the
        // screen closes.
        if (userProfile != null && userProfile.isComplete() && (userProfile.tariff.equals("sss") || userProfile.tariff.equals("predata") || userProfile.tariff.equals("postdata") || userProfile.tariff.equals("postresidential"))) {
            setResult(104);
            finish();
            return;
        } else if (userProfile != null && userProfile.isPrepaid()) {
            setResult(102);
            finish();
            return;
        }
    }
}

/*
 * Lets a user send a line recharge request by SMS. It fetches a list of areas from the app-config
 * endpoint and shows them in a dropdown that opens and closes on tap. The phone number is either
 * typed or taken from a picked contact. onResume loads the areas only for a complete profile, and
 * may close the screen at once with result 103 or 101, depending on the profile type. Picking a
 * contact first passes the READ_CONTACTS check (request code 108); a grant re-launches the picker
 * under request code 101. The post button checks the number and area, then hands the text to the
 * SMS app.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.base.BaseActivity;
import app.list.AreaAdapter;
import app.billing.ListResponse;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.ui2.HtmlAlertDialog;
import app.widget.AppUtils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PostToPreRechargeActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    EditText secondPhoneField;
    ImageButton contactButton;
    RelativeLayout container;
    ListView dropdownList;
    TextView selectedText;
    AreaAdapter dropdownAdapter;
    /**
     * Parallel to labels: index i of both comes from the same response item, so a tapped dropdown
     * position reads codes[position] directly.
     */
    String[] codes;
    String[] labels;
    /**
     * Null until an area is tapped; validateInputs rejects both null and empty.
     */
    String selectedCode;

    /**
     * Sends the common request params plus type=post-to-precharge. On a non-empty ListResponse the
     * listener rebuilds codes and labels and sets a new adapter. A null or empty item list leaves
     * the previous arrays and adapter in place.
     */
    private void loadAreas() {
        List<NameValuePair> params = ApiEndpoints.buildRequestParams(this, true);
        params.add(new BasicNameValuePair("type", "post-to-precharge"));
        ApiRequestTask areasTask = new ApiRequestTask(ApiEndpoints.getAppConfigUrl(), params,
                new TaskListener() {
                    @Override
                    public void onStart(ApiResult<String> item) {
                        stopLoading();
                    }

                    @Override
                    public void onFinish() {
                        startLoading();
                    }

                    @Override
                    public void onResult(ApiResponse item) {
                        stopLoading();
                        // The cast holds because the task was created with ListResponse.class.
                        ListResponse response = (ListResponse) item;
                        if (response.getItems() != null && response.getItems().size() > 0) {
                            codes = new String[response.getItems().size()];
                            labels = new String[response.getItems().size()];
                            for (int i = 0; i < response.getItems().size(); i++) {
                                // Each item's label goes into codes and its code into labels; the
                                // adapter shows labels, while the item click reads codes.
                                codes[i] = response.getItems().get(i).getLabel();
                                labels[i] = response.getItems().get(i).getCode();
                            }
                            dropdownAdapter = new AreaAdapter(context, labels);
                            dropdownList.setAdapter(dropdownAdapter);
                        }
                    }
                }, ListResponse.class);
        // Profile params are added before execute so they go out with the request.
        userProfile.addRequestParams(areasTask);
        areasTask.execute();
    }

    /**
     * Returns true only when the permission is already held. Otherwise it asks for it under
     * request code 108 and returns false, and onRequestPermissionsResult starts the pick after a
     * grant.
     */
    private boolean checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 108);
            return false;
        }
        return true;
    }

    /**
     * Reads msgBody, the same view held as phoneInput; an area must also have been chosen. Text
     * made only of spaces counts as filled.
     */
    private boolean validateInputs() {
        if (((EditText) findViewById(R.id.msgBody)).getText().toString().length() == 0) {
            return false;
        }
        if (selectedCode == null) {
            return false;
        }
        if (selectedCode.length() == 0) {
            return false;
        }
        return true;
    }

    private void showError(int message) {
        showMessageDialog(getString(R.string.errorTitle), getString(message), false);
    }

    @Override
    public void onResponse(ApiResponse response) {
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 101 && requestCode != 102) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            ContentResolver cr = getContentResolver();

            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // Queries all phone rows of the picked contact by its _ID; a contact with several
                // numbers yields several choices.
                final Cursor phones = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{id}, null);
                HtmlAlertDialog builder = new HtmlAlertDialog(context);

                builder.setTitle("Choose Phone Number");
                // A checked index of -1 starts the list with nothing selected; the list labels
                // come from the NUMBER column of the phones cursor.
                builder.setSingleChoiceItems(phones, -1, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // Moves the cursor to the tapped row before reading it. Code 101
                                // fills phoneInput and any other accepted code fills
                                // secondPhoneField. replaceAll strips every non-digit, e.g. "(03)
                                // 123-456" becomes "03123456".
                                phones.moveToPosition(item);
                                if (requestCode == 101) {
                                    phoneInput.setText(phones.getString(
                                            phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                    ).replaceAll("\\D+", ""));
                                } else {
                                    secondPhoneField.setText(phones.getString(
                                            phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                    ).replaceAll("\\D+", ""));
                                }
                                dialog.dismiss();
                                // The phones cursor stays open while the dialog is shown and is
                                // closed here once a number is chosen.
                                phones.close();
                            }
                        });
                builder.create().show();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.contact_pick) {
                try {
                    if (checkContactsPermission()) {
                        AppUtils.pickContact(this, 101);
                    }
                } catch (Exception e) {
                }
        } else if (view.getId() == R.id.post_button) {
                if (validateInputs()) {
                    if (userProfile != null) {
                        String msg = ((EditText) findViewById(R.id.msgBody)).getText().toString();
                        // When a default SMS app is known, the intent is pinned to it; when none
                        // is, the system lets the user choose a handler.
                        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this);
                        // Recharge request is sent as an SMS: number followed by "R" and the selected code
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra("address", "1166");
                        // For example, msg "03123456" and selectedCode "7" give the body
                        // "03123456R7".
                        sendIntent.putExtra("sms_body", msg + "R" + selectedCode);
                        if (defaultSmsPackage != null) {
                            sendIntent.setPackage(defaultSmsPackage);
                        }
                        startActivity(sendIntent);
                    } else {
                        showError(R.string.completeProfile);
                    }
                } else {
                    showError(R.string.inputsError);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("touch_posttoprerecharge");
        setContentView(R.layout.activity_post_to_pre);
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.recharge_type2));
        secondPhoneField = findViewById(R.id.secondPhone);
        container = findViewById(R.id.container);
        contactButton = findViewById(R.id.contact_button);
        phoneInput = findViewById(R.id.msgBody);
        // The lookup is scoped to dropdown_area so it gets the dropdown's own title view, not the
        // screen header found above by the same id.
        selectedText = findViewById(R.id.dropdown_area).findViewById(R.id.title);
        selectedText.setText(R.string.selectSomeone);
        selectedText.setTextColor(getResources().getColor(R.color.ufo_darkGrey));
        dropdownList = findViewById(R.id.dropdown_list);
        dropdownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both the adapter and codes, since both were built from the same
                // response.
                String selectedItem = dropdownAdapter.getItem(position).toString();
                selectedText.setText(selectedItem);
                selectedCode = codes[position];
                dropdownList.setVisibility(View.GONE);
            }
        });
        View dropDownButton = findViewById(R.id.dropdown_area);
        dropDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, then shows the list if it is hidden and hides it if it
                // is shown.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if(dropdownList.getVisibility() == View.VISIBLE){
                    dropdownList.setVisibility(View.GONE);
                }else{
                    dropdownList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 108) {
            // Empty grantResults means the request was cancelled; only a grant re-launches the
            // picker, with code 101.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.pickContact(this, 101);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Areas reload on every resume of a complete profile, replacing the previous list. A
        // prepaid-data postpaid profile ends the screen with 103 and a prepaid one with 101;
        // loadAreas has already started by then.
        if (userProfile != null && userProfile.isComplete()) {
            loadAreas();
            if (userProfile.isPreData() && userProfile.isPostPaid()) {
                setResult(103);
                finish();
            } else if (userProfile.isPrepaid()) {
                setResult(101);
                finish();
            }
        }
    }
}

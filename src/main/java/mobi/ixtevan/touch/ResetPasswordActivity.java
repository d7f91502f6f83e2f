/*
 * Sets a new password using a code, for the phone and username passed in the intent. The submit
 * button checks that all three fields are filled and that the new password equals its
 * confirmation, then posts phone, username, code and new password to the reset endpoint. The
 * activity is the request listener itself, and onResponse closes the screen.
 */
package mobi.ixtevan.touch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import app.content.BaseResponseParser;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    String phone;
    String username;


    /**
     * Returns false at the first empty field among code, new password and confirmation; any
     * character, including a space, counts as filled.
     */
    private boolean hasFilledFields() {
        if (((TextView) this.findViewById(R.id.old_password)).getText().toString().length() == 0) {
            return false;
        }
        if (((TextView) this.findViewById(R.id.new_password)).getText().toString().length() == 0) {
            return false;
        }
        if (((TextView) this.findViewById(R.id.confirm_new_password)).getText().toString().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Compares the two new password fields exactly, with case sensitivity.
     */
    private boolean passwordsMatch() {
        if (((TextView) this.findViewById(R.id.new_password)).getText().toString().equals(((TextView) this.findViewById(R.id.confirm_new_password)).getText().toString())) {
            return true;
        }
        return false;
    }

    private void showError(int resId) {
        showMessageDialog(getString(R.string.error_title), getString(resId), false);
    }

    @Override
    public void onResponse(ApiResponse s) {
    	// Closes the screen on any response, without checking its content.
    	finish();
    }

    @Override
    public void onClick(View view) {
        // Clicks on any view other than the submit button are ignored.
        if (view.getId() == R.id.button_submit) {
                if (hasFilledFields()) {
                    if (passwordsMatch()) {
                        ApiRequestTask requestTask = new ApiRequestTask(ApiEndpoints.getResetPasswordUrl(), ApiEndpoints.getDefaultParams(this.context), this, BaseResponseParser.class);
                    	requestTask.addParam(new BasicNameValuePair("phone", phone));
                    	requestTask.addParam(new BasicNameValuePair("username", username));
                        // The text of the old_password field is sent as the code parameter.
                        requestTask.addParam(new BasicNameValuePair("code", ((TextView) this.findViewById(R.id.old_password)).getText().toString()));
                        requestTask.addParam(new BasicNameValuePair("newpassword", ((TextView) this.findViewById(R.id.new_password)).getText().toString()));
                        this.userProfile.addRequestParams(requestTask);
                        requestTask.execute();
                        return;
                    }
                    // Empty fields are reported before a mismatch, because the match check runs
                    // only once all fields are filled.
                    showError(R.string.warning_mismatched_passwords);
                    return;
                }
                showError(R.string.warning_fill_in_all_fields);
                return;
        } else {
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logSelectItem("app_resetpassword");
        setContentView(R.layout.fragment_reset_password);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.title_activity_reset_password));

        // Either extra may be missing, in which case a null value is sent for that parameter.
        this.phone = getIntent().getStringExtra("phone");
        this.username = getIntent().getStringExtra("username");
    }
}

/*
 * Lets the user change username and password together. The send button requires all five fields to
 * be filled and the new and confirm passwords to match, then posts the old and new username and
 * password with the default and profile parameters. The cancel label opens ForgotPasswordActivity,
 * and any response closes the screen.
 */
package mobi.ixtevan.touch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;

import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import app.content.BaseResponseParser;

public class ChangeUsernameActivity extends BaseActivity implements View.OnClickListener{

	
	/**
	 * All five fields must be non-empty, and whitespace counts as content.
	 */
	private boolean hasAllFieldsFilled() {
		if (((TextView) findViewById(R.id.old_username)).getText().toString().length() == 0) {
			return false;
		}
		if (((TextView) findViewById(R.id.old_password)).getText().toString().length() == 0) {
			return false;
		}
		if (((TextView) findViewById(R.id.new_username)).getText().toString().length() == 0) {
			return false;
		}
		if (((TextView) findViewById(R.id.new_password)).getText().toString().length() == 0) {
			return false;
		}
		if (((TextView) findViewById(R.id.confirm_new_password)).getText().toString().length() == 0) {
			return false;
		}
		return true;
	}

	private boolean passwordsMatch() {
		String newPwd = ((TextView) findViewById(R.id.new_password)).getText().toString();
		String confirm = ((TextView) findViewById(R.id.confirm_new_password)).getText().toString();
		
		// Only the new password pair is compared; the usernames are not checked against each
		// other.
		if(newPwd.equals(confirm)){
			return true;
		}
		
		return false;
	}

	private void showErrorDialog(int msgres) {
		showMessageDialog(getString(R.string.error),getString(msgres),false);
	}

	
	@Override
	public void onResponse(ApiResponse apiResponse) {
		// Finishes on every response without reading apiResponse.
		finish();
	}

	@Override
	public void onClick(View v) {
		// The send button uses the send_change_pass_btn id. Other views map to 0 and match no
		// case.
		switch (v.getId() == R.id.cancel_btn ? 1 : v.getId() == R.id.send_change_pass_btn ? 2 : 0) {
		case 1:
			startActivity(new Intent(context,ForgotPasswordActivity.class));
			break;
		case 2:
			if (!hasAllFieldsFilled()) {
				showErrorDialog(R.string.debes_rellenar_tods_los_campos);
				return;
			}
			if (!passwordsMatch()) {
				showErrorDialog(R.string.las_contrasenas_no_coinciden);
				return;
			}
			
			// Four fields are sent; confirm_new_password is used only for the local match check.
			ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getChangeUsernameUrl(), ApiEndpoints.getDefaultParams(context), this, BaseResponseParser.class);
			task.addParam(new BasicNameValuePair("oldusername", ((TextView) findViewById(R.id.old_username)).getText().toString()));
			task.addParam(new BasicNameValuePair("oldpassword", ((TextView) findViewById(R.id.old_password)).getText().toString()));
			task.addParam(new BasicNameValuePair("newusername", ((TextView) findViewById(R.id.new_username)).getText().toString()));
			task.addParam(new BasicNameValuePair("newpassword", ((TextView) findViewById(R.id.new_password)).getText().toString()));
			userProfile.addRequestParams(task);
			task.execute();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs under the same item name as ChangePasswordActivity.
		logSelectItem("touch_changepassword");
		setContentView(R.layout.activity_change_username);
		
		((TextView)findViewById(R.id.intro_txt)).setText(getString(R.string.change_password_msg2));
		
		TextView tv = (TextView) findViewById(R.id.cancel_btn);
		// The cast requires the label's text to already be a Spannable; the underline covers its
		// whole length.
		Spannable wordtoSpan =  (Spannable) tv.getText();        
        wordtoSpan.setSpan(new UnderlineSpan(), 0, tv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}

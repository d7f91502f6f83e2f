/*
 * Lets the user change the password. The send button checks that the old, new and confirm fields
 * are filled and that new and confirm match, then posts the old and new passwords with the default
 * and profile parameters. The cancel label opens ForgotPasswordActivity, and any response closes
 * the screen.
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

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

	
	/**
	 * Reads the fields from the views on each call. Only empty text fails, so spaces alone count
	 * as filled.
	 */
	private boolean hasAllFieldsFilled() {
		if (((TextView) findViewById(R.id.old_password)).getText().toString().length() == 0) {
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
		
		// The comparison is exact and case-sensitive, and the confirm value is never sent.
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
		// Finishes on every response; apiResponse is not inspected here.
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// Maps the view id to 1 for cancel and 2 for send. Any other view maps to 0 and matches no
		// case.
		switch (v.getId() == R.id.cancel_btn ? 1 : v.getId() == R.id.send_change_pass_btn ? 2 : 0) {
		case 1:
			startActivity(new Intent(context, ForgotPasswordActivity.class));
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
			
			ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getChangePasswordUrl(), ApiEndpoints.getDefaultParams(context), this, BaseResponseParser.class);
			task.addParam(new BasicNameValuePair("oldpassword", ((TextView) findViewById(R.id.old_password)).getText().toString()));
			task.addParam(new BasicNameValuePair("newpassword", ((TextView) findViewById(R.id.new_password)).getText().toString()));
			// userProfile adds its own parameters to the task before execute starts the request.
			userProfile.addRequestParams(task);
			task.execute();
			break;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logSelectItem("touch_changepassword");
		setContentView(R.layout.activity_change_password);
		
		((TextView)findViewById(R.id.intro_txt)).setText(getString(R.string.change_password_msg));
		
		TextView tv = (TextView) findViewById(R.id.cancel_btn);
		// The cast requires the cancel label's text to already be a Spannable; the underline
		// covers its full length.
		Spannable wordtoSpan =  (Spannable) tv.getText();        
        wordtoSpan.setSpan(new UnderlineSpan(), 0, tv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
	}


}

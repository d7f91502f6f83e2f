/*
 * Starts a password reset: submit checks that username and phone are filled in and posts both.
 * onResponse then opens ResetPasswordActivity with them as phone and username extras and closes
 * this screen.
 */
package mobi.ixtevan.touch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.content.BaseResponseParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

public class ForgotPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Both fields must be non-empty; their content is not checked beyond that.
	 */
	private boolean hasRequiredFields() {
		if (((TextView) findViewById(R.id.username_input)).getText().toString()
				.length() == 0)
			return false;
		if (((TextView) findViewById(R.id.phone_input)).getText().toString()
				.length() == 0)
			return false;
		return true;
	}

	private void showValidationError(int id) {
		showMessageDialog(getString(R.string.dialog_error_title), getString(id), false);
	}

	@Override
	public void onResponse(ApiResponse result) {
		// The extras are read from the fields when the answer arrives, not when the request was
		// sent, so they carry whatever the fields show at that moment.
		Intent intent = new Intent(context, ResetPasswordActivity.class);
		intent.putExtra("phone",
				((TextView) findViewById(R.id.phone_input)).getText().toString());
		intent.putExtra("username", ((TextView) findViewById(R.id.username_input))
				.getText().toString());

		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			if (hasRequiredFields()) {
				ApiRequestTask request = new ApiRequestTask(
						ApiEndpoints.getForgotPasswordUrl(),
						ApiEndpoints.getDefaultParams(context), this,
						BaseResponseParser.class);
				request.addParam(new BasicNameValuePair("phone",
						((TextView) findViewById(R.id.phone_input)).getText()
								.toString()));
				request.addParam(new BasicNameValuePair("username",
						((TextView) findViewById(R.id.username_input)).getText()
								.toString()));
				// Adds the profile's own request parameters on top of the defaults and the two
				// fields.
				userProfile.addRequestParams(request);
				request.execute();
			} else {
				showValidationError(R.string.validation_required);
			}
		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		logSelectItem("touch_forgotpassword");

		setContentView(R.layout.forgot_password);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.title_forgot_password));

	}

}

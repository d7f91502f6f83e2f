/*
 * Asks the server to recover a username for a phone number: submit posts the phone field once it
 * is non-empty, and any reply closes the screen.
 */
package mobi.ixtevan.touch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.content.BaseResponseParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

public class ForgotUsernameActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Only the phone field is required, and any non-empty text passes.
	 */
	private boolean hasRequiredFields() {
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
		// The reply is not inspected; reaching onResponse is enough to close the screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			if (hasRequiredFields()) {
				ApiRequestTask request = new ApiRequestTask(
						ApiEndpoints.getForgotUsernameUrl(),
						ApiEndpoints.getDefaultParams(context), this,
						BaseResponseParser.class);
				request.addParam(new BasicNameValuePair("phone",
						((TextView) findViewById(R.id.phone_input)).getText()
								.toString()));

				// Adds the profile's request parameters on top of the defaults and the phone, as
				// the other account screens do.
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

		logSelectItem("touch_forgotusername");
		setContentView(R.layout.forgot_username);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.title_forgot_username));

	}

}

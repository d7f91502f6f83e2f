/*
 * Shows the signed-in user's profile and saves edits to first name, last name and email. onResume
 * fetches the profile with state set to STATE_LOAD, and submit validates the fields and posts them
 * with state set to STATE_SAVE. Both requests answer into onResponse, which refreshes the fields
 * and closes the screen only after a save.
 */
package mobi.ixtevan.touch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

import app.base.BaseActivity;
import app.content.UserParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

/**
 * Profile editor. It reloads the profile on every resume and saves on submit. The state field
 * tells the shared onResponse which request answered.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Only ever compared with state, so the two values just need to differ.
	 */
	private static int STATE_LOAD = 10;
	private static int STATE_SAVE = 11;
	int state = STATE_LOAD;

	/**
	 * True only when first name, last name and email are all non-empty; phone and username are not
	 * checked here and are not sent on save.
	 */
	private boolean hasRequiredFields() {
		if (((TextView) findViewById(R.id.firstname)).getText().toString().length() == 0)
			return false;
		if (((TextView) findViewById(R.id.lastname)).getText().toString().length() == 0)
			return false;
		if (((TextView) findViewById(R.id.email)).getText().toString().length() == 0)
			return false;
		return true;
	}

	private void showValidationError(int id) {
		showMessageDialog(getString(R.string.dialog_error_title), getString(id), false);
	}

	@Override
	public void onResponse(ApiResponse response) {
		// A user that is not complete is neither stored nor used, and the fields then show the
		// profile already held.
		UserParser parser = (UserParser) response;
		if (parser.getUser().isComplete()) {
			parser.getUser().save(context);
			userProfile = parser.getUser();
		}

		((EditText) findViewById(R.id.firstname))
				.setText(userProfile.firstName);
		((EditText) findViewById(R.id.lastname)).setText(userProfile.lastName);
		((EditText) findViewById(R.id.phone)).setText(userProfile.phone);
		((EditText) findViewById(R.id.email)).setText(userProfile.email);
		((EditText) findViewById(R.id.username)).setText(userProfile.username);
		// After a save the screen closes; after a load it stays open with the fields filled.
		if (state == STATE_SAVE) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.submit) {
			if (hasRequiredFields()) {
					// Set before the request runs so that onResponse treats its answer as a save.
					state = STATE_SAVE;
					ApiRequestTask request = new ApiRequestTask(
							ApiEndpoints.getEditProfileUrl(),
							ApiEndpoints.getDefaultParams(context), this,
							UserParser.class);
					request.addParam(new BasicNameValuePair("firstname",
							((TextView) findViewById(R.id.firstname)).getText()
									.toString()));
					request.addParam(new BasicNameValuePair("lastname",
							((TextView) findViewById(R.id.lastname)).getText()
									.toString()));
					request.addParam(new BasicNameValuePair("email",
							((TextView) findViewById(R.id.email)).getText()
									.toString()));
					userProfile.addRequestParams(request);
					request.execute();
			} else {
				showValidationError(R.string.validation_required);
			}
		} else if (id == R.id.change_username) {
			// When the user comes back, onResume reloads the profile, so a changed username
			// appears in the field.
			startActivity(new Intent(context, ChangeUsernameActivity.class));
		} else if (id == R.id.change_password) {
			startActivity(new Intent(context, ChangePasswordActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		logSelectItem("touch_editprofile");

		setContentView(R.layout.edit_profile);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.edit_profile));

		// Underlines the whole link text; the cast needs the text to be a Spannable.
		TextView link = (TextView) findViewById(R.id.change_password);
		Spannable spannable = (Spannable) link.getText();
		int length = spannable.length();
		spannable.setSpan(new UnderlineSpan(), 0, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a complete profile no request is made, and the fields keep what the layout gives
		// them.
		if (userProfile != null && userProfile.isComplete()) {
			state = STATE_LOAD;
			ApiRequestTask request = new ApiRequestTask(
					ApiEndpoints.getProfileUrl(),
					ApiEndpoints.getDefaultParams(context), this,
					UserParser.class);
			userProfile.addRequestParams(request);
			request.execute();
		}
	}

}

/*
 * Runs the settings screen: three on/off toggles for animation, sound and push notifications
 * stored through PrefsHelper, share buttons, and sign-in or logout. Sound and animation flip
 * locally at once. The notification toggle and the two share buttons send requests with this
 * activity as listener, and onClick sets retryCount to 1, 990 or 991 before each so that
 * onResponse can tell the replies apart. Logout asks for confirmation, posts to the sign-out URL
 * and then opens sign-in or shows an account message, and a successful sign-in under request 104
 * closes settings with result 107. updateLoginViews rereads the profile on every resume to switch
 * the sign-in row between its two states.
 */
package mobi.ixtevan.touch;

import app.base.SocialActivity;
import app.content.BaseResponseParser;
import app.content.SocialShareParser;
import app.result.ApiResult;
import app.network.AccountItem;
import app.network.AccountItemCopy;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.PrepaidAccountItem;
import app.network.TaskListener;
import app.ui2.HtmlAlertDialog;
import app.widget.PrefsHelper;
import app.widget.UserProfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

public class SettingsActivity extends SocialActivity implements
		View.OnClickListener, TaskListener {

	private void openSignin() {
		// dontauto is passed to the sign-in screen, and request code 104 is what onActivityResult
		// matches to close settings with result 107.
		Intent signIn = new Intent(context, SigninActivity.class);
		signIn.putExtra("dontauto", true);
		startActivityForResult(signIn, 104);
	}
	
	private void confirmLogout() {

		final HtmlAlertDialog dlg = new HtmlAlertDialog(context);
		dlg.setTitle(getString(R.string.logout));

		dlg.setMessage(getString(R.string.logout_msg));

		dlg.setPositiveButton(getString(android.R.string.ok), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The sign-out request takes the session before the profile is cleared.
				logout();
				UserProfile.loadInstance(context).clear(context);
			}
		});

		dlg.setNegativeButton(getString(android.R.string.cancel), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		dlg.show();
	}
	
	/**
	 * Each toggle is redrawn the same way from its stored preference: the button's selected state,
	 * an on or off label, and the container's gravity, left for on and right for off, which moves
	 * the label across.
	 */
	private void refreshToggles() {
	
		boolean enabled;
		
		enabled = PrefsHelper.isAnimationEnabled(context);
		findViewById(R.id.btnAnimationToggle).setSelected(enabled);
		TextView tv = (TextView)findViewById(R.id.animationMode);
		LinearLayout ll = (LinearLayout)findViewById(R.id.animationContainer);
		if (enabled)
		{
			ll.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

			tv.setText(getString(R.string.toggle_on));
		} else
		{
			ll.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			tv.setText(getString(R.string.toggle_off));
		}
		
		
		enabled = PrefsHelper.isSoundEnabled(context);
		findViewById(R.id.btnSoundToggle).setSelected(enabled);
		tv = (TextView)findViewById(R.id.soundMode);
		ll = (LinearLayout)findViewById(R.id.soundContainer);
		if (enabled)
		{
			ll.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

			tv.setText(getString(R.string.toggle_on));
		} else
		{
			ll.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			tv.setText(getString(R.string.toggle_off));
		}

		enabled = PrefsHelper.isNotificationEnabled(context);
		findViewById(R.id.btnNotificationToggle).setSelected(enabled);
		tv = (TextView)findViewById(R.id.notificationMode);
		ll = (LinearLayout)findViewById(R.id.notificationContainer);
		if (enabled)
		{
			ll.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

			tv.setText(getString(R.string.toggle_on));
		} else
		{
			ll.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			tv.setText(getString(R.string.toggle_off));
		}
		

	}
	
	@Override
	public void onResponse(ApiResponse res) {

		// retryCount serves as a request tag here: onClick sets it just before sending each
		// request whose reply lands in this method.
		switch (retryCount)
		{
		case 1:
			// The stored notification flag flips only when the server replies, unlike sound and
			// animation, which flip at once on tap.
			PrefsHelper.setNotificationEnabled(context, !PrefsHelper.isNotificationEnabled(context));
			refreshToggles();
			break;
		case 990:
			// The share request was built with SocialShareParser, so the cast holds; the Facebook
			// fields go straight on to shareToFacebook.
			SocialShareParser data = (SocialShareParser)res;
			shareToFacebook(data.getFacebookText(), data.getFacebookTitle(), data.getFacebookLink(), data.getFacebookDescription(), data.getFacebookImage());
			
			break;
		case 991:
			SocialShareParser tdata = (SocialShareParser)res;
			// Only the Twitter text is used, and it is passed to loginWithOAuth from the social
			// base class.
			loginWithOAuth(tdata.getTwitterText());

			break;
		}
	}

	public void logout() {
		ApiRequestTask task = new ApiRequestTask(
				ApiEndpoints.getSignOutUrl(), ApiEndpoints.buildDefaultParams(context),
				new TaskListener() {

					@Override
					public void onStart(ApiResult<String> res) {
						
						stopLoading();
					}

					@Override
					public void onFinish() {
						
						startLoading();
					}

					@Override
					public void onResult(ApiResponse res) {
						
						// On any sign-out reply, debug and strict modes and the student and
						// my-status buttons are switched off before the reply is examined.
						App.debugEnabled = false;
						App.strictMode = false;
						PrefsHelper.setShowStudentButton(context, false);
						PrefsHelper.setShowMyStatusButton(context, false);
						
						stopLoading();
						// A PrepaidAccountItem result shows its name and number in a message; any
						// other result is cast to AccountItemCopy, then the login views are
						// redrawn and sign-in is opened.
						if (res.createResult() instanceof PrepaidAccountItem) {

							AccountItem data = (PrepaidAccountItem) res
									.createResult();
							showMessageDialog(data.getName(), data.getNumber(), false);
						} else {
							AccountItemCopy data = (AccountItemCopy) res.createResult();
							updateLoginViews();
							openSignin();
						}
					}

				}, BaseResponseParser.class);

		userProfile.addRequestParams(task);
		task.execute();
	}
	
	public void updateLoginViews()
    {
		// Reads the profile through UserProfile.loadInstance on every call rather than through the
		// inherited userProfile field.
		if (UserProfile.loadInstance(context).isComplete())
		{
			((TextView)findViewById(R.id.signinTitle)).setText(R.string.logout);
			findViewById(R.id.edit_profile_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.signinLine).setVisibility(View.VISIBLE);
		} else
		{
			((TextView)findViewById(R.id.signinTitle)).setText(R.string.bottom_signin);
			findViewById(R.id.edit_profile_btn).setVisibility(View.GONE);
			findViewById(R.id.signinLine).setVisibility(View.GONE);
		}
    }

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the one after a successful sign-in, plays the left slide
		// animations.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful sign-in started by openSignin closes settings, passing result 107 back
		// to the caller.
		if (requestCode==104 && resultCode==RESULT_OK)
		{
			setResult(107);
			finish();
		}
	}

	@Override
	public void onClick(View view) {

		
		if (view.getId() == R.id.back) {
			onBack(view);
		} else if (view.getId() == R.id.btnNotificationToggle) {
	    {
	    	// Without a stored push token the toggle only shows a message: no request is sent and
	    	// the preference stays as it was.
	    	String pushToken = PrefsHelper.getOldPushToken(context);
	    	if (pushToken == null || pushToken.equals(""))
	    	{
	    		showMessageDialog(getString(R.string.push_notification_disabled), getString(R.string.push_notification_disabled_msg), false);
	    		return;
	    	}

			retryCount = 1;
			ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getNotificationsUrl(), ApiEndpoints.buildDefaultParams(context),
					this, BaseResponseParser.class);
			// Session parameters are added only for a complete profile, so a signed-out user's
			// request carries just the default parameters and the token.
			if (userProfile != null && userProfile.isComplete()) {
				userProfile.addRequestParams(task);
			}
			task.addParam(new BasicNameValuePair("token", pushToken));
			// active is the opposite of the current setting: with notifications on it sends 0, and
			// onResponse then flips the stored flag to match.
			task.addParam(new BasicNameValuePair("active", PrefsHelper.isNotificationEnabled(context)?"0":"1"));
			task.execute();
	    	
			// This redraw runs before the reply arrives, so the toggle keeps showing the old state
			// until onResponse flips it.
			refreshToggles();

	    }
		} else if (view.getId() == R.id.btnSoundToggle) {
			PrefsHelper.setSoundEnabled(context, !PrefsHelper.isSoundEnabled(context));
			refreshToggles();
			
		} else if (view.getId() == R.id.btnAnimationToggle) {
			PrefsHelper.setAnimationEnabled(context, !PrefsHelper.isAnimationEnabled(context));
			refreshToggles();
		} else if (view.getId() == R.id.sharefacebook) {
	    	retryCount = 990;
			ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getShareUrl(), ApiEndpoints.buildDefaultParams(context),
					this, SocialShareParser.class);
			if (userProfile != null && userProfile.isComplete()) {
				userProfile.addRequestParams(task);
			}
			// type=app selects the app share content; the Twitter branch sends the same request
			// and differs only in its retryCount.
			task.addParam(new BasicNameValuePair("type", "app"));
			task.execute();
		} else if (view.getId() == R.id.sharetwitter) {
	    	retryCount = 991;
			ApiRequestTask task2 = new ApiRequestTask(ApiEndpoints.getShareUrl(), ApiEndpoints.buildDefaultParams(context),
					this, SocialShareParser.class);
			if (userProfile != null && userProfile.isComplete()) {
				userProfile.addRequestParams(task2);
			}
			task2.addParam(new BasicNameValuePair("type", "app"));
			task2.execute();
		} else if (view.getId() == R.id.sharemail) {
	    	// Mail sharing uses local strings only and sends no request.
	    	shareText(getString(R.string.share_app_title), getString(R.string.share_app_text));
		} else if (view.getId() == R.id.btnSignin) {
	    	// The same button logs out after a confirmation or opens sign-in, chosen by whether
	    	// the stored profile is complete.
	    	if (UserProfile.loadInstance(context).isComplete())
			{
				confirmLogout();
			} else
			{
				openSignin();
			}
		} else if (view.getId() == R.id.edit_profile_btn) {
	    	startActivity(new Intent(context, EditProfileActivity.class));
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
	 logSelectItem("touch_settings");
		setContentView(R.layout.activity_settings);
	
		// set up title
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getString(R.string.settings));
		
		// set up toggles
		refreshToggles();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Redrawn on every resume, so the row matches the profile after returning from sign-in or
		// from the profile editor.
		updateLoginViews();
	}
}

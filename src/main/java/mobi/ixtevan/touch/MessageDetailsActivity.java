/*
 * Shows one Address passed in the "msg" extra and lets the user clear it. Clearing asks for
 * confirmation, then sends the Address street as the "message" parameter to the hide-messages
 * endpoint. Any response finishes the screen. onStart switches to the error view, and its retry
 * button only switches back without resending.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.base.BaseActivity;
import app.content.SmsParser;
import app.model.Address;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.ui2.HtmlAlertDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageDetailsActivity extends BaseActivity implements OnClickListener {

	public void onResponse(ApiResponse response) {
		finish();
	}
	
	public void onStart(ApiResult<String> apiResult) {
		super.onStart(apiResult);
		
		contentScroll.setVisibility(View.GONE);
		errorScroll.setVisibility(View.VISIBLE);

		Button retry = (Button)errorScroll.findViewById(R.id.retryBtn);
		retry.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				contentScroll.setVisibility(View.VISIBLE);
				errorScroll.setVisibility(View.GONE);
			}
		});
	}

	public void onClick(View v) {
		// Only the clearMessage button is handled. The request is sent only after OK is pressed;
		// Cancel just closes the dialog.
		if (v.getId() == R.id.clearMessage) {
				HtmlAlertDialog builder = new HtmlAlertDialog(context);
				builder.setMessage("Are you sure you want to clear this message?");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						clearMessage();
					}
				});
				builder.setNegativeButton("Cancel", null);
				builder.show();
		}
	}
	
	private void clearMessage() {
		List<NameValuePair> params = ApiEndpoints.getDefaultParams(context);
		// The street value is sent as the "message" parameter, although this screen never displays
		// it.
		params.add(new BasicNameValuePair("message", message.getStreet()));
		ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getHideMessagesUrl(), params, this, SmsParser.class);
		userProfile.addRequestParams(request);
		request.execute();
	}
	

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		logSelectItem("touch_messagedetails");
		setContentView(R.layout.message_details);
		
		TextView title2 = (TextView)findViewById(R.id.header2);
		title2.setText(getString(R.string.invoice_details));
		
		errorScroll = (ShushScroll)findViewById(R.id.errorScroll);
		errorScroll.setVisibility(View.GONE);

		contentScroll = (ShushScroll)findViewById(R.id.scroll2);
		
		// The extra must be a Serializable Address. It is dereferenced right away, so a missing
		// extra fails here.
		message = (Address)getIntent().getSerializableExtra("msg");
		
		// Views are filled from the getters as written: the msgStreet view gets getCity, and the
		// msgCity view gets getState.
		TextView tv = (TextView)findViewById(R.id.msgCountry);
		tv.setText(message.getCountry());
		tv = (TextView)findViewById(R.id.msgStreet);
		tv.setText(message.getCity());
		tv = (TextView)findViewById(R.id.msgCity);
		tv.setText(message.getState());
		tv = (TextView)findViewById(R.id.msgZip);
		tv.setText(message.getZip());

		initialized = false;
	}
	
	protected void onResume() {
		super.onResume();
		if (!initialized && userProfile != null && userProfile.isComplete()) {
			initialized = true;
		}
	}
	
	Address message;
	ShushScroll contentScroll;
	ShushScroll errorScroll;
	boolean initialized;

}

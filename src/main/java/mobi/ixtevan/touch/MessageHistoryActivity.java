/*
 * Shows the user's message history as rows under a bold header row. onResume clears the container,
 * re-adds the header and starts a request, and onResponse appends one row per Address from the
 * parsed reply. Rows with a country open MessageDetailsActivity for that Address. onStart swaps
 * the content for an error panel whose retry button swaps back and requests again.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;

import app.base.BaseActivity;
import app.content.SmsParser;
import app.model.Address;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

public class MessageHistoryActivity extends BaseActivity implements OnClickListener {

	LinearLayout historyContainer;
	ShushScroll contentScroll;
	ShushScroll errorScroll;
	TextView headerText;
	View headerRow;
	boolean reloadPending;

	/**
	 * Builds one row from the cell layout: the state and zip on two lines in the first column, the
	 * country in the second and the phone in the third.
	 */
	private View buildMessageView(final Address message) {
		View messageView = inflateAndStyle(R.layout.cell_address);

		TextView msgDetails = (TextView) messageView
				.findViewById(R.id.address_name);
		msgDetails.setText(message.getState().concat("\n")
				.concat(message.getZip()));
		msgDetails.setTextColor(getResources().getColor(R.color.Grey));
		// The cast requires the TextView to hold a Spannable buffer. The black span runs from the
		// line break to the end, so only the zip line turns black: "CA", a line break and "90210"
		// give length 8, start 2 and end 8.
		Spannable contrastRange = (Spannable) msgDetails.getText();
		int start = contrastRange.toString().indexOf("\n");
		int end = contrastRange.length();
		contrastRange.setSpan(
				new TextAppearanceSpan(null, 0, -1, getResources()
						.getColorStateList(R.color.Black), getResources()
						.getColorStateList(R.color.Black)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView msgDetails1 = (TextView) messageView
				.findViewById(R.id.address_region);
		msgDetails1.setText(message.getCountry());
		msgDetails1.setTextColor(getResources().getColor(R.color.Grey));

		TextView msgPhone = (TextView) messageView
				.findViewById(R.id.address_phone);
		msgPhone.setText(message.getPhone());
		msgPhone.setTextColor(getResources().getColor(R.color.Grey));

		// The arrow and the click listener are added only for a non-null, non-empty country, so
		// other rows do not respond to taps.
		if (message.getCountry() != null && message.getCountry().length() > 0) {
			msgPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow, 0);
			messageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent messageInt = new Intent(MessageHistoryActivity.this,
							MessageDetailsActivity.class);
					messageInt.putExtra("msg", message);
					startActivity(messageInt);

				}
			});
		}

		return messageView;
	}

	private void loadHistory() {
		ApiRequestTask request = new ApiRequestTask(
				ApiEndpoints.getMessagesUrl(), ApiEndpoints
						.getDefaultParams(context), this, SmsParser.class);
		// The profile's parameters are added unconditionally, so userProfile must be set before
		// this runs.
		userProfile.addRequestParams(request);
		request.execute();
	}

	/**
	 * The header reuses the data rows' cell layout so its three columns line up with theirs.
	 * headerText is reassigned for each column and ends on the phone column.
	 */
	private void addPlaceholderRow() {
		headerRow = inflateAndStyle(R.layout.cell_address);

		headerText = (TextView) headerRow.findViewById(R.id.address_name);
		headerText.setText(getString(R.string.sms_details));
		headerText.setTextColor(getResources().getColor(R.color.APP_HEADER_TEXT));
		headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);

		headerText = (TextView) headerRow.findViewById(R.id.address_region);
		headerText.setText(getString(R.string.sms_time));
		headerText.setTextColor(getResources().getColor(R.color.APP_HEADER_TEXT));
		headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);

		headerText = (TextView) headerRow.findViewById(R.id.address_phone);
		headerText.setText(getString(R.string.sms_details_address));
		headerText.setTextColor(getResources().getColor(R.color.APP_HEADER_TEXT));
		headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);

		historyContainer.addView(headerRow);
	}

	@Override
	public void onResponse(ApiResponse response) {
		SmsParser parser = (SmsParser) response;
		Address[] messages = parser.getSms();
		// Rows are appended after whatever the container already holds, and an empty array leaves
		// only the header.
		for (int i = 0; i < messages.length; i++) {
			View messageView = buildMessageView(messages[i]);
			// INVISIBLE rather than GONE hides the last divider but keeps its space.
			if (i == messages.length - 1) {
				messageView.findViewById(R.id.address_breaker).setVisibility(
						View.INVISIBLE);
			}
			historyContainer.addView(messageView);

		}

	}

	/**
	 * Hides the content behind the error panel and arms its retry button, which reverses the swap
	 * and calls loadHistory again.
	 */
	@Override
	public void onStart(ApiResult<String> error) {
		super.onStart(error);
		contentScroll.setVisibility(View.GONE);
		errorScroll.setVisibility(View.VISIBLE);
		Button retryBtn = (Button) errorScroll
				.findViewById(R.id.error_message_retry);
		retryBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contentScroll.setVisibility(View.VISIBLE);
				errorScroll.setVisibility(View.GONE);
				loadHistory();

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logSelectItem("touch_messagehistory");
		setContentView(R.layout.ad_list);

		((TextView) findViewById(R.id.activity_title))
				.setText(getString(R.string.action_messages));

		historyContainer = (LinearLayout) findViewById(R.id.ad_container);

		errorScroll = (ShushScroll) findViewById(R.id.error_message);
		errorScroll.setVisibility(View.GONE);
		contentScroll = (ShushScroll) findViewById(R.id.content);
		
		// When the profile is complete, onResume replaces this header. Otherwise it stays as the
		// only row.
		addPlaceholderRow();

		reloadPending = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every return to the screen, so the list is rebuilt from scratch each time.
		if (userProfile != null && userProfile.isComplete()) {
			historyContainer.removeAllViews();
			addPlaceholderRow();
			loadHistory();
			reloadPending = true;
		}
	}

}

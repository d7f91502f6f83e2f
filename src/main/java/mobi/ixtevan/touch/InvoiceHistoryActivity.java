/*
 * Shows a list of history entries fetched from the messages endpoint, one row per Address, under a
 * bold header row. onCreate wires the views and adds the header. When the user profile is
 * complete, onResume clears the container, re-adds the header and calls loadHistory. That
 * request's task delivers either to onResponse, which appends rows, or to onStart, which shows the
 * error view with a retry button. Tapping a row opens MessageDetailsActivity with that Address.
 * historyContainer holds both the header and the rows, so after each reload the header sits first.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.base.BaseActivity;
import app.model.Address;
import app.content.SmsParser;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;

import java.util.List;

import org.apache.http.NameValuePair;

public class InvoiceHistoryActivity extends BaseActivity implements OnClickListener {
	/**
	 * Casts the response to SmsParser, the same parser class that loadHistory hands to the task.
	 * Rows are appended after the header in array order, and an empty array adds nothing.
	 */
	public void onResponse(ApiResponse response) {
		SmsParser messages = (SmsParser) response;
		Address[] msgs = messages.getSms();

		for (int i = 0; i < msgs.length; i++) {
			View item = buildHistoryItem(msgs[i]);

			// Hides the separator on the last row only: with three entries, rows 0 and 1 keep
			// theirs and row 2 loses it.
			if (i == msgs.length - 1)
				item.findViewById(R.id.separator).setVisibility(View.INVISIBLE);

			historyContainer.addView(item);
		}
	}

	public void onStart(ApiResult<String> apiResult) {
		super.onStart(apiResult);

		contentScroll.setVisibility(View.GONE);
		errorScroll.setVisibility(View.VISIBLE);

		// Retry restores the content view and then calls loadHistory again; rows from the new
		// response are appended to whatever the container already holds.
		Button retry = (Button)errorScroll.findViewById(R.id.retryBtn);
		retry.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				contentScroll.setVisibility(View.VISIBLE);
				errorScroll.setVisibility(View.GONE);
				loadHistory();
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		logSelectItem("touch_invoicehistory");
		setContentView(R.layout.invoice_history);

		TextView title2 = (TextView)findViewById(R.id.header2);
		title2.setText(getString(R.string.invoice_history));

		historyContainer = (LinearLayout)findViewById(R.id.scrollLinear2);

		errorScroll = (ShushScroll)findViewById(R.id.errorScroll);
		errorScroll.setVisibility(View.GONE);

		contentScroll = (ShushScroll)findViewById(R.id.scroll);

		addHeaders();

		needsRefresh = false;

		findViewById(R.id.progress).setVisibility(View.VISIBLE);
	}

	protected void onResume() {
		super.onResume();
		if (userProfile != null && userProfile.isComplete()) {
			// Clearing first stops rows and headers from piling up across resumes, including the
			// header that onCreate added.
			historyContainer.removeAllViews();
			addHeaders();
			loadHistory();
			needsRefresh = true;
		}
	}

	private View buildHistoryItem(Address address) {
		View item = inflateAndStyle(R.layout.contact_list_item);

		TextView itemName = (TextView)item.findViewById(R.id.contactName);
		// Builds two lines, state then zip; for example "CA" and "90210" give "CA\n90210".
		itemName.setText(address.getState().concat("\n").concat(address.getZip()));
		itemName.setTextColor(getResources().getColor(R.color.green_text));
		// Second line of the name is shown in gray
		Spannable itemNameText = (Spannable)itemName.getText();
		// The newline is always inserted above, so star is never -1. For "CA\n90210", star is 2
		// and len is 8, so the span grays characters 2 to 7, which are the newline and the zip.
		int star = itemNameText.toString().indexOf("\n");
		int len = itemNameText.length();
		itemNameText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, getResources().getColorStateList(R.color.gray), getResources().getColorStateList(R.color.gray)), star, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView itemCountry = (TextView)item.findViewById(R.id.contactPhone);
		itemCountry.setText(address.getCountry());
		itemCountry.setTextColor(getResources().getColor(R.color.green_text));

		TextView itemPhone = (TextView)item.findViewById(R.id.editContact);
		itemPhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_forward, 0);
		itemPhone.setText(address.getPhone());
		itemPhone.setTextColor(getResources().getColor(R.color.green_text));

		item.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(InvoiceHistoryActivity.this, MessageDetailsActivity.class);
				// The Address is read back in MessageDetailsActivity with getSerializableExtra
				// under the same "msg" key.
				intent.putExtra("msg", address);
				startActivity(intent);
			}
		});

		return item;
	}

	/**
	 * Results arrive in onResponse or onStart. userProfile must be non-null; both callers run only
	 * after onResume saw a complete profile.
	 */
	private void loadHistory() {
		List<NameValuePair> params = ApiEndpoints.getDefaultParams(context);
		ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getMessagesUrl(), params, this, SmsParser.class);
		userProfile.addRequestParams(task);
		task.execute();
	}

	private void addHeaders() {
		// Reuses the entry row layout so the header columns line up with the entry rows, with
		// labels in bold and the label color.
		headerView = inflateAndStyle(R.layout.contact_list_item);

		headerLabel = (TextView)headerView.findViewById(R.id.contactName);
		headerLabel.setText(getString(R.string.subscribers_name));
		headerLabel.setTextColor(getResources().getColor(R.color.green_labels));
		headerLabel.setTypeface(headerLabel.getTypeface(), Typeface.BOLD);

		headerLabel = (TextView)headerView.findViewById(R.id.contactPhone);
		headerLabel.setText(getString(R.string.country));
		headerLabel.setTextColor(getResources().getColor(R.color.green_labels));
		headerLabel.setTypeface(headerLabel.getTypeface(), Typeface.BOLD);

		headerLabel = (TextView)headerView.findViewById(R.id.editContact);
		headerLabel.setText(getString(2131886526));
		headerLabel.setTextColor(getResources().getColor(R.color.green_labels));
		headerLabel.setTypeface(headerLabel.getTypeface(), Typeface.BOLD);

		historyContainer.addView(headerView);
	}

	LinearLayout historyContainer;
	View headerView;
	/**
	 * Reused for each of the three header cells in turn; after addHeaders it points at the third
	 * one.
	 */
	TextView headerLabel;
	ShushScroll contentScroll;
	ShushScroll errorScroll;
	boolean needsRefresh;

}

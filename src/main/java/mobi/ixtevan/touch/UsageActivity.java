/*
 * Shows balance and usage details as one group per balance type, each with an icon and its text
 * lines. onResume fetches the data when the user profile is complete and closes the screen
 * otherwise. Pull-to-refresh runs the same request. onResponse rebuilds the whole container from
 * the returned array, and onResult stops the refresh spinner. The request is narrowed to one
 * subscriber when the launching intent names one.
 */
package mobi.ixtevan.touch;

import app.base.BaseActivity;
import app.billing.BalanceDetailsPage;
import app.model.BalanceDetails;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.result.ApiResult;
import app.widget.PrefsHelper;
import app.widget.StyledText;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.shush.android.util.ShushScroll;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shush.util.ui.ImageViewLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UsageActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout container;
	private ArrayList<BalanceDetails> subscriptions;
	private boolean ready;
	/**
	 * Maps a usage type to its bundled icon. "others" and "other" share one drawable, and an
	 * unknown type maps to null.
	 */
	private static HashMap<String, Integer> iconResourceByType = new HashMap<String, Integer>();

	static {
		iconResourceByType.put("line", R.drawable.line_icon);
		iconResourceByType.put("sms", R.drawable.sms_icon);
		iconResourceByType.put("data", R.drawable.data_icon);
		iconResourceByType.put("others", R.drawable.services_icon);
		iconResourceByType.put("other", R.drawable.services_icon);
		iconResourceByType.put("roaming", R.drawable.roaming_icon);
		iconResourceByType.put("advancedpayment", R.drawable.advancedpayment_icon);
	}

	/**
	 * Each line of usage.
	 * 
	 * @param detail
	 *            The line to show
	 * @return Return the line view
	 */
	private View createItemView(BalanceDetails.BalanceLine detail) {
		if (detail == null) {
			return null;
		}
		// Single-line mode is turned off so long text wraps.
		TextView item = new TextView(context);
		item.setSingleLine(false);
		item.setHorizontallyScrolling(false);
		item.setSelected(false);

		StyledText label = detail.getLeft();
		StyledText sizeLeft = detail.getRight();

		// The left and right parts are added one after another in the same TextView.
		label.appendTo(item);
		sizeLeft.appendTo(item);

		return item;
	}

	/**
	 * Creates a group view.
	 * 
	 * @param subscription
	 *            The usage group
	 * @return Return the group view, which contains each visible line of usage
	 */
	private View createGroupView(BalanceDetails subscription) {
		// create a linear layout
		LinearLayout v = (LinearLayout) inflateAndStyle(R.layout.usage_item_layout);

		// set the icon, different drawable with respect to usage type
		ImageViewLoading icon = (ImageViewLoading) v.findViewById(R.id.icon);
		bindGroupIcon(icon, subscription);

		// only add linear layout
		LinearLayout text = (LinearLayout) v.findViewById(R.id.text);

		for (int i = 0; i < subscription.getLines().size(); i++) {
			BalanceDetails.BalanceLine item = subscription.getLines().get(i);

			// Only the first line gets a bottom margin of smallestGap, which sets it apart from
			// the rest. Later lines use the container's default layout parameters.
			if (i == 0) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.smallestGap));
				text.addView(createItemView(item), lp);
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 0);
				text.addView(createItemView(item));
			}
		}
		// Both slide-in animations are added only when the user preference enables them.
		if (PrefsHelper.isAnimationEnabled(context)) {
			v.findViewById(R.id.icon).setAnimation(AnimationUtils.loadAnimation(context, R.anim.move_right_to_left));
			v.findViewById(R.id.text).setAnimation(AnimationUtils.loadAnimation(context, R.anim.move_left_to_right));
		}
		return v;
	}

	private void bindGroupIcon(final ImageViewLoading iconView, BalanceDetails subscription) {
		// Read before branching so that the failure listener can use the same bundled icon.
		final Integer iconResource = iconResourceByType.get(subscription.getType());
		if (subscription.getImage() != null) {
			iconView.setListener(new ImageLoadingListener() {

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// fall back to the bundled icon for this usage type
					if (iconResource != null) {
						iconView.setImageResource(iconResource);
					}
				}
			});
			// A remote image takes priority, and the bundled icon is used only if loading fails. A
			// type not in the map, with a failed load, shows no icon.
			iconView.loadImage(subscription.getImage());
		} else if (iconResource != null) {
			iconView.setImageResource(iconResource);
		}
	}

	@Override
	public void onResponse(ApiResponse response) {
		BalanceDetailsPage detailResponse = (BalanceDetailsPage) response;
		BalanceDetails[] objects = detailResponse.getBalanceDetails();
		// report a failure when no balance details came back
		if (objects != null) {
			List<BalanceDetails> s = Arrays.asList(objects);
			subscriptions = new ArrayList<BalanceDetails>();
			for (BalanceDetails usage : s)
				subscriptions.add(usage);
			// Old groups are removed first so that a refresh replaces the list rather than adding
			// to it.
			container.removeAllViews();
			for (int i = 0; i < subscriptions.size(); i++)
				container.addView(createGroupView(subscriptions.get(i)));
		} else
			onStart(new ApiResult<String>());
	}

	protected void loadUsage() {
		ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getBalanceDetailsUrl(), ApiEndpoints.buildRequestParams(context, true), this, BalanceDetailsPage.class);
		userProfile.addRequestParams(request);

		// The field is overwritten in onCreate by the intent extra, which may be null, so both
		// null and empty mean no subscriber filter.
		if (selectedSubscriber != null && !selectedSubscriber.isEmpty())
			request.addParam(new BasicNameValuePair("selected_subscriber", selectedSubscriber));

		request.execute();

	}

	@Override
	public void onResult(ApiResponse response) {
		super.onResult(response);
		// Stops the spinner after each response, for refresh loads and for resume loads alike.
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logSelectItem("touch_balancedetails");
		setContentView(R.layout.usage_layout);
		balanceScroll = (ShushScroll) findViewById(R.id.balanceScroll);
		balanceScroll.setVisibility(View.GONE);
		// Set once onCreate has finished, so onResume loads only after the views exist.
		ready = true;
		detailScroll = (ShushScroll) findViewById(R.id.detailScroll);
		selectedSubscriber = getIntent().getStringExtra("selected_subscriber");
		((TextView) findViewById(R.id.screenTitle)).setText(getString(R.string.label_balance_details));
		container = (LinearLayout) findViewById(R.id.container);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swipeRefresh.setColorSchemeResources(R.color.dark_red_EA056A, R.color.red_E31E24);
		// A pull sends the same request as onResume, and onResult stops the spinner.
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadUsage();
			}
		});
	}

	private String selectedSubscriber = "";

	// ShushScroll object mainly here
	ShushScroll balanceScroll;
	ShushScroll detailScroll;
	SwipeRefreshLayout swipeRefresh;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so returning to the screen reloads the data.
		if (ready) {
			if (userProfile != null && userProfile.isComplete())
				loadUsage();
			else
				this.finish();
		}
	}
}

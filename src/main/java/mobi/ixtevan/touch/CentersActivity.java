/*
 * Fetches service centers, grouped into Basket sections, and lists them through a
 * SectionedListAdapter. The CenterParser reply in onResponse stores the groups in centers, which
 * the map buttons later flatten into one list of items. A map action opens the Google map screen
 * when Google Play Services are available, otherwise the Huawei map screen when Huawei services
 * are, and nothing when neither is. When onStart fires, the loading and list views are hidden and
 * an error view with a retry button is shown; retry restores those views and requests again.
 */
package mobi.ixtevan.touch;

import app.widget.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shush.android.util.ShushListView;
import com.shush.android.util.ShushScroll;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.content.CenterParser;
import app.list.SectionedListAdapter;
import app.model.Basket;
import app.model.Item;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.result.ApiResult;

public class CentersActivity extends BaseActivity implements View.OnClickListener {
	ShushListView centerList;
	/**
	 * Filled in onResponse; the map actions read it.
	 */
	Basket centers[];
	SectionedListAdapter adapter;
	LinearLayout loadingLayout;
	LinearLayout listLayout;
	ShushScroll errorView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logSelectItem("touch_servicecenters");
		setContentView(R.layout.centers_screen);
		((TextView) findViewById(R.id.title_1)).setText(getString(R.string.services_title));
		centerList = (ShushListView) findViewById(R.id.centers_list);
		loadingLayout = (LinearLayout) findViewById(R.id.listLoadingLayout);
		listLayout = (LinearLayout) findViewById(R.id.centers_list_layout);
		errorView = (ShushScroll) findViewById(R.id.errorLayout);
		errorView.setVisibility(View.GONE);
		loadCenters();
	}

	private void loadCenters() {
		// The profile's request params are only added for a complete profile; otherwise the
		// request goes out with the default params alone.
		ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getServiceCentersUrl(), ApiEndpoints.getDefaultParams(context), this, CenterParser.class);
		if (userProfile != null && userProfile.isComplete()) {
			userProfile.addRequestParams(task);
		}
		task.execute();
	}

	@Override
	public void onResponse(ApiResponse response) {
		centers = ((CenterParser) response).getCenters();
		// A new adapter replaces the old one on each reply, so a retry shows only the latest
		// centers.
		adapter = new SectionedListAdapter(context, centers);
		centerList.setAdapter(adapter);
	}

	@Override
	public void onStart(ApiResult<String> result) {
		super.onStart(result);
		// Hides both the loading and the list layouts so that only the error view remains; retry
		// reverses these three visibilities before loading again.
		loadingLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		Button retry = (Button) errorView.findViewById(R.id.retry);
		// A new listener replaces the previous one each time, so repeated failures still leave a
		// single retry action.
		retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				loadCenters();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.map_main) {
			if (AppUtils.isGooglePlayServicesAvailable2(context)) {
				Intent googlemap = new Intent(context, CentersMapActivity.class);
				logSelectItem("touch_map");

				Bundle gmapdataBundle = new Bundle();

				ArrayList<Item> centerList = new ArrayList<Item>();
				// centers is null until onResponse has run, so this loop needs the list loaded
				// first. The nested loop keeps the group order: groups of 2 and 3 items give a
				// 5-item list.
				for (int i = 0; i < centers.length; i++) {

					for (int j = 0; j < centers[i].getItems().length; j++)

						centerList.add(centers[i].getItems()[j]);
				}
				gmapdataBundle.putParcelableArrayList("centers", centerList);
				// Mode 123 sends every center with no title. The machines button sends the same
				// list with mode 124 and the machine_title string id, and a tapped list item sends
				// mode 125 with one center.
				gmapdataBundle.putInt("mapmode", 123);

				googlemap.putExtras(gmapdataBundle);
				startActivity(googlemap);
			} else if (AppUtils.isHuaweiServicesAvailable(context)) {
				Intent huaweiMap = new Intent(context, CentersHuaweiMapActivity.class);
				logSelectItem("touch_map");

				Bundle huaweimapdataBundle = new Bundle();

				ArrayList<Item> centerList = new ArrayList<Item>();
				for (int i = 0; i < centers.length; i++) {

					for (int j = 0; j < centers[i].getItems().length; j++)

						centerList.add(centers[i].getItems()[j]);
				}
				huaweimapdataBundle.putParcelableArrayList("centers", centerList);
				huaweimapdataBundle.putInt("mapmode", 123);

				huaweiMap.putExtras(huaweimapdataBundle);
				startActivity(huaweiMap);
			}

		} else if (id == R.id.map_mbs) {
			if (AppUtils.isGooglePlayServicesAvailable2(context)) {
				Intent googlemap = new Intent(context, CentersMapActivity.class);
				logSelectItem("touch_map");
				Bundle gmapdataBundle = new Bundle();
				ArrayList<Item> centerList = new ArrayList<Item>();
				for (int i = 0; i < centers.length; i++) {

					for (int j = 0; j < centers[i].getItems().length; j++)

						centerList.add(centers[i].getItems()[j]);
				}
				gmapdataBundle.putParcelableArrayList("centers", centerList);
				gmapdataBundle.putInt("mapmode", 124);
				gmapdataBundle.putInt("title", R.string.machine_title);
				googlemap.putExtras(gmapdataBundle);
				startActivity(googlemap);
			} else if (AppUtils.isHuaweiServicesAvailable(context)) {
				Intent huaweiMap = new Intent(context, CentersHuaweiMapActivity.class);
				logSelectItem("touch_map");
				Bundle huaweimapdataBundle = new Bundle();
				ArrayList<Item> centerList = new ArrayList<Item>();
				for (int i = 0; i < centers.length; i++) {

					for (int j = 0; j < centers[i].getItems().length; j++)

						centerList.add(centers[i].getItems()[j]);
				}
				huaweimapdataBundle.putParcelableArrayList("centers", centerList);
				huaweimapdataBundle.putInt("mapmode", 124);
				huaweimapdataBundle.putInt("title", R.string.machine_title);
				huaweiMap.putExtras(huaweimapdataBundle);
				startActivity(huaweiMap);
			}
		} else if (id == R.id.item) {

			// Expects the clicked row's tag to be the Item it shows; that single center is passed
			// to the map on its own.
			Item center = (Item) v.getTag();
			if (AppUtils.isGooglePlayServicesAvailable2(context)) {
				Intent mapintent = new Intent(context, CentersMapActivity.class);
				logSelectItem("touch_map");
				Bundle mapdataBundle = new Bundle();
				mapdataBundle.putParcelable("center", center);
				mapdataBundle.putInt("mapmode", 125);
				mapintent.putExtras(mapdataBundle);
				startActivity(mapintent);
			} else if (AppUtils.isHuaweiServicesAvailable(context)) {
				Intent huaweiMap = new Intent(context, CentersHuaweiMapActivity.class);
				logSelectItem("touch_map");
				Bundle huaweimapdataBundle = new Bundle();
				huaweimapdataBundle.putParcelable("center", center);
				huaweimapdataBundle.putInt("mapmode", 125);
				huaweiMap.putExtras(huaweimapdataBundle);
				startActivity(huaweiMap);
			}
		}

	}

}

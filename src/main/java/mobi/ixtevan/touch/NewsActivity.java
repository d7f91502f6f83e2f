/*
 * Lists news items. onCreate requests the news endpoint, and onResponse fills the ListView through
 * an ImageListAdapter, creating it on the first reply and refreshing its items after that. Tapping
 * an item opens NewsDetailActivity with that item under the "news" extra. onStart swaps the list
 * for an error panel whose retry button swaps back and reloads.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;

import app.base.BaseActivity;
import app.content.NewsParser;
import app.list.ImageListAdapter;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;

public class NewsActivity extends BaseActivity implements OnClickListener {

	ListView newsList;
	ImageListAdapter newsAdapter;
	ShushScroll errorScroll;

	private void loadNews() {
		ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getNewsUrl(),
				ApiEndpoints.getDefaultParams(context), this, NewsParser.class);
		// Profile parameters are added only for a complete profile, so news also loads without
		// one.
		if (userProfile != null && userProfile.isComplete()) {
			userProfile.addRequestParams(request);
		}
		request.execute();
	}

	@Override
	public void onResponse(ApiResponse response) {
		NewsParser parser = (NewsParser) response;

		// The adapter exists only after the first reply. Later replies reuse it and notify the
		// list.
		if (newsAdapter == null) {
			newsAdapter = new ImageListAdapter(context, parser.getNews());
			newsList.setAdapter(newsAdapter);
		} else {
			newsAdapter.setItems(parser.getNews());
			newsAdapter.notifyDataSetChanged();
		}			
	}

	/**
	 * Hides the list behind the error panel. Retry restores the list and calls loadNews again.
	 */
	@Override
	public void onStart(ApiResult<String> error) {
		super.onStart(error);
		newsList.setVisibility(View.GONE);
		errorScroll.setVisibility(View.VISIBLE);
		Button retryBtn = (Button) errorScroll
				.findViewById(R.id.error_message_retry);
		retryBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				newsList.setVisibility(View.VISIBLE);
				errorScroll.setVisibility(View.GONE);
				loadNews();

			}
		});
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.drawer_button) {
			openDrawer();
		}

	}

	/**
	 * The drawer is the home screen's: this brings the home screen back, asking it to open it.
	 */
	private void openDrawer() {
		Intent home = new Intent(context, TestActivity.class);
		// CLEAR_TOP finishes any activities above an existing TestActivity, and SINGLE_TOP lets
		// that instance receive the intent instead of being recreated.
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		home.putExtra("drawer", true);
		startActivity(home);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logSelectItem("touch_news");
		setContentView(R.layout.news_list);

		((TextView) findViewById(R.id.activity_title))
				.setText(getString(R.string.news));

		newsList = (ListView) findViewById(R.id.appointments_list);

		errorScroll = (ShushScroll) findViewById(R.id.error_message);
		errorScroll.setVisibility(View.GONE);
		
		newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent detailInt = new Intent(context,
						NewsDetailActivity.class);
				// NewsDetailActivity reads this back with getParcelableExtra("news").
				detailInt.putExtra("news", newsAdapter.getItem(position));
				startActivity(detailInt);

			}
		});

		loadNews();
	}

}

/*
 * Shows one news item held as an Applicant, either passed in under the "news" extra or fetched by
 * the "id" extra. The item fills a title, an optional source line, an optional picture and a
 * WebView. A bottom panel of share actions slides in and out on the menu button and closes on
 * back. Before a share request, retryCount is set to 990 or 991 so onResponse can route the reply.
 * It is reset to 0 afterwards, so any other reply is read as news.
 */
package mobi.ixtevan.touch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.shush.android.util.AspectImageViewLoading;

import java.util.List;

import mobi.ixtevan.touch.activity.TouchWebActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.base.SocialActivity;
import app.content.NewsParser;
import app.content.SocialShareParser;
import app.model.Applicant;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.widget.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import anim.PanelAnimations;

public class NewsDetailActivity extends SocialActivity {

	/**
	 * Null until the item is passed in or fetched, and every share action is ignored while it is
	 * null.
	 */
	Applicant applicant;
	TextView sourceText;
	String newsId;
	View bottomPanel;

	/**
	 * Called directly when the item came in the intent, or from onResponse after a fetch.
	 */
	private void showNewsDetails() {
		if (applicant == null) {
			return;
		}

		logSelectItem("touch_newsdetails/newslink="
				+ applicant.getGender());

		// The source line is shown only when getCountry() equals "1" ignoring case, with
		// getStreet() as its text.
		if (applicant != null && applicant.getCountry() != null
				&& applicant.getCountry().equalsIgnoreCase("1")) {
			sourceText.setText(applicant.getStreet());
			sourceText.setVisibility(View.VISIBLE);
		} else {
			sourceText.setVisibility(View.GONE);
		}

		// The getLastName() value is passed as the image URI.
		if (applicant.getLastName() != null) {

			// The picture view stays hidden unless onLoadingComplete receives a non-null bitmap.
			// The other callbacks do nothing.
			ImageLoader.getInstance().loadImage(applicant.getLastName(),
					new ImageLoadingListener() {

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							if (loadedImage == null) {
								return;
							}

							AspectImageViewLoading profileImage = (AspectImageViewLoading) findViewById(R.id.profile_picture);
							profileImage.setVisibility(View.VISIBLE);

							Drawable newImg = new BitmapDrawable(getResources(),
									loadedImage);
							profileImage.setBackground(newImg);

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});

		}

		TextView name = (TextView) findViewById(R.id.news_text);
		name.setText(applicant.getDateOfBirth());

		WebView descriptionView = (WebView) findViewById(R.id.news_item);

		// A non-empty getEmail() value is loaded as a URL. Otherwise getIdNumber() is rendered as
		// inline HTML with no base URL.
		if (applicant.getEmail() != null && applicant.getEmail().length() != 0) {
			descriptionView.loadUrl(applicant.getEmail());
		} else {
			descriptionView.loadDataWithBaseURL(null, applicant.getIdNumber(),
					"text/html", "utf-8", null);
		}

		// Links tapped in the WebView go to whichever app handles ACTION_VIEW. If starting that
		// app throws, returning false lets the WebView load the link itself.
		descriptionView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
					return true;
				} catch (Exception e) {
					return false;
				}
			}
		});

		// Colour 0 is fully transparent, so the layout's background shows through.
		descriptionView.setBackgroundColor(0);
		View scrollView = findViewById(R.id.news_container);

		scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}

	/**
	 * Same request as the news list, plus a "newsid" parameter. The reply reaches onResponse's
	 * default branch.
	 */
	private void loadNewsById(String newsId) {
		List<NameValuePair> params = ApiEndpoints.getDefaultParams(context);
		params.add(new BasicNameValuePair("newsid", newsId));
		ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getNewsUrl(),
				params, this, NewsParser.class);
		if (userProfile != null && userProfile.isComplete()) {
			userProfile.addRequestParams(request);
		}
		request.execute();
	}

	/**
	 * Slides the panel in when it is GONE and out otherwise, over 700 ms either way.
	 */
	private void toggleBottomPanel() {
		if (bottomPanel.getVisibility() == View.GONE) {
			Animation animation = PanelAnimations.showAnimation();
			animation.setDuration(700L);
			bottomPanel.setAnimation(animation);
			bottomPanel.setVisibility(View.VISIBLE);
		} else {
			Animation animation = PanelAnimations.hideAnimation();
			animation.setDuration(700L);
			bottomPanel.setAnimation(animation);
			bottomPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResponse(ApiResponse response) {
		// 990: Facebook share request, 991: Twitter share request
		switch (retryCount) {
		case 990:
			SocialShareParser parser = (SocialShareParser) response;
			shareToFacebook(parser.getFacebookText(), parser.getFacebookTitle(),
					parser.getFacebookLink(), parser.getFacebookDescription(),
					parser.getFacebookImage());
			break;
		case 991:
			SocialShareParser parser1 = (SocialShareParser) response;
			loginWithOAuth(parser1.getTwitterText());
			break;
		default:
			// Only the first item of the reply is shown, and an empty reply leaves the screen
			// unchanged.
			NewsParser parser2 = (NewsParser) response;
			Applicant[] newsList = parser2.getNews();
			if (newsList.length != 0) {
				applicant = newsList[0];
				showNewsDetails();
			}			
			break;
		}
		retryCount = 0;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open share panel and only leaves the screen when the panel is
		// already hidden.
		if(bottomPanel.getVisibility() == View.GONE){
			super.onBackPressed();
		}else{
			toggleBottomPanel();
		}
	}
		
	/**
	 * The menu button works without an item, but every other action returns early while applicant
	 * is null.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.menu_button) {
			toggleBottomPanel();
		} else if (applicant == null) {
			return;
		} else if (id == R.id.action_share_facebook) {
			// Set before the request so onResponse sends the reply to shareToFacebook. The Twitter
			// branch does the same with 991 and loginWithOAuth.
			retryCount = 990;
			ApiRequestTask request = new ApiRequestTask(
					ApiEndpoints.getShareUrl(), ApiEndpoints.getDefaultParams(context),
					this, SocialShareParser.class);
			if (userProfile != null && userProfile.isComplete()) {
				userProfile.addRequestParams(request);
			}
			request.addParam(new BasicNameValuePair("type", "news"));
			request.addParam(new BasicNameValuePair("newsid", applicant
					.getFirstName()));
			request.execute();
		} else if (id == R.id.action_share_twitter) {
			retryCount = 991;
			ApiRequestTask request = new ApiRequestTask(ApiEndpoints.getShareUrl(),
					ApiEndpoints.getDefaultParams(context), this,
					SocialShareParser.class);
			if (userProfile != null && userProfile.isComplete()) {
				userProfile.addRequestParams(request);
			}
			request.addParam(new BasicNameValuePair("type", "news"));
			request.addParam(new BasicNameValuePair("newsid", applicant
					.getFirstName()));
			request.execute();
		} else if (id == R.id.action_share_copy) {
			// The clip's label is getDateOfBirth() and its text is getGender().
			ClipboardManager copyCommand = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText(
					applicant.getDateOfBirth(), applicant.getGender());
			copyCommand.setPrimaryClip(clipData);

			Toast.makeText(context, getString(R.string.copied_toast),
					Toast.LENGTH_SHORT).show();
		} else if (id == R.id.action_share_text) {
			String subject = applicant.getDateOfBirth();

			// The body is getDateOfBirth(), a blank line, getGender(), a blank line and the
			// sent-from text. The subject is getDateOfBirth() alone.
			String message = applicant.getDateOfBirth();
			message = message.concat("\n\n").concat(applicant.getGender())
					.concat("\n\n").concat(getString(R.string.sent_from_app));

			shareText(subject, message);

		} else if (id == R.id.source) {

			// getCity() picks the action, ignoring case. "sms" calls AppUtils.sendSms with
			// getPostalCode() and getProvince(), "web" opens TouchWebActivity on the getGender()
			// value, and any other value does nothing.
			if (applicant != null && applicant.getCity() != null) {
				if (applicant.getCity().equalsIgnoreCase("sms")) {
					AppUtils.sendSms(applicant.getPostalCode(),
							applicant.getProvince(), context);
				} else if (applicant.getCity().equalsIgnoreCase("web")) {
					Intent webInt = new Intent(context, TouchWebActivity.class);
					webInt.putExtra("url", applicant.getGender());
					startActivity(webInt);
				}
			}

		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applicant = (Applicant) getIntent().getParcelableExtra("news");
		String id = getIntent().getStringExtra("id");
		newsId = id;

		// With neither a parceled item nor a non-empty id, the screen closes before any layout is
		// set.
		if (applicant == null && TextUtils.isEmpty(newsId)) {
			finish();
			return;
		}

		setContentView(R.layout.news_details);
		
		((TextView)findViewById(R.id.activity_title))
			.setText(getString(R.string.news));
		((ImageButton)findViewById(R.id.menu_button))
			.setImageResource(R.drawable.actionbar_cancel);
		sourceText = (TextView) findViewById(R.id.source);
		bottomPanel = findViewById(R.id.action_bottom_container);

		// An id takes precedence: even with a parceled item, nothing is shown until the fetched
		// copy arrives.
		if (!TextUtils.isEmpty(newsId)) {
			loadNewsById(newsId);
		} else {
			showNewsDetails();
		}

	}

	/**
	 * Simulates a tap on the menu button. Returning false keeps the system options menu from
	 * showing.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		findViewById(R.id.menu_button).performClick();
		return false;
	}
}

/*
 * Shows a service page whose text, video thumbnail and three service buttons come from a keyed map
 * of Notification2 entries. loadServices first applies any cached JSON stored under "dont_drive".
 * It then always requests fresh data and, on success, overwrites both the cache and the screen.
 * applyServices sets the shared services and mainService fields, which showDescription,
 * loadVideoThumbnail, showErrorState and onClick all read. onClick opens ServicePreviewActivity
 * for a button or VideoActivity for the thumbnail.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.shush.android.util.ShushScroll;
import com.shush.util.ui.ImageViewLoading;

import java.util.HashMap;

import app.base.HomeActivity;
import app.content.DontDriveParser;
import app.model.Notification2;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.network.TaskListener;
import app.widget.CenteredImageSpan;

import app.json.JsonObject;

import storage.FormStorage;

import youtube.VideoActivity;

public class DontDriveActivity extends HomeActivity implements OnClickListener
{
	/**
	 * Starts from the intent extra but is replaced by any non-empty map that applyServices
	 * receives.
	 */
	HashMap<String, Notification2> services;
	/**
	 * Holds the "main" entry; while it is null, a failed request shows the error view.
	 */
	Notification2 mainService;

	TextView descriptionText;
	TextView footerText;

	ImageViewLoading carpoloButton;
	ImageViewLoading onliveryButton;
	ImageViewLoading careemButton;
	ImageViewLoading videoThumb;
	ImageViewLoading headerImage;

	private ShushScroll contentView;

	private ShushScroll loadingView2;

	private ImageView bannerImage;

	private void loadServices()
	{
		// The loader is only shown when no usable cached data could be displayed
		boolean shouldUpdate = true;
		String preCachedPromos = FormStorage.INSTANCE.load("dont_drive", context, true);
		// A cached body that fails to parse leaves shouldUpdate true, so the loader shows during
		// the fetch.
		if (preCachedPromos != null && !preCachedPromos.isEmpty())
		{
            DontDriveParser response = new DontDriveParser();
			try
			{
				response.parse(new JsonObject(preCachedPromos));
				applyServices(response.getDontDrive());
				if (mainService != null)
				{
					// Only a cached map with a "main" entry counts as displayed; otherwise the
					// loader shows until the network result arrives.
					shouldUpdate = false;
				}
			}
			catch (Exception e)
			{
				shouldUpdate = true;
			}
		}
		// Copied into a final local so the anonymous listener can read it.
		final boolean finalShouldUpdate = shouldUpdate;
		ApiRequestTask task = new ApiRequestTask(ApiEndpoints.getDontDriveUrl(), ApiEndpoints.buildRequestParams(this, true), new TaskListener()
		{
			@Override
			public void onStart(ApiResult<String> status)
			{
				stopLoading();
				// showErrorState acts only when no mainService was shown, so a cached screen stays
				// visible.
				showErrorState();
			}

			@Override
			public void onFinish()
			{
				if (finalShouldUpdate)
				{
					startLoading();
				}
			}

			@Override
			public void onResult(ApiResponse response)
			{
				stopLoading();
                DontDriveParser result = (DontDriveParser) response;

				// The raw body is cached before it is applied, so the next launch can show it
				// immediately.
				FormStorage.INSTANCE.save("dont_drive", result.getBody(), context);
				applyServices(result.getDontDrive());

			}
		}, DontDriveParser.class);

		userProfile.addRequestParams(task);
		task.execute();
	}

	private void showContent()
	{
		loadingView2.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}


	private void showDescription()
	{
		String description = mainService.getBody();
		// Only the first "#logo#" gets the image span; any later markers stay as text.
		if (description.contains("#logo#"))
		{
			Bitmap _bitmap = BitmapFactory.decodeResource(this.getResources(), 2131231101);

			// Scale the logo to roughly the height of a text line
			int descHeight = (int) ((int) (descriptionText.getPaint().getFontMetrics().bottom - descriptionText.getPaint().getFontMetrics().top) - descriptionText.getPaint().getFontSpacing() / 2.5);
			// The aspect ratio is kept, so a 250x100 logo scales as 2.5:1.
			int width = Math.round(descHeight * ((float) _bitmap.getWidth() / _bitmap.getHeight()));
			int height = descHeight;

			// With font metrics top -20 and bottom 6 and a font spacing of 25, descHeight is 26 -
			// 10 = 16, so a 250x100 logo is drawn at 40x16.
			Bitmap scaleBmp = Bitmap.createScaledBitmap(_bitmap, width, height, false);

			SpannableString ss = new SpannableString(description);
			// The span covers exactly the marker's characters, so the picture replaces "#logo#" in
			// place.
			ss.setSpan(new CenteredImageSpan(context, scaleBmp), description.indexOf("#logo#"), description.indexOf("#logo#") + "#logo#".length(), 0);

			descriptionText.setText(ss);

		}
		else
		{
			descriptionText.setText(description);
		}

	}

	private void applyServices(HashMap<String, Notification2> dontDrive)
	{
		// A null or empty map leaves the current screen and listeners untouched.
		if (dontDrive != null && !dontDrive.isEmpty())
		{
			services = dontDrive;
			mainService = dontDrive.get("main");

			// The button listeners are attached only once data exists, so taps before that do
			// nothing.
			carpoloButton.setOnClickListener(this);
			onliveryButton.setOnClickListener(this);
			careemButton.setOnClickListener(this);

			bannerImage.setVisibility(View.VISIBLE);

			showDescription();
			loadVideoThumbnail();



		}
	}

	private void loadVideoThumbnail()
	{
		String url = mainService.getWebUrl();
		Uri _uri = Uri.parse(url);
		String v = _uri.getQueryParameter("v");
		videoThumb.loadImage("http://img.youtube.com/vi/" + v + "/0.jpg");
		videoThumb.setOnClickListener(this);
	}

	private void showErrorState()
	{
		if (mainService == null)
		{
			loadingView2.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			loadingView2.setOnClickListener(new OnClickListener()
			{
				// The empty listener makes the error view clickable, so taps on it are absorbed.
				public void onClick(View p1)
				{
				}
			});
			((Button)loadingView2.findViewById(2131362041)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View p1)
				{
					// Retry shows the content view straight away; a second failure brings the
					// error view back through onStart.
					loadServices();
					showContent();
				}
			});
		}
	}

	private void openService(String key)
	{
		Notification2 service = services.get(key);
		// Each known key overrides fields before launch: priority carries the drawable id sent as
		// image_resource_id, and icon carries the text sent as action_name.
		switch (key)
		{
			case "careem":
				service.setPriority(2131231029);
				service.setWebUrl("http://careem.me/ExampleApp");
				service.setAndroidSchema("");
				service.setIcon(getString(2131886184));
				break;
			case "carpolo":
				service.setPriority(2131231030);
				service.setAndroidSchema("https://play.google.com/store/apps/details?id=www.carpolo");
				service.setIcon(getString(2131886185));
				break;
			case "onlivery":
				service.setPriority(2131231340);
				service.setAndroidSchema("https://play.google.com/store/apps/details?id=com.elixir.Onlivery_v3");
				service.setIcon(getString(2131886648));
				break;

		}
		// The extras come from the entry after those overrides, together with its title, body and
		// action URL.
		Intent intent = new Intent(this, ServicePreviewActivity.class);
		intent.putExtra("title", service.getTitle());
		intent.putExtra("description", service.getBody());
		intent.putExtra("image_resource_id", service.getPriority());
		intent.putExtra("action_name", service.getIcon());
		intent.putExtra("action_url", service.getActionUrl());
		intent.putExtra("open_app", service.hasAndroidSchema());
		startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case 2131362657:
				openService("onlivery");
				logSelectContent("touch_dontdrivebutton", "touch_onlivery");
				break;
			case 2131362066:
				openService("careem");
				logSelectContent("touch_dontdrivebutton", "touch_careem");
				break;
			case 2131362067:
				openService("carpolo");
				logSelectContent("touch_dontdrivebutton", "touch_carpolo");
				break;
			case 2131362240:
				openRemoteUrl();
				break;
			case 2131363225:
				Intent intent = new Intent(this, VideoActivity.class);
				// The full web URL is passed as "videoid", not the extracted v parameter.
				intent.putExtra("videoid", mainService.getWebUrl());
				startActivity(intent);

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2131558448);
		this.logSelectItem("touch_dontdrive");
		descriptionText = findViewById(2131362149);
		headerImage = findViewById(2131362492);
		footerText = findViewById(2131362007);
		carpoloButton = findViewById(2131362067);
		careemButton = findViewById(2131362066);
		onliveryButton = findViewById(2131362657);
		services = (HashMap<String, Notification2>) getIntent().getSerializableExtra("dont_drive");
		videoThumb = findViewById(2131363225);
		loadingView2 = (ShushScroll) findViewById(2131362811);
		contentView = (ShushScroll) findViewById(2131362822);
		bannerImage = findViewById(2131362705);

		((TextView)findViewById(2131363083)).setText(getString(2131886817));
		// Same drawable that showDescription inlines for the "#logo#" marker.
		headerImage.setImageResource(2131231101);
		// Runs after all views are bound, because applying cached data touches the buttons, texts
		// and banner.
		loadServices();
	}
}

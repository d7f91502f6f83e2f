/*
 * Holds the shared base for the app's screens: a looping three-frame loading overlay, dialogs that
 * can be opened from any thread, and analytics hooks. showLoading and hideLoading share frameLock
 * and the stopped flag with the frameTicker runnable; the ticker swaps the icon every 500 ms and
 * reposts itself until hideLoading sets stopped. The overlay views are looked up lazily on first
 * use, so the layout must contain loadingLayout and its children by then. Facebook app events are
 * turned on and off with resume and pause, and the Firebase instance is made in onStart.
 */
package mobi.ixtevan.touch;

import app.ui2.HtmlAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CoreActivity extends Activity {
	/**
	 * Frames are shown in this order, and the ticker wraps back to index 0 after the last one.
	 */
	private static int[] frameIcons = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };
	/**
	 * Next frame to show, kept between ticks so a restarted animation goes on from where it
	 * stopped.
	 */
	private int frameIndex = 0;
	private View loadingView;
	private ImageView loadingIcon;
	private View loadingBackground;
	private TextView loadingText;
	private Handler handler = new Handler();
	FirebaseAnalytics analytics;
	/**
	 * Each run shows one frame and schedules the next. With three frames the indices go 0, 1, 2,
	 * then reset at 3 to 0.
	 */
	private Runnable frameTicker = new Runnable() {

		@Override
		public void run() {
			synchronized (frameLock) {
				if (frameIndex == frameIcons.length)
					frameIndex = 0;

				loadingIcon.setImageResource(frameIcons[frameIndex++]);

				// The stopped flag is read only when the next tick is due to be posted. A tick
				// already queued when hideLoading runs still draws once and then ends the loop.
				if (!stopped) {
					// Later ticks are posted on the view, but the first comes from handler, so
					// showLoading clears both queues.
					loadingView.postDelayed(this, 500);
				}
			}
		}
	};
	Object frameLock = new Object();
	boolean stopped = false;

	/**
	 * Looks the views up only once, using loadingView as the marker. The layout must already be
	 * set, or findViewById returns null and callers fall into their catch blocks.
	 */
	private void initLoadingViews() {
		if (loadingView == null) {
			loadingView = findViewById(R.id.loadingLayout);
			loadingIcon = (ImageView) loadingView.findViewById(R.id.loadingIcon);
			loadingBackground = loadingView.findViewById(R.id.loadingBackground);
			loadingText = (TextView) loadingView.findViewById(R.id.loadingText);
		}
	}

	protected void hideLoading() {
		synchronized (frameLock) {
			try {
				initLoadingViews();
				loadingView.setVisibility(View.GONE);
				// Setting the flag under frameLock ends the ticker loop at its next run.
				stopped = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Can be called from any thread because the dialog is built on the UI thread. With finish set,
	 * any dismissal, including the OK button, sets result code 100 and closes this activity.
	 */
	protected void showMessageDialog(final String title, final String message, final boolean finish) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				HtmlAlertDialog dialog = new HtmlAlertDialog(CoreActivity.this);
				dialog.setTitle(title);
				dialog.setMessage(message);
				if (finish) {
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// this code finish the current active context
							setResult(100);
							CoreActivity.this.finish();
						}
					});
				}

				dialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * The given listener handles the OK button. No dismiss listener is added here, so this
	 * activity stays open.
	 */
	protected void showClickDialog(final String title, final String message, final DialogInterface.OnClickListener listener) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				HtmlAlertDialog alert = new HtmlAlertDialog(CoreActivity.this);

				alert.setTitle(title);
				alert.setMessage(message);
				alert.setPositiveButton(getString(android.R.string.ok), listener);
				alert.show();
			}
		});
	}

	protected void showLoading() {
		synchronized (frameLock) {
			// Cleared before the views are touched so that the ticker posted below keeps running.
			stopped = false;
			try {
				initLoadingViews();
				loadingBackground.setBackgroundColor(getResources().getColor(R.color.loading_overlay));
				loadingText.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				// Removing from both queues before posting keeps exactly one ticker running.
				// Without it, repeated calls would stack loops and the frames would change faster.
				loadingView.removeCallbacks(frameTicker);
				handler.removeCallbacks(frameTicker);
				handler.post(frameTicker);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Log menu selection
	 * 
	 * @param menuOptionName
	 *            the selected option's key
	 */
	public void logSelection(String menuOptionName) {
		Bundle params = new Bundle();
		params.putString("item_name", menuOptionName);
		// analytics is set only in onStart, so this relies on onStart having run first.
		analytics.logEvent("select_content", params);
	}

	@Override
	public void onPause() {
		AppEventsLogger.deactivateApp(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AppEventsLogger.activateApp(this);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The guard keeps the first instance across stop and start cycles.
		if (analytics == null) {
			analytics = FirebaseAnalytics.getInstance(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}

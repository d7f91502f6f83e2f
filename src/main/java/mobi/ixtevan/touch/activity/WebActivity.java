/*
 * Extends TouchWebActivity, whose setup runs first through super.onCreate, then swaps in its own
 * layout and WebView. The page closes the activity when a finished URL carries exit=1. File inputs
 * on the page open the system content chooser under request code 101, and onActivityResult hands
 * the picked Uri to the callback that onShowFileChooser saved.
 */
package mobi.ixtevan.touch.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobi.ixtevan.touch.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends TouchWebActivity {

	WebView browserView;

	private ValueCallback<Uri> uploadCallback = null;
	private ValueCallback<Uri[]> filePathCallback;

	String targetUrl;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == 101) {
			if (uploadCallback != null) {

				Uri resultUri = (intent == null || resultCode != RESULT_OK) ? null
						: intent.getData();

				uploadCallback.onReceiveValue(resultUri);
				uploadCallback = null;
			} else if (filePathCallback != null) {
				// null is passed on cancel or when no data Uri comes back. The callback must still
				// receive a value, or WebView will not offer the chooser again.
				Uri[] results = null;
				// Check that the response is a good one
				if (resultCode == RESULT_OK) {
					if (intent != null && intent.getData() != null) {
						results = new Uri[] { intent.getData() };
					}
				}

				filePathCallback.onReceiveValue(results);
				filePathCallback = null;
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		browserView = (WebView) findViewById(R.id.webview);
		browserView.clearCache(true);
		browserView.getSettings().setJavaScriptEnabled(true);
		browserView.getSettings().setDomStorageEnabled(true);
		browserView.getSettings().setAllowFileAccess(true);
		browserView.getSettings().setAllowContentAccess(true);
		browserView.getSettings().setAllowFileAccessFromFileURLs(false);
		browserView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		browserView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		browserView.getSettings().setSupportMultipleWindows(true);
		browserView.getSettings().setLoadsImagesAutomatically(true);
		browserView.getSettings().setUseWideViewPort(true);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookies(null);
		cookieManager.removeSessionCookies(null);

		targetUrl = getIntent().getStringExtra("url");

		browserView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				try {

					if (url != null) {
						Uri uri = Uri.parse(url);
						String exitValue = uri.getQueryParameter("exit");

						if (exitValue != null && "1".equals(exitValue)) {
							finish();
						}
					}

				} catch (Exception ignored) {
				}
			}
		});

		browserView.loadUrl(targetUrl);

		// Lets html file input fields pick a file through the Android chooser
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(
					WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {

				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");

				try {
					startActivityForResult(Intent.createChooser(intent,
							"File Chooser"),
							101);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					return false;
				}

				WebActivity.this.filePathCallback = filePathCallback;
				return true;
			}
		};

		browserView.setWebChromeClient(webChromeClient);

	}

}

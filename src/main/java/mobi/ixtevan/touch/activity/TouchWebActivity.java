/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript and DOM storage
 * enabled, after clearing the view's cache and the shared cookie store. startLoading runs before
 * this setup, and the client calls stopLoading each time a page finishes.
 */
package mobi.ixtevan.touch.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.base.HomeActivity;
import mobi.ixtevan.touch.R;

@SuppressLint("SetJavaScriptEnabled")
public class TouchWebActivity extends HomeActivity {
	
	
	WebView webView;
	
	String url;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_touch);	
		
		startLoading();
		
		webView =(WebView)findViewById(R.id.webview);
		webView.clearCache(true);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookies(null);
		cookieManager.removeSessionCookies(null);
		
		
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("");
		
		
		 url = getIntent().getStringExtra("url");
		
		 
		 
		 webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					stopLoading();
					
					
				}
			});
			
			webView.loadUrl(url);
		
	}

}

/*
 * Shows a web page in a JavaScript-enabled WebView under a fixed title, loading the URL passed in
 * the "url" intent extra.
 */
package mobi.ixtevan.touch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.base.HomeActivity;

@SuppressLint("SetJavaScriptEnabled")
public class PaymentWebViewActivity extends HomeActivity
{
	WebView webView;

	String pageUrl;

	@Override
	protected  void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_webview);
		((TextView)findViewById(R.id.activityTitleView)).setText(R.string.activity_payment_webview_title);
		webView=(WebView)findViewById(R.id.paywebview);
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//Allows to use Javascript
		// The extra is read without a default, so the launching intent must supply it.
		pageUrl=getIntent().getStringExtra("url");
		webView.loadUrl(pageUrl);
	}
}

/*
 * Runs a GET or POST through a new RestHelper and reports the outcome to the HttpRequestCompleted
 * listener. The class extends FooHttpCallResponse, so each call copies the helper's result into
 * this object's own fields and then calls doRequestCompleted on itself. A second call on the same
 * object overwrites the first call's fields and listener. The overloads that take an Activity run
 * the request on a new thread and post the callbacks to the UI thread; the others run everything
 * on the caller's thread. suppressURLPrint must be called before a request, because printURL is
 * read when the helper is made.
 */
package mobi.ixtevan.foolib.rest;

import android.app.Activity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MFooHttpCall extends FooHttpCallResponse
{

	Boolean printURL = true;

	public MFooHttpCall()
	{

	}

	public void HttpGet(String url, ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params, HttpRequestCompleted httpRequestCompleted)
	{
		this.httpRequestCompleted = httpRequestCompleted;
		RestHelper restHelper = new RestHelper();
		if (!printURL)
			restHelper.suppressPrintingURL();

		Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					FooHttpCallResponse res = restHelper.HttpGet(url, headers, params);
					setResponse(res.getResponse());
					setStatusLineCode(res.getStatusLineCode());
					setStatusLineMessage(res.getStatusLineMessage());
				}
				catch (Exception ex)
				{
					// Any exception, including a timeout or a bad URL, becomes status 999 with the
					// exception text as the message, which is treated as failure.
					setStatusLineCode(999);
					setStatusLineMessage(ex.toString());

				}
				doRequestCompleted();
			}
		};
		// run is called directly, not on a new thread, so the network work and the callbacks block
		// the caller.
		task.run();
	}

	public void HttpGet(Activity activity, String url, ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params, HttpRequestCompleted httpRequestCompleted)
	{
		this.httpRequestCompleted = httpRequestCompleted;
		RestHelper restHelper = new RestHelper();
		if (!printURL)
			restHelper.suppressPrintingURL();

		setHttpRequestCompletedListener(httpRequestCompleted);
		Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					FooHttpCallResponse res = restHelper.HttpGet(url, headers, params);
					setResponse(res.getResponse());
					setStatusLineCode(res.getStatusLineCode());
					setStatusLineMessage(res.getStatusLineMessage());
				}
				catch (Exception ex)
				{
					setStatusLineCode(999);
					setStatusLineMessage(ex.toString());

				}

				// The result fields are written on the worker thread; the callbacks then run on
				// the activity's UI thread, where they may touch views.
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						doRequestCompleted();
					}
				});
			}
		};
		new Thread(task).start();
	}

	public void HttpPost(Activity activity, String url, ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params, HttpRequestCompleted httpRequestCompleted)
	{
		this.httpRequestCompleted = httpRequestCompleted;
		final RestHelper restHelper = new RestHelper();
		if (!printURL)
			restHelper.suppressPrintingURL();
		Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					FooHttpCallResponse res = restHelper.HttpPost(url, headers, params);
					setResponse(res.getResponse());
					setStatusLineCode(res.getStatusLineCode());
					setStatusLineMessage(res.getStatusLineMessage());
				}
				catch (Exception ex)
				{
					setStatusLineCode(999);
					setStatusLineMessage(ex.toString());

				}

				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						doRequestCompleted();
					}
				});
			}
		};
		// The request runs on a worker thread. The callbacks are posted through
		// runOnUiThread.
		new Thread(task).start();
	}

	public void HttpPost(String url, ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params, HttpRequestCompleted httpRequestCompleted)
	{
		Timer requestTimer = new Timer();
		requestTimer.startMeasuring();
		this.httpRequestCompleted = httpRequestCompleted;
		final RestHelper restHelper = new RestHelper();
		if (!printURL)
			restHelper.suppressPrintingURL();
		Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					FooHttpCallResponse res = restHelper.HttpPost(url, headers, params);
					setResponse(res.getResponse());
					setStatusLineCode(res.getStatusLineCode());
					setStatusLineMessage(res.getStatusLineMessage());
				}
				catch (Exception ex)
				{
					setStatusLineCode(999);
					setStatusLineMessage(ex.toString());

				}
				doRequestCompleted();
				// The timer started before the request and the listener callbacks run before this
				// line, so the logged time includes the callbacks.
				requestTimer.reportTime("NETWORK CALL", "REST", "POST/" + url);
			}
		};
		task.run();
	}

	public void suppressURLPrint()
	{
		printURL = false;
	}
}

/*
 * Builds and runs one Apache HttpClient GET or POST and returns its status code, reason phrase and
 * body as a FooHttpCallResponse. HttpGet and HttpPost both go through ExecuteHttpCall. It encodes
 * the parameters (a query string for GET, a UTF-8 form body for POST), adds headers and timeouts,
 * then passes the request to executeRequest. Each request uses its own DefaultHttpClient, which is
 * shut down when the request ends. Exceptions are not caught here; they reach the caller, and
 * MFooHttpCall turns them into status 999.
 */
package mobi.ixtevan.foolib.rest;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class RestHelper
{
	Boolean printURL = true;
	private int BUFFER_SIZE = 8048;

	public enum RequestMethod
	{
		GET, POST
	}

	private FooHttpCallResponse ExecuteHttpCall(RequestMethod method, String url, ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params)
			throws Exception
	{
		HttpGet httpGet;
		HttpPost httpPost;
		switch (method)
		{
			case GET:
			{
				// add parameters
				String combinedParams = "";
				// A null or empty list adds no query string, so the URL is used unchanged.
				if (params != null && !params.isEmpty())
				{
					combinedParams += "?";
					for (NameValuePair p : params)
					{
						// Only values are URL-encoded; names go in as given. For a="1 2" and
						// b="x", the loop builds ?a=1+2&b=x.
						String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue(), "UTF-8");
						// Right after the leading ? the length is 1, so the first pair is added
						// without & and every later pair gets & first.
						if (combinedParams.length() > 1)
						{
							combinedParams += "&" + paramString;
						}
						else
						{
							combinedParams += paramString;
						}
					}
				}
				httpGet = new HttpGet(url + combinedParams);

				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				// The default value is zero, that means the timeout is not
				// used.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 60000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				httpGet.setParams(httpParameters);

				// The logged URL includes the query string, so parameter values appear in the log
				// unless printing was suppressed.
				if (printURL)
					Log.d("FooLib/URL", url + combinedParams);
				// add headers
				if (headers != null)
				{
					for (NameValuePair h : headers)
					{
						httpGet.addHeader(h.getName(), h.getValue());
					}
				}
				return executeRequest(httpGet, url);
			}
			case POST:
			{
				httpPost = new HttpPost(url);
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				// The default value is zero, that means the timeout is not
				// used.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 60000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				httpPost.setParams(httpParameters);

				// add headers
				if (headers != null)
				{
					for (NameValuePair h : headers)
					{
						httpPost.addHeader(h.getName(), h.getValue());
					}
				}

				// The form body is attached only when there are parameters; otherwise the POST
				// goes out with no body.
				if (params != null && !params.isEmpty())
				{
					httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				}

				return executeRequest(httpPost, url);
			}
			// No current enum value reaches this branch; it exists only because Java needs a
			// return after a switch over an enum.
			default:
			{
				return null;
			}
		}
	}

	private FooHttpCallResponse executeRequest(HttpUriRequest httpRequest, String URI) throws Exception
	{
		FooHttpCallResponse response = new FooHttpCallResponse();
		int timeoutConnection = 30000;
		int timeoutSocket = 60000;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		// The client gets its own 30-second connect and 60-second read timeouts and HTTP 1.1, in
		// addition to the timeouts already set on the request.
		httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		try
		{
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			// Any status, including 404 or 500, is returned normally; only I/O and protocol errors
			// throw.
			response.setStatusLineCode(httpResponse.getStatusLine().getStatusCode());
			response.setStatusLineMessage(httpResponse.getStatusLine().getReasonPhrase());
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null)
			{
				// With no entity, the body stays the empty string set by FooHttpCallResponse.
				response.setResponse(EntityUtils.toString(httpEntity));
			}

			return response;
		}
		finally
		{
			// This runs on success and on exception, so the client's connections are closed either
			// way; the body has already been read into a String by then.
			httpClient.getConnectionManager().shutdown();
		}
	}

	public FooHttpCallResponse HttpGet(String url, ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params) throws Exception
	{
		return ExecuteHttpCall(RequestMethod.GET, url, headers, params);
	}

	public FooHttpCallResponse HttpPost(String url, ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params) throws Exception
	{
		return ExecuteHttpCall(RequestMethod.POST, url, headers, params);
	}

	public int getBufferSize()
	{
		return BUFFER_SIZE;
	}

	public void setBufferSize(int bufferSize)
	{
		BUFFER_SIZE = bufferSize;
	}

	public void suppressPrintingURL()
	{
		printURL = false;
	}
}

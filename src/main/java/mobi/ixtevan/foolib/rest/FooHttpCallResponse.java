/*
 * Holds the outcome of one HTTP call (body, status code and reason phrase) and hands it to an
 * HttpRequestCompleted listener. Setting the status code also sets the success flag, and
 * doRequestCompleted reads that flag to pick the callback.
 */
package mobi.ixtevan.foolib.rest;

public class FooHttpCallResponse
{
	public HttpRequestCompleted httpRequestCompleted;
	private String response;
	private Boolean isSuccess;
	private int statusLineCode;
	private String statusLineMessage;

	public FooHttpCallResponse()
	{
		isSuccess = false;
		response = "";
		statusLineCode = 0;
		statusLineMessage = "";
	}

	public Boolean isSuccess()
	{
		return isSuccess;
	}

	public int getStatusLineCode()
	{
		return statusLineCode;
	}

	public String getStatusLineMessage()
	{
		return statusLineMessage;
	}

	public String getResponse()
	{
		return response;
	}

	public void setResponse(String response)
	{
		this.response = response;
	}

	public void setStatusLineCode(int statusLineCode)
	{
		this.statusLineCode = statusLineCode;
		// Only exactly 200 counts as success. A 201 or 204 goes to onFailure, and so does the 999
		// that MFooHttpCall sets on an exception.
		isSuccess = (statusLineCode == 200);
	}

	public void setStatusLineMessage(String statusLineMessage)
	{
		this.statusLineMessage = statusLineMessage;
	}

	public void setHttpRequestCompletedListener(HttpRequestCompleted httpRequestCompleted)
	{
		this.httpRequestCompleted = httpRequestCompleted;
	}

	public void doRequestCompleted()
	{
		// alwaysDo runs before the outcome callback, not after it. The listener must be set first,
		// or this call throws NullPointerException.
		httpRequestCompleted.alwaysDo();
		if (isSuccess)
		{
			httpRequestCompleted.onSuccess(response, statusLineCode, statusLineMessage);
		}
		else
		{
			httpRequestCompleted.onFailure(statusLineCode, statusLineMessage);
		}

	}
}

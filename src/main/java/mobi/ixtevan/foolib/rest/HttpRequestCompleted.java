package mobi.ixtevan.foolib.rest;

/**
 * The outcome of an MFooHttpCall. alwaysDo runs first, then onSuccess for a 200 reply or
 * onFailure for anything else.
 */
public interface HttpRequestCompleted
{
	void onSuccess(String result, int statusCode, String statusMessage);

	void onFailure(int statusCode, String statusMessage);

	void alwaysDo();
}

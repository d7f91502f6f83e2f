package mobi.ixtevan.foocore.analytics;

import android.content.Context;

/**
 * What an analytics back end implements. FooAnalytics calls these only while tracking is on.
 */
public interface AnalyticsInterface {

	void _init(Context context, String trackingId);

	void _sendAction(String action, String label);

	void _sendClick(String action, String label);

	void _sendCrash(Exception e);

	void _sendCrash(String message);

	void _sendEvent(String category, String action, String label, long value);

	void _sendException(Exception e);

	void _sendScreen(String screenName);

	void _sendScreenAction(String label);

	void _sendScreenClick(String label);

	void _sendTiming(String category, String subTab, String name, long time);
}

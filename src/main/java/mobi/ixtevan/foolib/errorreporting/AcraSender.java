/*
 * Acts as an ACRA report sender. For each report it can post a status-bar notification, and it can
 * post a reduced JSON copy of the report to the crash server. The two flags given at construction
 * choose which. isSoftCrash shows a notification built from the title, message and icon set
 * through the setters. sendReport builds an AcraReportSubset from ACRA fields and device data,
 * serializes it with Gson and posts it through MFooHttpCall as the form field report.
 */
package mobi.ixtevan.foolib.errorreporting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import mobi.ixtevan.crashguard.apps.CrashGuardSpace;
import mobi.ixtevan.foolib.analytics.Notifier;
import mobi.ixtevan.foolib.rest.HttpRequestCompleted;
import mobi.ixtevan.foolib.rest.MFooHttpCall;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AcraSender implements ReportSender
{
	Context context;
	/**
	 * send unboxes both Boolean flags, so each must be non-null.
	 */
	Boolean sendReport;
	Boolean isSoftCrash;

	String notificationTitle = "";
	String notificationMessage = "";
	int notificationDrawable = 0;

	public AcraSender(Context ctx, Boolean sendReport, Boolean isSoftCrash)
	{
		this.context = ctx;
		this.sendReport = sendReport;
		this.isSoftCrash = isSoftCrash;
	}

	/**
	 * The context argument is not read; the name comes from CrashGuardSpace.
	 */
	public String getApplicationName(Context context)
	{
		return CrashGuardSpace.getProjectName();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void send(CrashReportData report) throws ReportSenderException
	{
		if (isSoftCrash)
		{
			// No target class is passed, so tapping this notification opens nothing. The title,
			// message and icon stay as empty strings and 0 unless the setters were called before
			// send.
			Notifier.triggerNotification(context, notificationTitle, notificationMessage, false, "", "", null,
					notificationDrawable);
		}

		if (sendReport)
		{
			AcraReportSubset sub = new AcraReportSubset();
			sub.PackageName = report.get(ReportField.PACKAGE_NAME);
			sub.AppVersionCode = report.get(ReportField.APP_VERSION_NAME);
			sub.AndroidVersion = report.get(ReportField.ANDROID_VERSION);
			sub.PhoneModel = report.get(ReportField.PHONE_MODEL);
			sub.CustomData = report.get(ReportField.CUSTOM_DATA);
			sub.StackTrace = report.get(ReportField.STACK_TRACE);
			// toUpperCase uses the default locale; the lint suppression on send allows that.
			sub.Manufacturer = Build.MANUFACTURER.toUpperCase();
			sub.Level = "CRASH";
			sub.Application = "touch";
			sub.DeviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
			sub.Platform = "ANDROID";
			// Falls back to an empty screen name when no analytics object is available.
			if (CrashGuardSpace.getAnalytics() != null)
				sub.ScreenName = CrashGuardSpace.getAnalytics().getActiveScreenName();
			else
				sub.ScreenName = "";

			final String json = new Gson().toJson(sub);

			Log.d("JSON", json);
			Log.d("JSON", CrashGuardSpace.getCrashServerURL() + "serverrrrrrr");
			final MFooHttpCall call = new MFooHttpCall();
			call.suppressURLPrint();
			ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("report", json));
			// This overload runs the request on the calling thread. So send returns only after the
			// POST finishes or times out, and the callbacks have already run by then.
			call.HttpPost(CrashGuardSpace.getCrashServerURL(), null, values, new HttpRequestCompleted()
			{

				@Override
				public void onSuccess(String result, int statusCode, String statusMessage)
				{
					Log.d("CRASH REPORT", "SENT SUCCESSFULLY");
					Log.d("jack", "SUCCESSFULLY");
				}

				@Override
				public void onFailure(int statusCode, String statusMessage)
				{
					Log.d("CRASH REPORT/ERROR", statusMessage);
					Log.d("jack", "fail" + statusMessage);
				}

				@Override
				public void alwaysDo()
				{
					Log.d("jack", "always dooooo");
				}
			});
		}
	}

	public void setNotificationTitle(String notificationTitle)
	{
		this.notificationTitle = notificationTitle;
	}

	public void setNotificationDrawable(int notificationDrawable)
	{
		this.notificationDrawable = notificationDrawable;
	}

	public void setNotificationMessage(String notificationMessage)
	{
		this.notificationMessage = notificationMessage;
	}
}

/*
 * Reports a caught Throwable to a crash endpoint. It fills an AcraReportSubset from package info,
 * build data and the stack trace, marks it EXCEPTION, serializes it with Gson and posts it as the
 * form field report. The POST runs on a new thread, so report returns right after starting it, and
 * the outcome is only logged.
 */
package mobi.ixtevan.foolib.errorreporting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import mobi.ixtevan.crashguard.apps.CrashGuardSpace;
import mobi.ixtevan.foolib.rest.HttpRequestCompleted;
import mobi.ixtevan.foolib.rest.MFooHttpCall;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ExceptionReporter
{

	public static String getApplicationName(Context context)
	{
		return CrashGuardSpace.getProjectName();
	}

	@SuppressLint("DefaultLocale")
	public static void report(final Context context, Throwable ex)
	{
		// The trace is also printed to standard error before anything is sent.
		ex.printStackTrace();
		AcraReportSubset sub = new AcraReportSubset();
		try
		{
			// The version code is stored as text, so 42 becomes "42". If the package lookup fails,
			// the field keeps the empty string from the constructor.
			sub.AppVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		sub.PackageName = context.getPackageName();
		sub.AndroidVersion = android.os.Build.VERSION.RELEASE;
		sub.PhoneModel = android.os.Build.MODEL;
		sub.CustomData = "";
		sub.StackTrace = Log.getStackTraceString(ex);
		sub.Manufacturer = Build.MANUFACTURER.toUpperCase();
		sub.Level = "EXCEPTION";
		// The application name comes from the project name here, while AcraSender sends a fixed
		// value.
		sub.Application = getApplicationName(context);
		sub.DeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		sub.ScreenName = CrashGuardSpace.getAnalytics().getActiveScreenName();
		final String json = new Gson().toJson(sub);
		Log.d("JSON", json);

		final MFooHttpCall call = new MFooHttpCall();
		call.suppressURLPrint();
		final ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("report", json));

		// The Activity-less POST runs on whatever thread calls it. Wrapping it keeps the network
		// off the caller's thread, so the callbacks run on this worker thread.
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				// The JSON is posted form-encoded in the body, as AcraSender posts a crash.
				call.HttpPost("http://testing.example/crashreports/report.php", null, values, new HttpRequestCompleted()
				{

					@Override
					public void onSuccess(String result, int statusCode, String statusMessage)
					{
						Log.d("CRASH REPORT", "SENT SUCCESSFULLY");
					}

					@Override
					public void onFailure(int statusCode, String statusMessage)
					{
						Log.d("CRASH REPORT/ERROR", statusMessage);
					}

					@Override
					public void alwaysDo()
					{
					}
				});
			}
		});
		// Nothing waits for this thread, and a failure is reported only to the log through
		// onFailure.
		thread.start();

	}
}

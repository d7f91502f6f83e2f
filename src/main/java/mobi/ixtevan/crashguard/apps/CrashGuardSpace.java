/*
 * Holds the app-wide configuration as mutable static fields, written by
 * CrashGuardPlugin.digestAnnotation and read through the static getters by the plugin and by
 * FooAnalytics. Until that write happens, each field keeps the default shown here.
 */
package mobi.ixtevan.crashguard.apps;

import mobi.ixtevan.foocore.analytics.FooAnalytics;
import mobi.ixtevan.foocore.analytics.FooAppSetup;

public class CrashGuardSpace {

	public static FooAnalytics analytics;

	public static FooAppSetup.Analytics analyticsPref;
	public static String projectSalt="";
	public static String projectName="";
	public static String appFolderPath="";
	public static String crashNotificationMessage="";
	public static String crashNotificationTitle="";
	public static String analyticsTrackingId ="";
	public static Boolean isAnalyticsTracked = false;
	public static String serverURL = "";
	public static Boolean isSendCrashReport = false;
	public static int crashToastStringRes=0;
	public static int crashToastNotificationDrawable=0;
	public static Boolean isSoftCrash = false;
	
	
	public static FooAnalytics getAnalytics(){
		return analytics;
	}
	public static String getProjectEncryptionSalts(){
		return projectSalt;
	}
	
	/**
	 * The crash server the annotation names; where the system property "crashguard.server" is set
	 * (tests and the start command point it at a local server), its path under that root.
	 */
	public static String getCrashServerURL(){
		String root = System.getProperty("crashguard.server");
		// Only the path of the configured URL survives the override: scheme, host and port come
		// from the root, and any query or fragment is dropped. For example, a root R with a
		// serverURL whose path is /api/crash gives R followed by /api/crash, and an empty
		// serverURL gives R alone.
		return root == null ? serverURL : root + java.net.URI.create(serverURL).getRawPath();
	}
	public static String getProjectName(){
		return projectName;
	}
	public static String getCrashNotificationTitle(){
		return crashNotificationTitle;
	}
	public static String getCrashNotificationMessage(){
		return crashNotificationMessage;
	}
	public static String getGATrackingId(){
		return analyticsTrackingId;
	}
	public static Boolean sendCrashReports(){
		return isSendCrashReport;
	}
	public static Boolean isAnalyticsTracked(){
		return isAnalyticsTracked;
	}
	public static int getCrashToastStringRes(){
		return crashToastStringRes;
	}
	/**
	 * Returns the icon resource id copied from CrashToastNotificationIconRes.
	 */
	public static int getCrashNotificationDrawableRes(){
		return crashToastNotificationDrawable;
	}


}

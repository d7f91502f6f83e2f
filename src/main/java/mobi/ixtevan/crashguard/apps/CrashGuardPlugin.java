/*
 * Sets up crash reporting and analytics for an Android app from the FooAppSetup annotation on its
 * Application subclass. RunOn first copies the annotation into the static fields of
 * CrashGuardSpace. It then reads them back through that class's getters to start analytics and to
 * configure ACRA with an AcraSender, so digestAnnotation must run before those getters give
 * anything but defaults.
 */
package mobi.ixtevan.crashguard.apps;

import android.app.Application;

import mobi.ixtevan.foocore.analytics.FooAppSetup;
import mobi.ixtevan.foolib.errorreporting.AcraSender;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ACRAConfigurationException;
import org.acra.ReportingInteractionMode;

public class CrashGuardPlugin {
	
	
	public static void RunOn(Application application){
  
		// Must come first: every CrashGuardSpace getter below returns the defaults (empty strings,
		// false, 0) until this fills them, and it throws if the annotation is missing.
		digestAnnotation(application);
		if(CrashGuardSpace.isAnalyticsTracked()){
		   CrashGuardSpace.getAnalytics().init(application.getApplicationContext(),CrashGuardSpace.getGATrackingId());
		}
		
		
		
        // ACRA.init runs before getErrorReporter and getConfig, which act on the reporter and
        // configuration it sets up.
        ACRA.init(application);
	  
        AcraSender sender=new AcraSender(application,CrashGuardSpace.sendCrashReports(),CrashGuardSpace.isSoftCrash);
        sender.setNotificationTitle(CrashGuardSpace.getCrashNotificationTitle());
        sender.setNotificationMessage(CrashGuardSpace.getCrashNotificationMessage());
        sender.setNotificationDrawable(CrashGuardSpace.getCrashNotificationDrawableRes());
  		ACRA.getErrorReporter().setReportSender(sender);
  		ACRAConfiguration config=ACRA.getConfig();
  		try {
  			config.setResToastText(CrashGuardSpace.getCrashToastStringRes());
  			// Soft crash shows the toast from the string resource set above; otherwise reports are
  			// collected with no UI. If either setter rejects its value, the exception is only
  			// printed and the remaining settings are still applied.
  			config.setMode(CrashGuardSpace.isSoftCrash?ReportingInteractionMode.TOAST:ReportingInteractionMode.SILENT);
  		} catch (ACRAConfigurationException e) {
  			e.printStackTrace();
  		}
  		config.setSendReportsInDevMode(true);
  		ACRA.setConfig(config);
  		
	}
	
	 /**
     * Copies the FooAppSetup annotation data of the application into CrashGuardSpace.
     */
    public static void digestAnnotation(Application application){
    	
    	Class<? extends Application> app=application.getClass();
    	if(!app.isAnnotationPresent(FooAppSetup.class))throw new RuntimeException("FooAppSetup Annotation must be used to setup project.");
    	FooAppSetup annotation=app.getAnnotation(FooAppSetup.class);
    	
    	CrashGuardSpace.analyticsPref=annotation.Analytics();
    	CrashGuardSpace.projectSalt=annotation.ProjectEncryptionSalt();
    	CrashGuardSpace.projectName=annotation.ProjectName();
    	CrashGuardSpace.appFolderPath=annotation.AppFolderPath();
    	CrashGuardSpace.crashNotificationTitle=annotation.CrashNotificationTitle();
    	CrashGuardSpace.crashNotificationMessage=annotation.CrashNotificationMessage();
    	CrashGuardSpace.analyticsTrackingId=annotation.AnalyticsTrackingId();
    	CrashGuardSpace.crashToastStringRes=annotation.CrashToastNotificationStringRes();
    	CrashGuardSpace.crashToastNotificationDrawable=annotation.CrashToastNotificationIconRes();
    	// Tracking is on for every Analytics value except NA, while the two flags below are true
    	// only for YesNo.Yes.
    	CrashGuardSpace.isAnalyticsTracked=(annotation.Analytics()!=FooAppSetup.Analytics.NA);
    	CrashGuardSpace.isSoftCrash=(annotation.SoftCrash()==FooAppSetup.YesNo.Yes);
    	CrashGuardSpace.isSendCrashReport=(annotation.SendCrashReport()==FooAppSetup.YesNo.Yes);
    	CrashGuardSpace.serverURL=annotation.CrashServerURL();
    	
      }
    
	
}

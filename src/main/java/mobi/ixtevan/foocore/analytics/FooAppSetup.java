package mobi.ixtevan.foocore.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sets a project up for crash reporting and analytics: put it on the Application class, whose
 * onCreate calls CrashGuardPlugin.RunOn. The resource ids are 0 when unset.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FooAppSetup {

	/** The analytics back end; NA tracks nothing. */
	enum Analytics { NA, GOOGLE }

	enum YesNo { Yes, No }

	Analytics Analytics();

	String AnalyticsTrackingId() default "";

	String ProjectName();

	String ProjectEncryptionSalt() default "";

	String AppFolderPath() default "";

	/** Yes shows a toast and a notification on a crash; No reports it silently. */
	YesNo SoftCrash();

	/** Yes posts each crash report to CrashServerURL. */
	YesNo SendCrashReport();

	String CrashServerURL() default "";

	String CrashNotificationTitle() default "";

	String CrashNotificationMessage() default "";

	int CrashToastNotificationStringRes() default 0;

	int CrashToastNotificationIconRes() default 0;
}

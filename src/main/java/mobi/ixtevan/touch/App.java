package mobi.ixtevan.touch;

import android.app.Application;

import app.component.AppComponent;
import app.core.AppComponentProvider;
import mobi.ixtevan.crashguard.apps.CrashGuardPlugin;
import mobi.ixtevan.foocore.analytics.FooAppSetup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.acra.annotation.ReportsCrashes;

/**
 * The application: holds the debug switches that SettingsActivity turns off on sign-out, builds
 * the app-wide component the screens share, and sets up crash reporting from its FooAppSetup
 * (ACRA reads its own ReportsCrashes). No analytics back end is tracked. A crash shows a toast
 * (R.string.crash_toast) and a notification (R.drawable.notification_icon), both pinned in
 * public.xml, and its report goes to the crash server; after the toast the system's own handler
 * ends the app.
 */
@FooAppSetup(Analytics = FooAppSetup.Analytics.NA, ProjectName = "touch", SoftCrash = FooAppSetup.YesNo.Yes, SendCrashReport = FooAppSetup.YesNo.Yes,
        CrashServerURL = "http://testing.example/crashreports/report.php", CrashNotificationTitle = "Touch",
        CrashNotificationMessage = "Touch stopped. A report of the problem was sent.",
        CrashToastNotificationStringRes = 0x7f1203c0, CrashToastNotificationIconRes = 0x7f0803c0)
@ReportsCrashes(formKey = "", forceCloseDialogAfterToast = true)
public class App extends Application implements AppComponentProvider {

    public static boolean debugEnabled = false;
    public static boolean strictMode = false;

    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        this.component = new AppComponent(this);
        // The news and widget images load through one image loader, set up once here.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        CrashGuardPlugin.RunOn(this);
    }

    @Override
    public AppComponent getComponent() {
        return this.component;
    }
}

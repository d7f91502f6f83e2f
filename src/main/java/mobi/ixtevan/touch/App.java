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
 * (ACRA reads its own ReportsCrashes). No analytics back end is tracked, and crash reports are
 * kept on the device rather than sent.
 */
@FooAppSetup(Analytics = FooAppSetup.Analytics.NA, ProjectName = "touch", SoftCrash = FooAppSetup.YesNo.No, SendCrashReport = FooAppSetup.YesNo.No)
@ReportsCrashes(formKey = "")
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

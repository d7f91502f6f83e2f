package mobi.ixtevan.touch;

import android.app.Application;

/**
 * The application: holds the debug switches that SettingsActivity turns off on sign-out.
 */
public class App extends Application {

    public static boolean debugEnabled = false;
    public static boolean strictMode = false;
}

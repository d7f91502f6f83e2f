package app.component;

import android.app.Application;

/**
 * The app-wide objects, built once by the Application and shared by every screen.
 */
public class AppComponent {
    private final Application application;

    public AppComponent(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return this.application;
    }
}

package app.component;

import android.view.View;

/**
 * Styles a view inflated outside setContentView with the app-wide look. The app's look lives in
 * its layouts and theme, so a view keeps the look its layout gives it.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    public static void style(View view, AppComponent component) {
    }
}

package app.core;

import app.component.AppComponent;

/**
 * The Application, as screens reach the app-wide component through getApplication().
 */
public interface AppComponentProvider {

    AppComponent getComponent();
}

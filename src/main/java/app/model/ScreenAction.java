/*
 * Screen action settings read from a JsonObject; a null object leaves the defaults of false and
 * empty strings.
 */
package app.model;

import java.io.Serializable;

import app.json.JsonObject;

public class ScreenAction implements Serializable {
    public boolean enabled = false;
    public String action = "";
    public String api = "";
    public String screen = "";

    public ScreenAction(JsonObject o) {
        if (o != null) {
            enabled = o.getBoolean("enabled");
            action = o.getString("action");
            api = o.getString("api");
            screen = o.getString("screen");
        }

    }
}

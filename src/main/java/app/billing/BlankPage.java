/*
 * Response page whose parse reads nothing, so it holds no data.
 */
package app.billing;

import app.json.JsonObject;

public class BlankPage extends ApiResponse {
    @Override
    public void parse(JsonObject rootObject) {
        // Blank page
    }
}

/*
 * Reads an HTTP response body as a JSON object. A non-success status copies the error fields into
 * the inherited result, and parse then fills the public display fields. Returns the raw body text,
 * or null when there is no response or no entity.
 */
package app.content;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

import app.billing.EmptyResponse;
import app.json.JsonException;
import app.json.JsonObject;

public class JsonStatusHandler extends EmptyResponse {

    public String messageTitle;
    public boolean enabled2;
    public String url;
    public String buttonText;

    boolean success3 = false;

    @Override
    public String handleResponse(HttpResponse response)
            throws ClientProtocolException, IOException {
        if (response != null && response.getEntity() != null) {
            final String jsonString = EntityUtils.toString(response.getEntity(),
                    "UTF-8");
            if (jsonString == null) {
                return null;
            }
            try {
                JsonObject jsonObject = new JsonObject(jsonString);
                // When the status key is absent, success3 keeps its current value, which starts
                // false, so the error fields below are still copied.
                if (jsonObject.getString("status") != null) {
                    success3 = jsonObject.getString("status", "fail").equalsIgnoreCase("success");
                }
                if (!success3) {
                    result.setNumber(jsonObject.getString("message"));
                    result.setName(jsonObject.getString("messagetitle"));
                    result.setLocked(jsonObject.getBoolean("show"));
                    result.setActive(jsonObject.getBoolean("goback"));
                    result.setType(jsonObject.getString("errorcode"));
                }
                parse(jsonObject);
                return jsonString;
            } catch (JsonException e) {
                e.printStackTrace();
                // JSON errors reach the caller as an IOException, one of the two checked
                // exceptions handleResponse declares.
                throw new IOException("really, this is a JSONException");
            }
        }
        return null;
    }

    @Override
    public void parse(JsonObject json) {
        if (json != null) {
            messageTitle = json.getString("messagetitle");
            // enabled2 is true only for the exact string "true", and a missing key falls back to
            // "false"; buttonText falls back to an empty string.
            enabled2 = json.getString("enabled", "false").equals("true");
            url = json.getString("url");
            buttonText = json.getString("button_text", "");
        }

    }
}

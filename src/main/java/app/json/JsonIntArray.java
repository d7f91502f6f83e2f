/*
 * Wraps an org.json JSONArray so that reads by index either return a value or fail with the
 * unchecked JsonException. The opt methods return null or an empty string instead of failing. The
 * wrapped array is held by reference, so put changes it for every holder of that array.
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array of a server reply, read by index.
 */
public class JsonIntArray {

    final JSONArray json;

    JsonIntArray(JSONArray json) {
        this.json = json;
    }

    public JsonIntArray() {
        this(new JSONArray());
    }

    /**
     * Returns this so calls can be chained; new JsonIntArray().put(1).put(2) has length 2.
     */
    public JsonIntArray put(int value) {
        json.put(value);
        return this;
    }

    public int length() {
        return json.length();
    }

    public JsonObject getJsonObject(int index) {
        try {
            return new JsonObject(json.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getObject(int index) {
        return getJsonObject(index);
    }

    /**
     * Null when the index is out of range or the element there is not an object.
     */
    public JsonObject optObject(int index) {
        return json.optJSONObject(index) == null ? null : new JsonObject(json.optJSONObject(index));
    }

    public String getString(int index) {
        try {
            return json.getString(index);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String optString(int index) {
        // Gives an empty string for an index out of range instead of throwing.
        return json.optString(index);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

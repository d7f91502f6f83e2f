/*
 * Adapts org.json's JSONObject for the app's parsers. The text constructor parses a reply, and
 * nested objects and arrays come back wrapped as JsonObject and JsonIntArray over the same
 * underlying org.json values. Each checked JSONException is rethrown as JsonException, so callers
 * need no try block.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object of a server reply. The get… methods throw JsonException for a missing key or a
 * value of another type; the opt… methods give the default instead.
 */
public class JsonObject {

    final JSONObject json;

    /**
     * Text that is not a valid JSON object fails here with JsonException, which carries the
     * parser's message and cause.
     */
    public JsonObject(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    /**
     * True both for an absent key and for a key mapped to JSON null, so this alone cannot tell the
     * two apart; has can.
     */
    public boolean isNull(String key) {
        return json.isNull(key);
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Never throws despite the get prefix: it behaves as optString, returning fallback when the
     * key is missing.
     */
    public String getString(String key, String fallback) {
        return json.optString(key, fallback);
    }

    /**
     * Returns an empty string when the key is missing.
     */
    public String optString(String key) {
        return json.optString(key);
    }

    public String optString(String key, String fallback) {
        return json.optString(key, fallback);
    }

    public double optDouble(String key, double fallback) {
        return json.optDouble(key, fallback);
    }

    public int optInt(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    /**
     * False when the key is missing or its value cannot be read as a boolean.
     */
    public boolean optBoolean(String key) {
        return json.optBoolean(key);
    }

    public boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int getInt(String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public double getDouble(String key) {
        try {
            return json.getDouble(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getJsonObject(String key) {
        try {
            return new JsonObject(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObject getObject(String key) {
        return getJsonObject(key);
    }

    public JsonObject optJsonObject(String key) {
        // Fetched once and reused. A missing key or a non-object value gives null rather than an
        // exception.
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new JsonObject(value);
    }

    public JsonIntArray getJsonArray(String key) {
        try {
            return new JsonIntArray(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonIntArray getArray(String key) {
        return getJsonArray(key);
    }

    public JsonIntArray optArray(String key) {
        return json.optJSONArray(key) == null ? null : new JsonIntArray(json.optJSONArray(key));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

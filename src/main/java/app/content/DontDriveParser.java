/*
 * Builds a map of Notification2 objects from the dont_drive JSON array, keyed by each
 * notification's getKey.
 */
package app.content;

import java.util.HashMap;

import app.billing.ApiResponse;
import app.model.Notification2;
import app.json.JsonException;
import app.json.JsonIntArray;
import app.json.JsonObject;

public class DontDriveParser extends ApiResponse {

    HashMap<String, Notification2> dontDrive;

    @Override
	public void parse(JsonObject obj) {
		try {
			JsonIntArray arr = obj.optArray("dont_drive");
			// When the array is absent or empty, the method returns before the map is created, so
			// getDontDrive returns null rather than an empty map.
			if (arr == null || arr.length() == 0) return;
			dontDrive = new HashMap<String, Notification2>();
			for (int i = 0; i < arr.length(); i++) {
				JsonObject obj2 = arr.getJsonObject(i);
				if (obj2 == null) continue;
				Notification2 dont = new Notification2(obj2);
				// Null array entries are skipped, and an entry whose key repeats replaces the
				// earlier one.
				dontDrive.put(dont.getKey(), dont);
			}
		} catch (JsonException e) {
			// A JsonException is printed and swallowed, and any entries added before it stay in
			// the map.
			e.printStackTrace();
		}
	}

    public HashMap<String, Notification2> getDontDrive() {
        return dontDrive;
    }

}

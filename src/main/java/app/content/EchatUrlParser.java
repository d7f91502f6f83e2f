/*
 * Reads echat_url from the JSON response; echatUrl stays empty when obj is null or the key is
 * absent.
 */
package app.content;

import app.billing.ApiResponse;
import app.json.JsonObject;

public class EchatUrlParser extends ApiResponse {
    public String echatUrl = "";
	
	@Override
	public void parse(JsonObject obj)
    {
        if (obj != null) {
            echatUrl = obj.optString("echat_url", "");
        }
    }
	

}

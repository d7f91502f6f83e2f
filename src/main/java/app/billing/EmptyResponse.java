/*
 * Parses nothing, leaving only the base handler's status and error fields.
 */
package app.billing;

import app.json.JsonObject;

public class EmptyResponse extends ApiResponse {


	@Override
	public void parse(JsonObject jsonObject) {
		
	}

}

/*
 * Builds detail by handing the whole reply object to the PersonalInfo constructor.
 */
package app.billing;

import app.json.JsonObject;
import app.model.PersonalInfo;

public class DetailResponse extends ApiResponse {
	
	public PersonalInfo detail;
	
	@Override
	public void parse(JsonObject jsonObject) {
		detail= new PersonalInfo(jsonObject);
	}

}

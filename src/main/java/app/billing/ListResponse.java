/*
 * Reads an optional list of title and value pairs into Option objects, plus an optional note and
 * confirm message. Fields whose keys are absent stay null.
 */
package app.billing;

import java.util.ArrayList;

import app.json.JsonException;
import app.json.JsonIntArray;
import app.json.JsonObject;
import app.model.Option;

public class ListResponse extends ApiResponse {

	 ArrayList<Option> items;
	String note;
	String confirmMessage;
	
	@Override
	public void parse(JsonObject jsonObject) {
		try
		{
			if (jsonObject.has("list"))
				items = parseItems(jsonObject.getArray("list"));
			if (jsonObject.has("note"))
				note = jsonObject.getString("note");
			if(jsonObject.has("confirm_message"))
				confirmMessage= jsonObject.getString("confirm_message");
		}
		catch (JsonException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public ArrayList<Option> getItems()
	{
		return items;
	}
	
	public String getNote()
	{
		return note;
	}
	public ArrayList<Option> parseItems(JsonIntArray listArr)
	{
		ArrayList<Option> result= new ArrayList<Option>();
		// Each array element is read with optObject and becomes one Option, so the result keeps
		// the array's order and length.
		for (int i=0; i<listArr.length(); i++)
		{
			JsonObject jObject=listArr.optObject(i);
			result.add(new Option(jObject.optString("title"), jObject.optString("value")));
		}
		return result;
	}
}

/*
 * Copies the numbers array of a reply into a string array. If reading fails, numbers stays null,
 * or keeps null slots from the element that failed onward.
 */
package app.billing;

import app.json.JsonException;
import app.json.JsonIntArray;
import app.json.JsonObject;

public class NumberListResponse extends ApiResponse {
	public String[] numbers;
	@Override
	public void parse(JsonObject jsonObject) {
		try
		{
			JsonIntArray numberList = jsonObject.getArray("numbers");
			
			numbers = new String[numberList.length()];
			for (int i=0; i<numberList.length(); i++)
				numbers[i] = numberList.getString(i);
		}
		catch (JsonException e)
		{
			e.printStackTrace();
		}
		
	}
}

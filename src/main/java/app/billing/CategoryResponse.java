/*
 * Collects category and type choices from a reply. Each array entry with a non-empty key and name
 * goes into a name-to-key map, and category names are also kept in order in categoryNames. A null
 * object or a missing array leaves the collections as they are.
 */
package app.billing;

import java.util.ArrayList;
import java.util.HashMap;

import app.json.JsonIntArray;
import app.json.JsonObject;

public class CategoryResponse extends ApiResponse {

	
	public HashMap<String, String> categoryKeys = new HashMap<String, String>();

	public HashMap<String, String> typeKeys = new HashMap<String, String>();

	public ArrayList categoryNames = new ArrayList();

	
	@Override
	public void parse(JsonObject jsonObject) {
		
		if (jsonObject!=null)
		{	
			
			JsonIntArray results = jsonObject.optArray("categories");
			if(results!=null)
			{
				JsonObject result;
				for (int i=0; i<results.length(); i++)
				{
					result = results.optObject(i);
					
					
					//Important, skip entries without keys or names
					if (result==null ||
							result.optString("key","").equals("") ||
							result.optString("name","").equals(""))
						continue;
					
					//Add to both the name list and the key map
					categoryNames.add(result.optString("name"));
					// Two categories with the same name both appear in categoryNames, but the map
					// keeps only the later key.
					categoryKeys.put(result.optString("name"), result.optString("key"));
				}
			}
			
			JsonIntArray results2 = jsonObject.optArray("types");
			if(results2!=null)
			{
				JsonObject result;
				for (int i=0; i<results2.length(); i++)
				{
					result = results2.optObject(i);
					
					//Important, skip entries without keys or names
					if (result==null ||
							result.optString("key","").equals("") ||
							result.optString("name","").equals(""))
						continue;
					
					// Types get only the lookup map, with no name list.
					typeKeys.put(result.optString("name"), result.optString("key"));
				}
				
			}
		}
		
	}

}

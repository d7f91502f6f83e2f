/*
 * Builds a one-line place name from a geocoding reply. From the first entry of results it takes
 * the long names of administrative levels 3, 2 and 1 and of the country, and joins them with ", ".
 * address stays null when results or components are missing or a parse error occurs.
 */
package app.billing;

import app.json.JsonIntArray;
import app.json.JsonObject;

public class AddressResponse extends ApiResponse {
	private String address = null;
	@Override
	public void parse(JsonObject jsonObject) {
		try
		{
			if (jsonObject.has("results"))
			{
				JsonIntArray results=jsonObject.getArray("results");
				if(results.length()>0)
				{
					JsonObject temObj=results.getObject(0);
					if(temObj.has("address_components"))
					{
						JsonIntArray addresses=temObj.getArray("address_components");
						String adm3=null,adm2 = null,adm1 = null,adm0 = null;
						// In each component, the first of its types that matches one of the four
						// levels decides the slot for its long_name; a later component of the same
						// level overwrites an earlier one.
						for (int i=0; i<addresses.length(); i++)
						{
							JsonObject addObj = addresses.getObject(i);
							if(addObj.has("types") && addObj.has("long_name"))
							{
								JsonIntArray types=addObj.getArray("types");
								for(int j=0;j<types.length();j++)
								{
									if(types.getString(j).equalsIgnoreCase("administrative_area_level_3"))
									{
										adm3=addObj.getString("long_name");
										break;
									}
									else if(types.getString(j).equalsIgnoreCase("administrative_area_level_2"))
									{
										adm2=addObj.getString("long_name");
										break;
									}
									else if(types.getString(j).equalsIgnoreCase("administrative_area_level_1"))
									{
										adm1=addObj.getString("long_name");
										break;
									}
									else if(types.getString(j).equalsIgnoreCase("country"))
									{
										adm0=addObj.getString("long_name");
										break;
									}
									
								}
							}
						}
						StringBuffer sbAddress=new StringBuffer();
						// Level 3 is used only when level 2 also exists, and then stands in place
						// of it: with adm3 "A", adm2 "B" and country "C", the result is "A, C".
						if(adm3!=null && adm2!=null)
						{
							sbAddress.append(adm3);
							sbAddress.append(", ");
						}
						else
						{
							if(adm2!=null)
							{
								sbAddress.append(adm2);
								sbAddress.append(", ");
							}
						}
						if(adm1!=null)
						{
							sbAddress.append(adm1);
							sbAddress.append(", ");
						}
						if(adm0!=null)
						{
							sbAddress.append(adm0);
						}
						address=sbAddress.toString();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	public String getAddress() {
		return address;
	}
	
	
}

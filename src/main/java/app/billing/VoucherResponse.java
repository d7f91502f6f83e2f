/*
 * Wraps each entry of the vouchers array in a Plan. vouchers stays null, not empty, when the array
 * is absent or has no entries.
 */
package app.billing;

import java.util.ArrayList;

import app.json.JsonIntArray;
import app.json.JsonObject;
import app.model.Plan;

public class VoucherResponse extends EmptyResponse {
	private ArrayList<Plan> vouchers;
	
	@Override
	public void parse(JsonObject jsonObject) {
		// The parent parse does nothing.
		super.parse(jsonObject);
		JsonIntArray subArr = jsonObject.optArray("vouchers");
		if(subArr!=null)
		{
			if(subArr.length()>0)
			{
				vouchers= new ArrayList<Plan>();
				for(int i=0;i<subArr.length();i++ )
				{
					vouchers.add(new Plan(subArr.optObject(i)));
				}
			}
		}
	}
	
	public ArrayList<Plan> getVouchers()
	{
		return vouchers;
	}
	
}

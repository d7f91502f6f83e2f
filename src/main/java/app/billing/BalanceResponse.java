/*
 * Turns a balance reply into a list of Catalog groups plus the payment link, PUK number,
 * invoice-history flag and subscriber numbers. parse walks the balances array through
 * parseBalance, which builds each subscriber entry with parseSubscriber; that uses parseStamp for
 * the stamp, and parseSection with parseAction for the manage block. Each helper catches
 * JsonException, prints it and returns null. Null balances, subscribers and actions are skipped,
 * so one malformed item drops only itself, while a failed stamp or manage block is stored as null.
 */
package app.billing;

import java.util.ArrayList;

import app.json.JsonException;
import app.json.JsonIntArray;
import app.json.JsonObject;
import app.model.BalanceAction;
import app.model.Catalog;
import app.model.CatalogEntry;
import app.model.Conditions;
import app.model.ManageSubBalance;
import app.widget.StyledText;

public class BalanceResponse extends ApiResponse {
	protected String paymentUrl;
	protected boolean invoiceHistory;
	protected ArrayList<Catalog> balances = new ArrayList<Catalog>();
	protected String pukNumber = "";
	public ArrayList<String> subscribers = new ArrayList<String>();
	
	private Catalog parseBalance(JsonObject jsonObject)
	{
		
		try {
			Catalog balance = new Catalog();
			
			if (jsonObject.has("title"))
				balance.setPrimary(new StyledText(jsonObject.getObject("title")));
			
			
			if (jsonObject.has("valid"))
				balance.setSecondary(new StyledText(jsonObject.getObject("valid")));
			
			
			// Each subscriber gets the balance title and valid text as its primary and secondary
			// lines, so both must be set before this loop reads them.
			if (jsonObject.has("subs"))
			{
				JsonIntArray subsArr = jsonObject.getArray("subs");
				for (int i=0; i<subsArr.length(); i++)
				{
					CatalogEntry entry = parseSubscriber(subsArr.getObject(i), balance.getPrimary(), balance.getSecondary());
					if (entry!=null)
						balance.addItem(entry);
				}
			}
			
			
			if (jsonObject.has("link"))
				balance.setName(jsonObject.getString("link"));
			
			return balance;
			
		} catch (JsonException e) {
			e.printStackTrace();
			return null;
		}
	
		
	}
	
	private BalanceAction parseAction(JsonObject jsonObject)
	{
		try {
			BalanceAction action = new BalanceAction();
			if (jsonObject.has("type"))
				action.setId(jsonObject.getString("type"));
			
			if (jsonObject.has("name"))
				action.setName(jsonObject.getString("name"));
			
			if (jsonObject.has("link"))
				action.setValue(jsonObject.getString("link"));
			
			return action;
		} catch (JsonException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	private ManageSubBalance parseSection(JsonObject jsonObject)
	{
		try {
			ManageSubBalance moreInfo = new ManageSubBalance();
			if (jsonObject.has("name"))
				moreInfo.setName(jsonObject.getString("name"));
			
			// current and current_2 become the code and description of the manage block.
			if (jsonObject.has("current"))
				moreInfo.setCode(jsonObject.getString("current"));
			
			if (jsonObject.has("current_2"))
				moreInfo.setDescription(jsonObject.getString("current_2"));
			
			if (jsonObject.has("actions"))
			{
				JsonIntArray actionArr = jsonObject.getArray("actions");
				for (int i=0; i<actionArr.length(); i++)
				{
					BalanceAction action = parseAction(actionArr.getObject(i));
					if (action!=null)
						moreInfo.addAction(action);
				}				
			}	
			return moreInfo;
		} catch (JsonException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private Conditions parseStamp(JsonObject jsonObject)
	{
		try {
			Conditions stamp = new Conditions();
			
			if (jsonObject.has("line1"))
				stamp.setPrimary(new StyledText(jsonObject.getObject("line1")));
			
			if (jsonObject.has("line2"))
				stamp.setSecondary(new StyledText(jsonObject.getObject("line2")));
			
			// type is read with getString without a has check; if that raises JsonException, the
			// whole stamp is dropped and null is stored on the subscriber.
			stamp.setType(jsonObject.getString("type"));
			
			if (jsonObject.has("percentage"))
				stamp.setPercentage((float)jsonObject.getDouble("percentage"));
			
			return stamp;
		} catch (JsonException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	private CatalogEntry parseSubscriber(JsonObject jsonObject, StyledText parentTitle, StyledText parentValid)
	{
		try {
			CatalogEntry subscriber = new CatalogEntry();
			
			// Likewise, a failure reading type discards the whole subscriber, and parseBalance
			// then leaves it out.
			subscriber.setType(jsonObject.getString("type"));
			
			if (jsonObject.has("title"))
				subscriber.setTitle(new StyledText(jsonObject.getObject("title")));
			
			if (jsonObject.has("value"))
				subscriber.setValue(new StyledText(jsonObject.getObject("value")));
			// current is set after value, so when both keys exist the current text wins.
			if (jsonObject.has("current"))
				subscriber.setValue(new StyledText(jsonObject.getObject("current")));
			if (jsonObject.has("note"))
				subscriber.setNote(new StyledText(jsonObject.getObject("note")));
			
			if (jsonObject.has("valid"))
				subscriber.setValid(new StyledText(jsonObject.getObject("valid")));
					
			subscriber.setImage(jsonObject.optString("img",null));
			
			if (jsonObject.has("stamp"))
				subscriber.setStamp(parseStamp(jsonObject.getObject("stamp")));
			
			if (jsonObject.has("manage"))
				subscriber.setManage(parseSection(jsonObject.getObject("manage")));
			
			if (parentTitle!=null)
				subscriber.setPrimary(parentTitle);
			if (parentValid!=null)
				subscriber.setSecondary(parentValid);
			
			return subscriber;
		} catch (JsonException e) {
			e.printStackTrace();
			return null;
		}
	}	

	@Override
	public void parse(JsonObject jsonObject) {
		try
		{

			// invoicehistory and balances are read before the payment link, PUK and subscribers. A
			// JsonException from either one skips all later fields, leaving paymentUrl null and
			// pukNumber empty.
			invoiceHistory = (jsonObject.getInt("invoicehistory")==1);
			JsonIntArray balanceArr = jsonObject.getArray("balances");
			// Each parse creates a fresh list that replaces earlier balances, while subscribers
			// below is appended to the list made at construction.
			balances = new ArrayList<Catalog>();
			Catalog item;
			for (int i=0; i<balanceArr.length(); i++)
			{
				try {
					item = parseBalance(balanceArr.getObject(i));
					if (item!=null)
						balances.add(item);
				} catch (JsonException e) {
					e.printStackTrace();
				}
				
				
			}
			paymentUrl = jsonObject.optString("payment","");
			pukNumber = jsonObject.optString("puk_number","");
			
			
			
			JsonIntArray subscribersArr = jsonObject.optArray("subscribers");
			if(subscribersArr!=null)
			{
				if(subscribersArr.length()>0)
				{
					for (int i=0; i<subscribersArr.length(); i++)
					{
						subscribers.add(subscribersArr.optString(i));
					}
				}
			}
			
		}
		catch (JsonException e)
		{
			e.printStackTrace();
		}
		
	}

	public Catalog[] getBalances()
	{
		// Copies into a new array sized to the list, so a reply with no balances gives a
		// zero-length array rather than null.
		Catalog[] itemArr = new Catalog[balances.size()];
		balances.toArray(itemArr);
		return itemArr;
	}

	public String getPaymentUrl()
	{
		return paymentUrl;
	}
	
	public String getPukNumber()
	{
		return pukNumber;
	}

	public boolean isInvoiceHistory()
	{
		return invoiceHistory;
	}
}

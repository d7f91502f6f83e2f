package app.billing;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import app.json.JsonException;
import app.json.JsonObject;
import app.network.AccountItem;
import app.network.AccountItemCopy;
import app.network.PrepaidAccountItem;

/**
 * Base for JSON API replies: handleResponse stores the body and status flags, subclasses fill
 * their own fields in parse, and createResult wraps result.
 */
public abstract class ApiResponse implements app.network.ApiResponse, ResponseHandler<String> {
	
	private String body;
	boolean success = false;
	boolean ok = false;
	protected boolean cached = false;
	protected boolean refreshing = false;
	protected boolean paused = false;
	protected boolean hidden = false;
	protected boolean enabled = false;
	protected boolean selected = false;
	protected boolean visible = false;
	public AccountItem result=new AccountItem();
	@Override
	public Object createResult() {

		
		System.out.println("mResult>>>>1>>>>"+result.getNumber());
		System.out.println("mResult>>>>2>>>>"+result.getNumber());
		
		// success is also true for "ok", so only other statuses give a PrepaidAccountItem.
		if(success)
		{
			return new AccountItemCopy(result);
		}
		return new PrepaidAccountItem(result);
	}
	public String getBody()
	{
		return body;
	}
	
	@Override
	public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException
	{
		//If we dont get a response at all, return null
		if ((response == null)||(response.getEntity()==null))
			return null;
		
		body = EntityUtils.toString(response.getEntity(), "UTF-8");
		
		if (body == null)
			return null;
		
		try
		{
			//Only the size is logged, the body may carry secrets such as the PUK number
			System.out.println(">>>>Response>>>>>>>>>>>>"+body.length());
			
			JsonObject jsonObject = new JsonObject(body);
			
			System.out.println();
			
			//Parse the status for success or error
			String status = jsonObject.optString("status");
			ok = status.equalsIgnoreCase("ok");
			success = (status.equalsIgnoreCase("success") || ok);
			// Every status except "ok", including "success", copies the message fields into
			// result.
			if(!ok)
			{
				result.setNumber(jsonObject.optString("message"));
				result.setName(jsonObject.optString("messagetitle"));
				result.setLocked(jsonObject.optBoolean("show"));
				result.setActive(jsonObject.optBoolean("goback"));
				result.setType(jsonObject.optString("errorcode"));
			}

			//Parse the rest of the payload
			if (success || ok)
				parse(jsonObject);
		}
		catch (JsonException e)
		{
			e.printStackTrace();
			// handleResponse may only throw IOException, so JSON errors are rethrown as one.
			throw new IOException("really, this is a JSONException");
		}

		return body;
	}
		
	public abstract void parse(JsonObject jsonObject);
	

}

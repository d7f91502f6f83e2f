package app.widget;

import java.io.Serializable;

import app.json.JsonException;
import app.json.JsonIntArray;
import app.json.JsonObject;

public class WidgetActionList implements Serializable
{	
	WidgetAction[] actions;
	
	/**
	 * Leaves actions null.
	 */
	public WidgetActionList()
	{

	}
	
	public WidgetAction[] getActions() {
		return actions;
	}

	public WidgetActionList(JsonIntArray items) throws JsonException
	{
		try {
			WidgetAction[] mActions = new WidgetAction[items.length()];
			for(int i=0;i<items.length();i++) {
				JsonObject o = items.getJsonObject(i);
				WidgetAction action = new WidgetAction(o);
				mActions[i] = action;
			}
			// Assigned only after every entry is built, so a JsonException inside the loop leaves actions
			// null, not partly filled.
			this.actions = mActions;
		} catch (JsonException e) {
			e.printStackTrace();
		}
	}

}

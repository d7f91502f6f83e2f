package app.widget;

import java.io.Serializable;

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

	public WidgetActionList(t5.a_2 items) throws t5.b_2
	{
		try {
			WidgetAction[] mActions = new WidgetAction[items.j()];
			for(int i=0;i<items.j();i++) {
				t5.c_2 o = items.g(i);
				WidgetAction action = new WidgetAction(o);
				mActions[i] = action;
			}
			// Assigned only after every entry is built, so a t5.b_2 inside the loop leaves actions
			// null, not partly filled.
			this.actions = mActions;
		} catch (t5.b_2 e) {
			e.printStackTrace();
		}
	}

}

package app.widget;

import java.io.Serializable;

/**
 * Serializable so an action can go through StringCodec; the ButtonConfig it holds must be
 * Serializable as well.
 */
public class WidgetAction implements Serializable {
	
	ButtonConfig button;
	String action;

	public ButtonConfig getButton() {
		return button;
	}

	public String getAction() {
		return action;
	}
	
	public WidgetAction(t5.c_2 obj) throws t5.b_2 {
		try {
			action = obj.m("action");
			button = new ButtonConfig(obj.j("button"));

			// The dialog fields stay null unless this "dialog" check passes.
			if (obj.n("dialog")) {
				t5.c_2 dialog = obj.j("dialog");
				this.dialogText = dialog.m("text");
				this.yesLabel = dialog.m("yes");
				this.noLabel = dialog.m("no");
			}
		} catch (t5.b_2 e) {
			e.printStackTrace();
		}
	}
	public String getNoLabel() {
		return noLabel;
	}

	public String getYesLabel() {
		return yesLabel;
	}

	public String getDialogText() {
		return dialogText;
	}

	private String dialogText;
	private String yesLabel;
	private String noLabel;

	
}

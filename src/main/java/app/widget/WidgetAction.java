/*
 * Action entry built from JSON: a required action string and button object, plus dialog text and
 * yes/no labels only when a dialog object is present; otherwise those three stay null. A missing
 * required key has its stack trace logged, and the JsonException is rethrown.
 */
package app.widget;

import java.io.Serializable;

import app.json.JsonException;
import app.json.JsonObject;

public class WidgetAction implements Serializable {
	
	ButtonConfig button;
	String action;

	public ButtonConfig getButton() {
		return button;
	}

	public String getAction() {
		return action;
	}
	
	public WidgetAction(JsonObject obj) throws JsonException {
		try {
			action = obj.getString("action");
			button = new ButtonConfig(obj.getJsonObject("button"));

			if (obj.has("dialog")) {
				JsonObject dialog = obj.getJsonObject("dialog");
				this.dialogText = dialog.getString("text");
				this.yesLabel = dialog.getString("yes");
				this.noLabel = dialog.getString("no");
			}
		} catch (JsonException e) {
			e.printStackTrace();
			throw e;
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

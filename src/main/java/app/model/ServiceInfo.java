package app.model;

import app.widget.StyledText;

/**
 * The suspend or reconnect cell of the services page: its styled title, its type (the cell's
 * colour), the action URL and the confirmation dialog's text and button labels.
 */
public class ServiceInfo {
    private StyledText title;
    private String type;
    private String action;
    private String dialogText;
    private String dialogYes;
    private String dialogNo;

    public String getAction() {
        return action;
    }

    public String getDialogNo() {
        return dialogNo;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getDialogYes() {
        return dialogYes;
    }

    public StyledText getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDialogNo(String dialogNo) {
        this.dialogNo = dialogNo;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public void setDialogYes(String dialogYes) {
        this.dialogYes = dialogYes;
    }

    public void setTitle(StyledText title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}

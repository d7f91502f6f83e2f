/*
 * Extends the user-response parsing with one boolean read from an askforcode element inside a
 * response, which isAskForCode reports after the parse.
 */
package app.content;

import org.xml.sax.Attributes;

public class AskForCodeParser extends UserParser {
    protected boolean inAskForCode = false;
    protected boolean askForCodeFlag = false;
    private boolean askForCode = false;

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        if (this.inAskForCode) {
            this.askForCode = getBoolean(true);
        }

        if (sName.equals("askforcode")) {
            this.inAskForCode = false;
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        // Records whether a response was already open before super updates the flag, so askForCode
        // is reset only when a response element first opens and not on every nested element.
        boolean wasInResponse = inResponse;
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }
        if (!wasInResponse) {
            this.askForCode = false;
        }

        if (sName.equals("askforcode")) {
            this.inAskForCode = true;
        }
    }

    public boolean isAskForCode() {
        return askForCode;
    }
}

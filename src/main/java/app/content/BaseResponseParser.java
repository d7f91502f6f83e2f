/*
 * Base SAX handler for server responses. startElement and endElement toggle one flag per known
 * tag, and endElement copies the closing tag's text into a fresh AccountItem, reading status into
 * success. startDocument must run first, because it creates that item and clears success.
 * Subclasses call super in each callback and then read their own tags while inResponse is true.
 * createResult wraps the item in one of two types, chosen by success.
 */
package app.content;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.network.AccountItem;
import app.network.AccountItemCopy;
import app.network.ApiResponse;
import app.network.PrepaidAccountItem;

import com.shush.handler.XmlHandler;

public class BaseResponseParser extends XmlHandler implements ApiResponse {
    /**
     * True only when a status element inside a response has the text "success"; startDocument
     * resets it.
     */
    boolean success = false;
    protected boolean inResponse = false;
    protected boolean inStatus = false;
    protected boolean inMessage = false;
    protected boolean inMessageTitle = false;
    protected boolean inShow = false;
    protected boolean inGoBack = false;
    protected boolean inErrorCode = false;
    public boolean parsed = false;
    private AccountItem result;

    @Override
    public Object createResult() {
        // A success status yields an AccountItemCopy of the item; any other status, or no status
        // element at all, yields a PrepaidAccountItem.
        if (success) {
            return new AccountItemCopy(result);
        }
        return new PrepaidAccountItem(result);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String ns, String name, String qname) {
        // Text is captured only inside a response, and flags are tested in order, so if several
        // are set the first one listed wins.
        if (this.inResponse) {
            if (this.inStatus) {
                this.success = getText().equals("success");
            } else if (this.inMessage) {
                this.result.setNumber(getText());
                // Either of two fixed charge-confirmation messages is replaced by a fixed
                // thank-you text; any other message is kept as received.
                if (result.getNumber().equals("Dear Customer, $1 was charged to your invoice. Thank you for your donation.")
                        || result.getNumber().equals("Dear Customer, $1 was deducted from your balance. Thank you for your donation.")) {
                    result.setNumber("Thank you for giving a helping hand. Remember, the more you donate the more you help save lives!");
                }
            } else if (this.inMessageTitle) {
                this.result.setName(getText());
            } else if (this.inShow) {
                this.result.setLocked(getBoolean(false));
            } else if (this.inGoBack) {
                this.result.setActive(getBoolean(false));
            } else if (this.inErrorCode) {
                this.result.setType(getText());
            }
        }

        // Flags are cleared after the capture above, so the closing tag of each element still sees
        // its own flag set.
        if (name.equals("response")) {
            this.inResponse = false;
        } else if (name.equals("status")) {
            this.inStatus = false;
        } else if (name.equals("message")) {
            this.inMessage = false;
        } else if (name.equals("messagetitle")) {
            this.inMessageTitle = false;
        } else if (name.equals("show")) {
            this.inShow = false;
        } else if (name.equals("goback")) {
            this.inGoBack = false;
        } else if (name.equals("errorcode")) {
            this.inErrorCode = false;
        }
    }

    @Override
    public void startElement(String ns, String name, String qname, Attributes atts) {
        if (name.equals("response")) {
            this.inResponse = true;
        } else if (name.equals("status")) {
            this.inStatus = true;
        } else if (name.equals("message")) {
            this.inMessage = true;
        } else if (name.equals("messagetitle")) {
            this.inMessageTitle = true;
        } else if (name.equals("show")) {
            this.inShow = true;
        } else if (name.equals("goback")) {
            this.inGoBack = true;
        } else if (name.equals("errorcode")) {
            this.inErrorCode = true;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new item for each document keeps values from an earlier parse out of this result.
        this.result = new AccountItem();
        this.success = false;
    }
}

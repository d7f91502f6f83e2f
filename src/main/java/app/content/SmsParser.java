/*
 * Collects repeated sms elements of a response into Address objects. An sms start tag creates a
 * new Address, each child's text is stored through one setter when that child closes, and the sms
 * closing tag appends the Address to smsList. startDocument must run first to create the list.
 * getSms returns the items in document order as an array.
 */
package app.content;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.model.Address;

public class SmsParser extends BaseResponseParser {
    protected ArrayList<Address> smsList;
    protected Address currentSms;
    protected boolean inSms = false;
    protected boolean inSmsId = false;
    protected boolean inSmsText = false;
    protected boolean inSmsDate = false;
    protected boolean inSmsTime = false;
    protected boolean inSmsPhone = false;
    protected boolean inSmsSource = false;

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        // Children are stored only inside an sms element, mapped as id to setStreet, text to
        // setCity, date to setState, time to setZip, phone to setCountry and source to setPhone.
        if (inSms) {
            if (inSmsId) {
                currentSms.setStreet(getText());
            } else if (inSmsText) {
                currentSms.setCity(getText());
            } else if (inSmsDate) {
                currentSms.setState(getText());
            } else if (inSmsTime) {
                currentSms.setZip(getText());
            } else if (inSmsPhone) {
                currentSms.setCountry(getText());
            } else if (inSmsSource) {
                currentSms.setPhone(getText());
            }
        }
        if (sName.equals("sms")) {
            // By the time sms closes, its child flags are false, so nothing above overwrites a
            // field before the Address is appended.
            smsList.add(currentSms);
            inSms = false;
        } else if (sName.equals("id")) {
            inSmsId = false;
        } else if (sName.equals("text")) {
            inSmsText = false;
        } else if (sName.equals("date")) {
            inSmsDate = false;
        } else if (sName.equals("time")) {
            inSmsTime = false;
        } else if (sName.equals("phone")) {
            inSmsPhone = false;
        } else if (sName.equals("source")) {
            inSmsSource = false;
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }
        if (sName.equals("sms")) {
            currentSms = new Address();
            inSms = true;
        } else if (sName.equals("id")) {
            inSmsId = true;
        } else if (sName.equals("text")) {
            inSmsText = true;
        } else if (sName.equals("date")) {
            inSmsDate = true;
        } else if (sName.equals("time")) {
            inSmsTime = true;
        } else if (sName.equals("phone")) {
            inSmsPhone = true;
        } else if (sName.equals("source")) {
            inSmsSource = true;
        }
    }

    public Address[] getSms() {
        // An empty list yields a zero-length array rather than null.
        Address[] sms = new Address[smsList.size()];
        smsList.toArray(sms);
        return sms;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Each document starts with an empty list, so messages from an earlier parse are not
        // returned again.
        smsList = new ArrayList<Address>();
    }
}

/*
 * Reads a remaining-days count and two card visibility flags from a SAX response. startDocument
 * fetches the shared UserProfile singleton, and onEndElement writes show_card and show_corona_card
 * straight into it, so those values outlive this parser. The days count stays on the parser and is
 * read through getDaysLeft.
 */
package app.content;

import app.widget.UserProfile;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DaysLeftParser extends BaseResponseParser {
    /**
     * Stays -1 when no days_left element is found inside the response.
     */
    int daysLeft = -1;
    public boolean enabled = false;
    UserProfile userProfile;

    @Override
    public void onEndElement(String uri, String localName, String qName) {
        super.onEndElement(uri, localName, qName);
        // These prints run on every end tag before the inResponse check, so they also cover tags
        // outside the response.
        System.out.println(">>>>>>>>>>>>>jdoe>>>>Ur>>>>"+uri);
        System.out.println(">>>>>>>>>>>>>jdoe>>>>Na>>>>"+localName);
        System.out.println(">>>>>>>>>>>>>jdoe>>>>Ur>>>>"+qName);
        System.out.println(">>>>>>>>>>>>>jdoe>>>>get>>>>"+getText());
        if (!inResponse)
            return;
        if (localName.equals("days_left")) {
            // parseInt throws NumberFormatException on text that is not a whole number.
            daysLeft = Integer.parseInt(getText());
        } else if (localName.equals("show_card")) {
            userProfile.showCccl = parseBoolean(false);
        } else if (localName.equals("show_corona_card")) {
            userProfile.showCovid = parseBoolean(false);
        } else if (localName.equals("message")) {

        }
    }

    @Override
    public void onStartElement(String uri, String localName, String qName, Attributes atts) {
        super.onStartElement(uri, localName, qName, atts);

    }

    public int getDaysLeft() {
        return daysLeft;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        userProfile = UserProfile.getInstance();

    }
}

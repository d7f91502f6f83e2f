/*
 * Reads six share-related strings from a response. Each start tag sets its flag, and the matching
 * closing tag copies the text into a field and clears the flag. Getters return the fields after
 * parsing, while the base class still handles the status and message tags.
 */
package app.content;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SocialShareParser extends BaseResponseParser {
    /**
     * Each field stays null until its element is read; startDocument does not clear them, so a
     * reused parser keeps earlier values for tags that a later document leaves out.
     */
    private String facebookImage;
    private String facebookTitle;
    private String facebookDescription;
    private String facebookText;
    private String facebookLink;
    private String twitterText;
    protected boolean inFacebookImage = false;
    protected boolean inFacebookTitle = false;
    protected boolean inFacebookDescription = false;
    protected boolean inFacebookText = false;
    protected boolean inFacebookLink = false;
    protected boolean inTwitterText = false;

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        // Only the first set flag in this order is written. If elements were nested, for example
        // facebooktext inside facebookimage, the outer flag would capture the inner text and
        // facebookText would stay unset.
        if (this.inFacebookImage) {
            this.facebookImage = getText();
        } else if (this.inFacebookTitle) {
            this.facebookTitle = getText();
        } else if (this.inFacebookDescription) {
            this.facebookDescription = getText();
        } else if (this.inFacebookText) {
            this.facebookText = getText();
        } else if (this.inFacebookLink) {
            this.facebookLink = getText();
        } else if (this.inTwitterText) {
            this.twitterText = getText();
        }

        // Clearing after the capture above lets the closing tag of each element still see its own
        // flag.
        if (sName.equals("facebookimage")) {
            this.inFacebookImage = false;
        } else if (sName.equals("facebooktitle")) {
            this.inFacebookTitle = false;
        } else if (sName.equals("facebookdescription")) {
            this.inFacebookDescription = false;
        } else if (sName.equals("facebooktext")) {
            this.inFacebookText = false;
        } else if (sName.equals("facebooklink")) {
            this.inFacebookLink = false;
        } else if (sName.equals("twittertext")) {
            this.inTwitterText = false;
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        // super runs first, so inResponse already reflects a response opened by this same tag
        // before the check below.
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }

        if (sName.equals("facebookimage")) {
            this.inFacebookImage = true;
        } else if (sName.equals("facebooktitle")) {
            this.inFacebookTitle = true;
        } else if (sName.equals("facebookdescription")) {
            this.inFacebookDescription = true;
        } else if (sName.equals("facebooktext")) {
            this.inFacebookText = true;
        } else if (sName.equals("facebooklink")) {
            this.inFacebookLink = true;
        } else if (sName.equals("twittertext")) {
            this.inTwitterText = true;
        }

    }

    public String getFacebookDescription() {
        return facebookDescription;
    }

    public String getFacebookImage() {
        return facebookImage;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public String getFacebookText() {
        return facebookText;
    }

    public String getFacebookTitle() {
        return facebookTitle;
    }

    public String getTwitterText() {
        return twitterText;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }
}

/*
 * Reads a single url element from a response into a string field that starts empty and is returned
 * by getUrl.
 */
package app.content;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UrlParser extends BaseResponseParser {
    String url = "";
    protected boolean inUrl = false;

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }
        // Read on the closing tag of url; a missing url element leaves the field as it was, which
        // is empty for a new parser.
        if (this.inUrl) {
            this.url = getText();
        }

        if (sName.equals("url")) {
            this.inUrl = false;
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }

        if (sName.equals("url")) {
            this.inUrl = true;
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }
}

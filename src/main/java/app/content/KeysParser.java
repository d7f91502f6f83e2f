/*
 * Adds two strings, read from privatekey and publickey elements within a response, to the base
 * response parsing, and exposes them through getters after the parse.
 */
package app.content;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class KeysParser extends BaseResponseParser {
    private String privateKey;
    private String publicKey;
    protected boolean inPrivateKey = false;
    protected boolean inPublicKey = false;

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        // The key text is taken while the matching flag is still set, before the flag is cleared
        // below on that element's closing tag.
        if (this.inPrivateKey) {
            this.privateKey = getText();
        } else if (this.inPublicKey) {
            this.publicKey = getText();
        }

        if (sName.equals("privatekey")) {
            this.inPrivateKey = false;
        } else if (sName.equals("publickey")) {
            this.inPublicKey = false;
        }

    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }

        if (sName.equals("privatekey")) {
            this.inPrivateKey = true;
        } else if (sName.equals("publickey")) {
            this.inPublicKey = true;
        }
    }

    public String getPrivateKey() {
        return this.privateKey;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    @Override
    public void startDocument() throws SAXException {
        // Only the base reset runs here; the key fields are not cleared, so a reused parser keeps
        // earlier values until new key elements are read.
        super.startDocument();
    }
}

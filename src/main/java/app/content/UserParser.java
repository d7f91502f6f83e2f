/*
 * Copies user account fields from a SAX response into the shared UserProfile singleton, which
 * startDocument fetches, so a parse updates the profile everywhere it is used. getUser returns
 * that same instance. onEndElement matches each closing tag by its exact name and stores getText.
 * No start-tag flags are kept, so a field is taken from a matching element at any depth inside the
 * response.
 */
package app.content;

import java.io.IOException;

import app.widget.UserProfile;
import org.apache.http.HttpResponse;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserParser extends BaseResponseParser {
	
    /**
     * Not created here: startDocument assigns it the instance from UserProfile.getInstance.
     */
    UserProfile user;

    @Override
    public String handleResponse(HttpResponse httpResponse) throws IOException {
       return super.handleResponse(httpResponse);

    }

    @Override
    public void onEndElement(String uri, String localName, String qName) {
        super.onEndElement(uri, localName, qName);
        if (!inResponse)
            return;
        // Fields missing from the response keep their earlier values in the profile, because
        // startDocument clears nothing.
        if (localName.equals("username")) {
            user.username = getText();
        } else if (localName.equals("firstname")) {
            user.firstName = getText();
        } else if (localName.equals("lastname")) {
            user.lastName = getText();
        } else if (localName.equals("phone")) {
            user.phone = getText();
        } else if (localName.equals("email")) {
            user.email = getText();
        } else if (localName.equals("tariff")) {
            user.tariff = getText();
        }else if (localName.equals("tariff_type")) {
            user.tariffType = getText();
        } else if (localName.equals("pincode")) {
            user.pincode = getText();
        } else if (localName.equals("session")) {
            user.session = getText();
        } else if (localName.equals("showcard")) {
        		user.showCard = parseBoolean(false);
        } else if (localName.equals("show_card")) {
            user.showCccl = parseBoolean(false);
        }
    }

    @Override
    public void onStartElement(String uri, String localName, String qName, Attributes atts) {
        super.onStartElement(uri, localName, qName, atts);

    }

    public UserProfile getUser() {
        return user;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        user = UserProfile.getInstance();

    }
}

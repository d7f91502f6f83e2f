/*
 * Collects repeated news elements of a response into Applicant objects. A news start tag creates a
 * new Applicant, each child tag's text is stored through one Applicant setter on its closing tag,
 * and the news closing tag appends the object to newsList. startDocument must run before any
 * element so the list exists. getNews copies the list into an array in document order, while the
 * superclass still handles base tags such as status and message.
 */
package app.content;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.model.Applicant;

public class NewsParser extends BaseResponseParser {
    /**
     * Rebuilt by each startDocument; holds Applicants in the order their news elements close.
     */
    protected ArrayList<Applicant> newsList;
    /**
     * The Applicant being filled, replaced at each news start tag; child tags outside a news
     * element set flags but store nothing.
     */
    protected Applicant currentNews;
    protected boolean inNews = false;
    protected boolean inNewsId = false;
    protected boolean inImage = false;
    protected boolean inDetailImage = false;
    protected boolean inTitle = false;
    protected boolean inText = false;
    protected boolean inDescription = false;
    protected boolean inWebview = false;
    protected boolean inLink = false;
    protected boolean inBannerImage = false;
    protected boolean inShowBanner = false;
    protected boolean inButtonEnabled = false;
    protected boolean inActionTitle = false;
    protected boolean inType = false;
    protected boolean inPhoneNumber = false;
    public boolean inContent = false;

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        // Child text is stored only inside a news element, and each tag maps to one setter: newsid
        // to setFirstName, image to setFatherName, detailimage to setLastName, title to
        // setDateOfBirth, text to setIdNumber, description to setMsisdn, webview to setEmail, link
        // to setGender, bannerimage to setRegion, showbanner to setAgreedToTerms, button_enabled
        // to setCountry, action_title to setStreet, type to setCity, phone_number to setPostalCode
        // and content to setProvince.
        if (this.inNews) {
            if (this.inNewsId) {
                currentNews.setFirstName(getText());
            } else if (this.inImage) {
                currentNews.setFatherName(getText());
            } else if (this.inDetailImage) {
                currentNews.setLastName(getText());
            } else if (this.inTitle) {
                currentNews.setDateOfBirth(getText());
            } else if (this.inText) {
                currentNews.setIdNumber(getText());
            } else if (this.inDescription) {
                currentNews.setMsisdn(getText());
            } else if (this.inWebview) {
                currentNews.setEmail(getText());
            } else if (this.inLink) {
                currentNews.setGender(getText());
            } else if (this.inBannerImage) {
                currentNews.setRegion(getText());
            } else if (this.inShowBanner) {
                // showbanner is the only child read through getBoolean(false); every other child
                // is stored as text.
                currentNews.setAgreedToTerms(getBoolean(false));
            } else if (this.inButtonEnabled) {
                currentNews.setCountry(getText());
            } else if (this.inActionTitle) {
                currentNews.setStreet(getText());
            } else if (this.inType) {
                currentNews.setCity(getText());
            } else if (this.inPhoneNumber) {
                currentNews.setPostalCode(getText());
            } else if (this.inContent) {
                currentNews.setProvince(getText());
            }
        }
        if (sName.equals("news")) {
            // When news closes, its child flags are already false, so the chain above stores
            // nothing and the finished Applicant is appended here.
            this.newsList.add(this.currentNews);
            this.inNews = false;
        } else if (sName.equals("newsid")) {
            this.inNewsId = false;
        } else if (sName.equals("image")) {
            this.inImage = false;
        } else if (sName.equals("detailimage")) {
            this.inDetailImage = false;
        } else if (sName.equals("title")) {
            this.inTitle = false;
        } else if (sName.equals("text")) {
            this.inText = false;
        } else if (sName.equals("description")) {
            this.inDescription = false;
        } else if (sName.equals("webview")) {
            this.inWebview = false;
        } else if (sName.equals("link")) {
            this.inLink = false;
        } else if (sName.equals("bannerimage")) {
            this.inBannerImage = false;
        } else if (sName.equals("showbanner")) {
            this.inShowBanner = false;
        } else if (sName.equals("button_enabled")) {
            this.inButtonEnabled = false;
        } else if (sName.equals("action_title")) {
            this.inActionTitle = false;
        } else if (sName.equals("type")) {
            this.inType = false;
        } else if (sName.equals("phone_number")) {
            this.inPhoneNumber = false;
        } else if (sName.equals("content")) {
            this.inContent = false;
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }
        if (sName.equals("news")) {
            // A fresh Applicant for each news element means fields set for one item do not carry
            // into the next.
            currentNews = new Applicant();
            inNews = true;
        } else if (sName.equals("newsid")) {
            this.inNewsId = true;
        } else if (sName.equals("image")) {
            this.inImage = true;
        } else if (sName.equals("detailimage")) {
            this.inDetailImage = true;
        } else if (sName.equals("title")) {
            this.inTitle = true;
        } else if (sName.equals("text")) {
            this.inText = true;
        } else if (sName.equals("description")) {
            this.inDescription = true;
        } else if (sName.equals("webview")) {
            this.inWebview = true;
        } else if (sName.equals("link")) {
            this.inLink = true;
        } else if (sName.equals("bannerimage")) {
            this.inBannerImage = true;
        } else if (sName.equals("showbanner")) {
            this.inShowBanner = true;
        } else if (sName.equals("button_enabled")) {
            this.inButtonEnabled = true;
        } else if (sName.equals("action_title")) {
            this.inActionTitle = true;
        } else if (sName.equals("type")) {
            this.inType = true;
        } else if (sName.equals("phone_number")) {
            this.inPhoneNumber = true;
        } else if (sName.equals("content")) {
            this.inContent = true;
        }
    }

    public Applicant[] getNews() {
        // Sizing the array to the list lets toArray fill it in place; a response with no news
        // elements gives a zero-length array.
        Applicant[] news = new Applicant[newsList.size()];
        newsList.toArray(news);
        return news;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        newsList = new ArrayList<Applicant>();
    }
}

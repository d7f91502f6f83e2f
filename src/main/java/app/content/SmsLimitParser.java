/*
 * Reads a remaining-SMS text value and two integer limits from a response, and exposes them
 * through getters after parsing.
 */
package app.content;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SmsLimitParser extends BaseResponseParser {
    String remainingSms;
    private int englishLimit;
    private int arabicLimit;
    protected boolean inRemainingSms = false;
    protected boolean inArabicLimit = false;
    protected boolean inEnglishLimit = false;

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        // remainingSms uses its flag, so it is read on the closing tag of remainingsms and of any
        // element nested inside it.
        if (this.inRemainingSms) {
            this.remainingSms = getText();
        }

        if (sName.equals("remainingsms")) {
            this.inRemainingSms = false;
        }

        // Each limit is read by getInt() on its own closing tag without consulting inArabicLimit
        // or inEnglishLimit, and the three ifs are independent rather than one else-if chain.
        if (sName.equals("smslimitarabic")) {
            this.arabicLimit = getInt();
            this.inArabicLimit = false;
        }

        if (sName.equals("smslimitenglish")) {
            this.englishLimit = getInt();
            this.inEnglishLimit = false;
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }

        if (sName.equals("remainingsms")) {
            this.inRemainingSms = true;
        }

        if (sName.equals("smslimitarabic")) {
            this.inArabicLimit = true;
        }

        if (sName.equals("smslimitenglish")) {
            this.inEnglishLimit = true;
        }
    }

    public int getArabicLimit() {
        return this.arabicLimit;
    }

    public int getEnglishLimit() {
        return this.englishLimit;
    }

    public String getRemainingSms() {
        return this.remainingSms;
    }

    @Override
    public void startDocument() throws SAXException {
        // Fields are not cleared here, so a reused parser keeps earlier values until the elements
        // reappear; on a fresh parser an absent limit stays 0.
        super.startDocument();
    }
}

/*
 * Collects reward data from a SAX response and compares element names ignoring case. Month and
 * reward elements become name/value entries, previousreward elements give plain names, and single
 * elements fill headers, tags, extra text and card type. onStartElement opens a new RewardEntry
 * for a month or reward and raises the matching flag. onEndElement fills that entry and adds it to
 * months or rewards when its element closes. startDocument recreates the three lists, and the
 * getters return those same list objects.
 */
package app.content;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RewardsParser extends BaseResponseParser {

    private ArrayList<RewardEntry> months;
    private ArrayList<RewardEntry> rewards;
    private ArrayList<String> previousRewards;

    protected  String header1, header2, button, monthTag, monthTagExtra, rewardTag, rewardTagExtra, extraText, cardType;
    protected boolean showExtra = false;

    /**
     * Shared by month and reward, so one entry is filled at a time and is replaced at the next
     * month or reward start tag.
     */
    private RewardEntry currentEntry;

    private boolean inMonth = false;
    private boolean inReward = false;
    private boolean inPreviousReward = false;

    @Override
    public void onEndElement(String uri, String localName, String qName) {
        super.onEndElement(uri, localName, qName);
        if (!inResponse)
            return;
        if (localName.equalsIgnoreCase("name")) {
            // A name element outside month, reward or previousreward is ignored.
            if (inMonth || inReward){
                currentEntry.name = getText();
            }else if (inPreviousReward){
                // Each name inside a previousreward element is appended as its own string, with no
                // entry object.
                previousRewards.add(getText());
            }
        } else if (localName.equalsIgnoreCase("value")) {
            if (inMonth || inReward){
                currentEntry.value = getText();
            }
        } else if (localName.equalsIgnoreCase("month")) {
            inMonth = false;
            // The entry is added when month closes, so a month without a name or value child keeps
            // null in that field.
            months.add(currentEntry);
        } else if (localName.equalsIgnoreCase("reward")) {
            inReward = false;
            rewards.add(currentEntry);
        } else if (localName.equalsIgnoreCase("previousreward")) {
            inPreviousReward = false;
        } else if (localName.equalsIgnoreCase("header1")) {
            // Each single text field takes the text of any element with that name inside the
            // response, at any depth, and a later occurrence overwrites an earlier one.
            header1 = getText();
        } else if (localName.equalsIgnoreCase("header2")) {
            header2 = getText();
        } else if (localName.equalsIgnoreCase("button")) {
            button = getText();
        } else if (localName.equalsIgnoreCase("monthtag")) {
            monthTag = getText();
        } else if (localName.equalsIgnoreCase("monthtagextra")) {
            monthTagExtra = getText();
        } else if (localName.equalsIgnoreCase("rewardtag")) {
            rewardTag = getText();
        } else if (localName.equalsIgnoreCase("rewardtagextra")) {
            rewardTagExtra = getText();
        } else if (localName.equalsIgnoreCase("extratext")) {
            extraText = getText();
        } else if (localName.equalsIgnoreCase("showextra")) {
            showExtra = parseBoolean(false);
        } else if (localName.equalsIgnoreCase("cardtype")) {
            cardType = getText();
        }
    }

    @Override
    public void onStartElement(String uri, String localName, String qName, Attributes atts) {
        super.onStartElement(uri, localName, qName, atts);
        if (!inResponse)
            return;

        if (localName.equalsIgnoreCase("month")) {
            inMonth = true;
            currentEntry = new RewardEntry();
        } else if (localName.equalsIgnoreCase("reward")) {
            inReward = true;
            currentEntry = new RewardEntry();
        } else if (localName.equalsIgnoreCase("previousreward")) {
            inPreviousReward = true;
        }
    }

    public boolean getShowExtra() {
        return showExtra;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getHeader1() {
        return header1;
    }

    public String getHeader2() {
        return header2;
    }

    public ArrayList<RewardEntry> getMonths() {
        return months;
    }

    public String getMonthTag() {
        return monthTag;
    }

    public String getMonthTagExtra() {
        return monthTagExtra;
    }

    public ArrayList<String> getPreviousRewards() {
        return previousRewards;
    }

    public ArrayList<RewardEntry> getRewards() {
        return rewards;
    }

    public String getRewardTag() {
        return rewardTag;
    }

    public String getRewardTagExtraText() {
        return rewardTagExtra;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        months = new ArrayList<RewardEntry>();
        rewards = new ArrayList<RewardEntry>();
        previousRewards = new ArrayList<String>();
    }

    /**
     * Lets entries be passed where a NameValuePair is expected; the parser sets the public fields
     * directly.
     */
    public static class RewardEntry implements NameValuePair {
        public String name;
        public String value;
        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getValue() {
            return value;
        }
    }


}

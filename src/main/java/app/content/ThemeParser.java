/*
 * Builds a list of TextItems from key and enabled elements in a response. Each key closing tag
 * adds an item labelled with its text, and the next enabled closing tag sets that item's checked
 * flag. isThemeEnabled then looks up a label.
 */
package app.content;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.widget.TextItem;

public class ThemeParser extends BaseResponseParser {
    ArrayList<TextItem> themes;
    boolean inThemes = false;

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        if (sName.equals("themes")) {
            inThemes = false;
        } else if (sName.equals("key")) {
            if (themes == null) {
                themes = new ArrayList<>();
            }
            TextItem textItem = new TextItem();
            textItem.label = getText();
            themes.add(textItem);
        } else if (sName.equals("enabled")) {
            String enabled = getText();
            if (themes != null && !themes.isEmpty()) {
                // Only the exact text "1" enables an item; an enabled element seen before any key
                // is ignored.
                themes.get(themes.size() - 1).checked = enabled.equals("1");
            }
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }

        if (sName.equals("themes")) {
            inThemes = true;
        }
    }

    public boolean isThemeEnabled(String theme) {
        if (themes != null) {
            for (TextItem item : themes) {
                // Returns true if any item with this label is checked, so with duplicate keys a
                // single enabled entry is enough.
                if (item.label.equals(theme) && item.checked) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }
}

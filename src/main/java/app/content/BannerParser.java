/*
 * Collects banner image texts and their news ids from a SAX response and pairs them by position.
 * startDocument resets both lists. onStartElement opens a banner and raises a flag for each child
 * element. onEndElement stores the child text and, when a banner closes, appends one entry to each
 * list. Nothing is recorded while the base parser's inResponse is false, and index i of getBanners
 * and getNewsIds belongs to the same banner.
 */
package app.content;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BannerParser extends BaseResponseParser {
	
	protected boolean inBanner = false;
	protected boolean inImage = false;
	protected boolean inNewsId = false;
	

	protected ArrayList<String> banners;
	protected ArrayList<Integer> newsIds;

	protected Integer newsId;
	protected String banner;

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		super.onEndElement(uri, localName, qName);
		if (!inResponse)
			return;

		if (inBanner) {
			if (inImage) {
				banner = getText();
			} else if (inNewsId) {
				// Integer.parseInt throws NumberFormatException on text that is not a whole
				// number, which ends this callback.
				newsId = Integer.parseInt(getText());
			}
		}
		// Both lists get exactly one entry per closed banner, even when a child element was
		// missing, so the two arrays keep equal length and stay aligned.
		if (localName.equals("banner")) {
			banners.add(banner);
			newsIds.add(newsId);
			inBanner = false;
		} else if (localName.equals("image")) {
			inImage = false;
			inNewsId = false;
		} else if (localName.equals("newsid")) {
			inNewsId = false;
		}
	}

	@Override
	public void onStartElement(String uri, String localName, String qName, Attributes atts) {
		super.onStartElement(uri, localName, qName, atts);
		if (!inResponse)
			return;

		if (localName.equals("banner")) {
			// Reset for each banner so that a banner without image or newsid does not carry the
			// previous banner's values; newsId then stays null.
			banner=new String();
			newsId = null;
			inBanner = true;

		} else if (localName.equals("image")) {
			inImage = true;

		} else if (localName.equals("newsid")) {
			inNewsId = true;

		}

	}

	public String[] getBanners() {
		String[] b = new String[banners.size()];

		banners.toArray(b);
		return b;
	}
	
	public Integer[] getNewsIds(){
		Integer[]  b = new Integer[newsIds.size()];
		newsIds.toArray(b);
		return b;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		banners = new ArrayList<String>();
		newsIds = new ArrayList<Integer>();
	}


}

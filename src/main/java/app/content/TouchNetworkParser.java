/*
 * Reads the onTouchNetwork boolean element from a SAX response; getTouchNetwork returns it, and it
 * stays false when the element is absent.
 */
package app.content;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TouchNetworkParser extends BaseResponseParser {

	protected boolean inOnTouchNetwork = false;
	private boolean touchNetwork = false;

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		super.onEndElement(uri, localName, qName);
		
		
		if (!inResponse)
			return;
		// The flag is tested before the closing-tag check so the element's own end tag stores its
		// value; the flag is raised only inside the response.
		if (inOnTouchNetwork) {
			touchNetwork = parseBoolean(false);
		}
		// The tag name is matched case-sensitively, so "ontouchnetwork" would not raise or clear
		// the flag.
		if (localName.equals("onTouchNetwork")) {
			inOnTouchNetwork = false;
		}
	}

	@Override
	public void onStartElement(String uri, String localName, String qName, Attributes atts) {
		super.onStartElement(uri, localName, qName, atts);
		if (!inResponse)
			return;
		
		if (localName.equals("onTouchNetwork")) {
			inOnTouchNetwork = true;
		}

	}
	
	public boolean getTouchNetwork(){
		return touchNetwork;
	}
	


	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

	}

}

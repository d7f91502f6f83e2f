/*
 * Extends UserParser, so the user fields are still written into UserProfile, and also reads the
 * registered element, which getRegistered returns.
 */
package app.content;

import org.xml.sax.Attributes;

public class RegistrationParser extends UserParser {
	
	protected boolean inRegisteredTag = false;
	/**
	 * Stays false when the response contains no registered element.
	 */
	private boolean registered = false;

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		super.onEndElement(uri, localName, qName);
		if (!inResponse)
			return;
		if (inRegisteredTag) {
			// This runs before the closing-tag check, so the registered element's own end tag
			// still sees the flag and stores its value.
			registered = parseBoolean(false);
		}
		if (localName.equals("registered")) {
			inRegisteredTag = false;
		}
	}

	@Override
	public void onStartElement(String uri, String localName, String qName, Attributes atts) {
		super.onStartElement(uri, localName, qName, atts);
		if (!inResponse)
			return;
		if (localName.equals("registered")) {
			inRegisteredTag = true;
		}
	}
	
	public boolean getRegistered() {
		return registered;
	}
}

/*
 * Stand-in for the vendor's "shush" XML reply handler, which no registry serves: written from
 * its callers in app.content. It reads an HTTP reply with a namespace-aware SAX parser and hands
 * each element to both hooks of its subclass, startElement/endElement and
 * onStartElement/onEndElement, with the element's text kept for getText until the next element.
 */
package com.shush.handler;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler extends DefaultHandler implements ResponseHandler<String> {

    private final StringBuilder text = new StringBuilder();

    /**
     * Parses the reply's body with this handler and returns the body, or null when there is none.
     */
    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        if (response == null || response.getEntity() == null) {
            return null;
        }
        String body = EntityUtils.toString(response.getEntity(), "UTF-8");
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(new StringReader(body)), new Dispatcher());
        } catch (SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e);
        }
        return body;
    }

    public void onStartElement(String uri, String localName, String qName, Attributes atts) {
    }

    public void onEndElement(String uri, String localName, String qName) {
    }

    /** The trimmed text of the element that just closed. */
    public String getText() {
        return text.toString().trim();
    }

    /** The element's text as a boolean: "true" or "1" is true, empty text gives the default. */
    public boolean getBoolean(boolean fallback) {
        String value = getText();
        if (value.length() == 0) {
            return fallback;
        }
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    public boolean parseBoolean(boolean fallback) {
        return getBoolean(fallback);
    }

    /** The element's text as a number, 0 when it is not one. */
    public int getInt() {
        try {
            return Integer.parseInt(getText());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Calls both kinds of hook for each SAX event. */
    private class Dispatcher extends DefaultHandler {

        @Override
        public void startDocument() throws SAXException {
            XmlHandler.this.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            XmlHandler.this.endDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            text.setLength(0);
            XmlHandler.this.startElement(uri, localName, qName, atts);
            onStartElement(uri, localName, qName, atts);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            XmlHandler.this.endElement(uri, localName, qName);
            onEndElement(uri, localName, qName);
            text.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }
    }
}

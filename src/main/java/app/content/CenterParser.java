/*
 * Builds one Basket per center element from a SAX response, holding a name, Segment working-hour
 * blocks made of KeyValue rows, and Item address entries. onStartElement creates the object for
 * each container tag and raises a flag. onEndElement copies getText into whichever object the
 * flags select, then on the closing tag attaches the finished child to its parent and lowers the
 * flag. The two callbacks share the flags and the current center, workingHours, hours and
 * addresses objects, so elements are expected nested as center > workinghours > hours and center >
 * addresses.
 */
package app.content;

import java.util.ArrayList;

import app.model.Basket;
import app.model.Item;
import app.model.KeyValue;
import app.model.Segment;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CenterParser extends BaseResponseParser {
	
	protected boolean inCenter = false;
	protected boolean inTitle = false;
	protected boolean inWorkingHours = false;
	protected boolean inHours = false;
	protected boolean inDescription = false;
	protected boolean inValue = false;
	protected boolean inTouchLab = false;
	
	protected boolean inWorkingHoursTitle = false;
	protected boolean inAddresses = false;
	protected boolean inCity = false;
	protected boolean inAddress = false;
	
	protected boolean inLongitude = false;
	protected boolean inLatitude = false;

	protected ArrayList<Basket> centers;

	protected Basket center;
	protected Item addresses;
	protected Segment workingHours;
	protected KeyValue hours;

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		super.onEndElement(uri, localName, qName);
		if (!inResponse)
			return;

		// The flag checks run before the closing-tag switch, so an element's own end tag still
		// sees its flag raised and stores its text.
		if (inCenter) {
			if (inTitle) {
				center.setName(getText());
				// A center title matching this literal, ignoring case, sets inTouchLab, which
				// marks only the next workinghours block; the flag is cleared when that block
				// closes.
				if(getText().equalsIgnoreCase("touch Lab")){
					inTouchLab=true;
				}
			} else if (inWorkingHours) {
				if(inTouchLab){
					workingHours.setTouchLab(true);
				}
				// The same title tag goes to the segment rather than the center name, because
				// onStartElement chose inWorkingHoursTitle while a workinghours block was open.
				if(inWorkingHoursTitle){
					workingHours.setTitle(getText());
				}else if (inHours && inDescription) {
					// Inside an hours row, description becomes the row key and value becomes the
					// row value.
					hours.setKey(getText());

				} else if (inHours && inValue) {
					hours.setValue(getText());
					
				}
			}else if(inAddresses){
				if(inCity){
					addresses.setCode(getText());
				}else if(inAddress){
					addresses.setTitle(getText());
				}else if(inLongitude){
					// Longitude is stored through setMinValue and latitude through setMaxValue;
					// text that Float.valueOf cannot parse leaves the field unchanged.
					try {
						addresses.setMinValue(Float.valueOf(getText()));
						}
					catch (Exception e)
					{
						// malformed coordinates are ignored
					}
				}else if(inLatitude){
					try {
						addresses.setMaxValue(Float.valueOf((getText())));
					}
					catch (Exception e)
					{
						// malformed coordinates are ignored
					}
				}
				
			}
		}
		if (localName.equals("center")) {

			centers.add(center);
			inCenter = false;
		} else if (localName.equals("title")) {
			// The closing title lowers either the segment-title flag or the center-title flag,
			// depending on whether a workinghours block is still open.
			if (inWorkingHours) {
				inWorkingHoursTitle = false;
			} else {
				inTitle = false;
			}

		} else if (localName.equals("workinghours")) {
			center.addSegment(workingHours);
			inWorkingHours = false;
			inTouchLab=false;

		} else if (localName.equals("description")) {
			inDescription = false;

		} else if (localName.equals("value")) {
			inValue = false;

		}else if (localName.equals("hours")) {
			// The row is added only when hours closes, by which point both its key and its value
			// have been set.
			workingHours.addHours(hours);
			inHours = false;

		}else if (localName.equals("addresses")) {
			center.addItem(addresses);
			inAddresses = false;

		}else if (localName.equals("city")) {
			inCity = false;

		}else if (localName.equals("address")) {
			inAddress = false;

		}else if (localName.equals("longitude")) {
			inLongitude = false;

		}else if (localName.equals("latitude")) {
			inLatitude = false;

		}
	}

	@Override
	public void onStartElement(String uri, String localName, String qName, Attributes atts) {
		super.onStartElement(uri, localName, qName, atts);
		if (!inResponse)
			return;

		if (localName.equals("center")) {
			// A new Basket for each center; workingHours, hours and addresses are replaced only
			// when their own start tags arrive.
			center = new Basket();
			inCenter = true;

		} else if (localName.equals("title")) {
			if (inWorkingHours) {
				inWorkingHoursTitle = true;
			} else {
				inTitle = true;
			}

		} else if (localName.equals("workinghours")) {
			workingHours = new Segment();
			inWorkingHours = true;

		}else if (localName.equals("hours")) {
			inHours = true;
			hours = new KeyValue();

		}else if (localName.equals("description")) {
			inDescription = true;

		}else if (localName.equals("value")) {
			inValue = true;

		}else if (localName.equals("addresses")) {
			addresses = new Item();
			inAddresses = true;

		}else if (localName.equals("city")) {
			inCity = true;

		}else if (localName.equals("address")) {
			inAddress = true;

		}else if (localName.equals("longitude")) {
			inLongitude = true;

		}else if (localName.equals("latitude")) {
			inLatitude = true;

		}

	}

	public Basket[] getCenters() {
		Basket[] c = new Basket[centers.size()];
		centers.toArray(c);
		return c;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A fresh list for each document, so getCenters returns only the centers from the latest
		// parse.
		centers = new ArrayList<Basket>();
	}


}

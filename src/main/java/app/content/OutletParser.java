/*
 * Builds Store objects from a response's outlets section and indexes them two ways. A title
 * element sets the current group title. Each addresses element becomes one Store that receives
 * that title plus its child values. The closing addresses tag passes the Store to addOutlet, which
 * appends it to outlets and to the list under its key in each map. startDocument creates the three
 * collections and must run before any element.
 */
package app.content;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.model.Store;

public class OutletParser extends BaseResponseParser {
    /**
     * Keyed by each Store's getAddress value, which holds the title that preceded its addresses
     * element.
     */
    protected HashMap<String, ArrayList<Store>> outletsByCity;
    /**
     * Keyed by each Store's getPhone value, which holds the text of its region element.
     */
    protected HashMap<String, ArrayList<Store>> outletsByRegion;
    protected ArrayList<Store> outlets;
    protected Store currentOutlet;
    protected boolean inOutlets = false;
    protected boolean inOutletTitle = false;
    protected boolean inAddresses = false;
    protected boolean inAddress = false;
    protected boolean inPhone = false;
    protected boolean inRegion = false;
    protected boolean inLatitude = false;
    protected boolean inLongitude = false;
    /**
     * Last title text seen; it carries over to every following addresses element until another
     * title closes.
     */
    private String currentTitle = null;

    private void addOutlet(Store outlet) {
        String region = outlet.getAddress();
        String city = outlet.getPhone();
        outlets.add(outlet);
        // Both maps use get-or-create. For example, two Stores under title "A" with regions "X"
        // and "Y" give outletsByCity {A: [s1, s2]} and outletsByRegion {X: [s1], Y: [s2]}.
        ArrayList<Store> regionOutlets = outletsByCity.get(region);
        if (regionOutlets != null) {
            regionOutlets.add(outlet);
        } else {
            regionOutlets = new ArrayList<>();
            regionOutlets.add(outlet);
            outletsByCity.put(region, regionOutlets);
        }
        ArrayList<Store> cityOutlets = outletsByRegion.get(city);
        if (cityOutlets != null) {
            cityOutlets.add(outlet);
        } else {
            cityOutlets = new ArrayList<>();
            cityOutlets.add(outlet);
            outletsByRegion.put(city, cityOutlets);
        }
    }

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        if (this.inOutlets) {
            // Title is checked before addresses, so a title element inside an addresses block
            // updates currentTitle rather than a Store field.
            if (inOutletTitle) {
                currentTitle = getText();
            } else if (this.inAddresses) {
                // Runs at every closing tag inside addresses, including addresses itself, so the
                // Store takes whichever title is current at that point.
                currentOutlet.setAddress(currentTitle);
                if (this.inAddress) {
                    // Child tags map as address to setName, phone to setCity and region to
                    // setPhone.
                    currentOutlet.setName(getText());
                } else if (this.inPhone) {
                    currentOutlet.setCity(getText());
                } else if (this.inRegion) {
                    currentOutlet.setPhone(getText());
                } else if (this.inLatitude) {
                    String latitude = getText();
                    // Empty coordinate text is skipped and leaves the Store unchanged; non-numeric
                    // text makes Float.parseFloat throw NumberFormatException.
                    if (latitude.length() > 0) {
                        currentOutlet.setLatitude(Float.parseFloat(latitude));
                    }
                } else if (this.inLongitude) {
                    String longitude = getText();
                    if (longitude.length() > 0) {
                        currentOutlet.setLongitude(Float.parseFloat(longitude));
                    }
                }
            }
        }
        if (sName.equals("outlets")) {
            this.inOutlets = false;
        } else if (sName.equals("title")) {
            this.inOutletTitle = false;
        } else if (sName.equals("addresses")) {
            // The Store is filed only when addresses closes, after all its children have been
            // read.
            addOutlet(currentOutlet);
            this.inAddresses = false;
        } else if (sName.equals("address")) {
            this.inAddress = false;
        } else if (sName.equals("phone")) {
            this.inPhone = false;
        } else if (sName.equals("region")) {
            this.inRegion = false;
        } else if (sName.equals("latitude")) {
            this.inLatitude = false;
        } else if (sName.equals("longitude")) {
            this.inLongitude = false;
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }
        if (sName.equals("outlets")) {
            this.inOutlets = true;
        } else if (sName.equals("title")) {
            this.inOutletTitle = true;
        } else if (sName.equals("addresses")) {
            currentOutlet = new Store();
            this.inAddresses = true;
        } else if (sName.equals("address")) {
            this.inAddress = true;
        } else if (sName.equals("region")) {
            this.inRegion = true;
        } else if (sName.equals("latitude")) {
            this.inLatitude = true;
        } else if (sName.equals("longitude")) {
            this.inLongitude = true;
        } else if (sName.equals("phone")) {
            this.inPhone = true;
        }
    }

    public ArrayList<Store> getOutlets() {
        return outlets;
    }

    public HashMap<String, ArrayList<Store>> getOutletsByRegion() {
        return outletsByRegion;
    }

    public HashMap<String, ArrayList<Store>> getOutletsByCity() {
        return outletsByCity;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        outletsByCity = new HashMap<>();
        outletsByRegion = new HashMap<>();
        outlets = new ArrayList<>();
    }
}

/*
 * Builds Article objects from a response's point_of_presence section and groups them by area. An
 * area_name element sets the current area. Each point_of_present element becomes one Article that
 * receives that area as its title plus one value per child tag. Its closing tag passes the Article
 * to addPoint, which appends it to pointsOfPresence and to pointsByArea under the title.
 * startDocument must run first so both collections exist.
 */
package app.content;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import app.model.Article;

public class PointOfPresenceParser extends BaseResponseParser {
    /**
     * Keyed by Article title, which is the area_name text current when the point closed; each list
     * keeps document order.
     */
    protected HashMap<String, ArrayList<Article>> pointsByArea;
    protected ArrayList<Article> pointsOfPresence;
    protected Article currentPoint;
    protected boolean inPointOfPresence = false;
    protected boolean inAreaName = false;
    protected boolean inPoint = false;
    protected boolean inName = false;
    protected boolean inAlias = false;
    protected boolean inAddress = false;
    protected boolean inWorkingHours = false;
    protected boolean inPhone = false;
    protected boolean inLongitude = false;
    protected boolean inLatitude = false;
    protected boolean inRegionDescription = false;
    protected boolean inDistrictDescription = false;
    /**
     * Last area_name text; it applies to every later point until the next area_name closes, and
     * stays null if none came first.
     */
    private String areaName = null;

    private void addPoint(Article point) {
        String region = point.getTitle();
        pointsOfPresence.add(point);
        // Example: area_name "North" with two points, then area_name "South" with one point, gives
        // pointsByArea {North: [p1, p2], South: [p3]} and all three in order in pointsOfPresence.
        ArrayList<Article> regionOutlets = pointsByArea.get(region);
        if (regionOutlets != null) {
            regionOutlets.add(point);
        } else {
            regionOutlets = new ArrayList<>();
            regionOutlets.add(point);
            pointsByArea.put(region, regionOutlets);
        }
    }

    @Override
    public void endElement(String sUri, String sName, String sQName) {
        super.endElement(sUri, sName, sQName);
        if (!inResponse) {
            return;
        }

        if (this.inPointOfPresence) {
            // Area name is tested before the point branch, so it wins when both flags are set.
            if (inAreaName) {
                areaName = getText();
            } else if (this.inPoint) {
                // Set on every closing tag inside a point, including the point's own, so the title
                // is the area current when the point ends.
                currentPoint.setTitle(areaName);
                // Child tags map to setters: name to setSubtitle, alias to setDescription, address
                // to setImageUrl, working_hours to setLinkUrl, phone to setButtonText, latitude to
                // setRating, longitude to setScore, region_description to setTag and
                // district_description to setCategory.
                if (this.inName) {
                    currentPoint.setSubtitle(getText());
                } else if (this.inAlias) {
                    currentPoint.setDescription(getText());
                } else if (this.inAddress) {
                    currentPoint.setImageUrl(getText());
                } else if (this.inWorkingHours) {
                    currentPoint.setLinkUrl(getText());
                } else if (this.inPhone) {
                    currentPoint.setButtonText(getText());
                } else if (this.inLatitude) {
                    String latitude = getText();
                    // Empty coordinate text is skipped; non-numeric text makes Float.parseFloat
                    // throw NumberFormatException.
                    if (latitude.length() > 0) {
                        currentPoint.setRating(Float.parseFloat(latitude));
                    }
                } else if (this.inLongitude) {
                    String longitude = getText();
                    if (longitude.length() > 0) {
                        currentPoint.setScore(Float.parseFloat(longitude));
                    }
                } else if (this.inRegionDescription) {
                    currentPoint.setTag(getText());
                } else if (this.inDistrictDescription) {
                    currentPoint.setCategory(getText());
                }
            }
        }
        if (sName.equals("point_of_presence")) {
            this.inPointOfPresence = false;
        } else if (sName.equals("area_name")) {
            this.inAreaName = false;
        } else if (sName.equals("point_of_present")) {
            addPoint(currentPoint);
            this.inPoint = false;
        } else if (sName.equals("name")) {
            this.inName = false;
        } else if (sName.equals("alias")) {
            this.inAlias = false;
        } else if (sName.equals("address")) {
            this.inAddress = false;
        } else if (sName.equals("working_hours")) {
            this.inWorkingHours = false;
        } else if (sName.equals("phone")) {
            this.inPhone = false;
        } else if (sName.equals("longitude")) {
            this.inLongitude = false;
        } else if (sName.equals("latitude")) {
            this.inLatitude = false;
        } else if (sName.equals("region_description")) {
            this.inRegionDescription = false;
        } else if (sName.equals("district_description")) {
            this.inDistrictDescription = false;
        }
    }

    @Override
    public void startElement(String sUri, String sName, String sQName,
                             Attributes attributes) {
        super.startElement(sUri, sName, sQName, attributes);
        if (!inResponse) {
            return;
        }
        if (sName.equals("point_of_presence")) {
            this.inPointOfPresence = true;
        } else if (sName.equals("area_name")) {
            this.inAreaName = true;
        } else if (sName.equals("point_of_present")) {
            // A new Article for each point keeps one point's values out of the next.
            currentPoint = new Article();
            this.inPoint = true;
        } else if (sName.equals("name")) {
            this.inName = true;
        } else if (sName.equals("alias")) {
            this.inAlias = true;
        } else if (sName.equals("address")) {
            this.inAddress = true;
        } else if (sName.equals("working_hours")) {
            this.inWorkingHours = true;
        } else if (sName.equals("phone")) {
            this.inPhone = true;
        } else if (sName.equals("longitude")) {
            this.inLongitude = true;
        } else if (sName.equals("latitude")) {
            this.inLatitude = true;
        } else if (sName.equals("region_description")) {
            this.inRegionDescription = true;
        } else if (sName.equals("district_description")) {
            this.inDistrictDescription = true;
        }
    }

    public ArrayList<Article> getPointsOfPresence() {
        return pointsOfPresence;
    }

    public HashMap<String, ArrayList<Article>> getPointsByArea() {
        return pointsByArea;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        pointsByArea = new HashMap<>();
        pointsOfPresence = new ArrayList<>();
    }
}

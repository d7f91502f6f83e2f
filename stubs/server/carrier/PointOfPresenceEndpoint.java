/*
 * Part of the stand-in for the operator's server (see CarrierServer):
 * /server/point_of_presence.php, the points of presence area by area, in the XML
 * app.content.PointOfPresenceParser reads.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class PointOfPresenceEndpoint extends Endpoint {

    PointOfPresenceEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        Reply.Xml xml = Reply.Xml.success();
        for (CarrierState.PlaceGroup area : state.getPointsOfPresence()) {
            xml.open("point_of_presence").add("area_name", area.name);
            for (CarrierState.Place point : area.places) {
                xml.open("point_of_present").add("name", point.name).add("alias", point.alias)
                        .add("address", point.address).add("working_hours", point.hours).add("phone", point.phone)
                        .add("latitude", point.latitude).add("longitude", point.longitude)
                        .add("region_description", point.region).add("district_description", point.district)
                        .close("point_of_present");
            }
            xml.close("point_of_presence");
        }
        return xml.reply();
    }
}

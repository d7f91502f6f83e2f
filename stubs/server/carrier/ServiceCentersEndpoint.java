/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/service_centers.php,
 * the service centres, each with its blocks of working hours and its addresses, in the XML
 * app.content.CenterParser reads.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ServiceCentersEndpoint extends Endpoint {

    ServiceCentersEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        Reply.Xml xml = Reply.Xml.success();
        for (CarrierState.ServiceCenter center : state.getServiceCenters()) {
            xml.open("center").add("title", center.name);
            for (CarrierState.HoursBlock block : center.hours) {
                xml.open("workinghours").add("title", block.title);
                for (Map.Entry<String, String> day : block.days.entrySet()) {
                    xml.open("hours").add("description", day.getKey()).add("value", day.getValue()).close("hours");
                }
                xml.close("workinghours");
            }
            for (CarrierState.Place place : center.addresses) {
                xml.open("addresses").add("city", place.city).add("address", place.address)
                        .add("longitude", place.longitude).add("latitude", place.latitude).close("addresses");
            }
            xml.close("center");
        }
        return xml.reply();
    }
}

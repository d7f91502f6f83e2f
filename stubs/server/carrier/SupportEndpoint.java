/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/support.php, the
 * certified outlets city by city, each with its address, phone, region and position, in the XML
 * app.content.OutletParser reads.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class SupportEndpoint extends Endpoint {

    SupportEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        Reply.Xml xml = Reply.Xml.success().open("outlets");
        for (CarrierState.PlaceGroup city : state.getOutlets()) {
            xml.add("title", city.name);
            for (CarrierState.Place outlet : city.places) {
                xml.open("addresses").add("address", outlet.address).add("phone", outlet.phone)
                        .add("region", outlet.region).add("latitude", outlet.latitude)
                        .add("longitude", outlet.longitude).close("addresses");
            }
        }
        return xml.close("outlets").reply();
    }
}

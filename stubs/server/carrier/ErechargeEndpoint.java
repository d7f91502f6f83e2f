/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/erecharge.php, the
 * e-recharge vouchers on sale, in JSON as app.billing.VoucherResponse reads them; each voucher's
 * picture is a path of this server.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ErechargeEndpoint extends Endpoint {

    ErechargeEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray vouchers = new JsonArray();
        for (CarrierState.Voucher voucher : state.getVouchers()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", voucher.id);
            entry.addProperty("amount", voucher.amount);
            entry.addProperty("price", voucher.price);
            entry.addProperty("validity", voucher.validity);
            entry.addProperty("name", voucher.name);
            entry.addProperty("description", voucher.description);
            entry.addProperty("image", host + voucher.image);
            entry.addProperty("day", voucher.day);
            vouchers.add(entry);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.add("vouchers", vouchers);
        return Reply.json(json);
    }
}

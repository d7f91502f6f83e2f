/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/erecharge_v2.php, a
 * voucher bought for a prepaid number (receiver, voucherid, currency). An unknown voucher or a
 * number that is no prepaid line is refused; otherwise the reply's url (as app.content.UrlParser
 * reads it) is the payment page for that voucher, number and currency, priced from the server's
 * own voucher.
 */
package carrier;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ErechargeV2Endpoint extends Endpoint {

    ErechargeV2Endpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.Voucher voucher = state.voucher(form.get("voucherid"));
        if (voucher == null) {
            return Reply.Xml.failure("E-recharge", "Please choose a voucher.", true, "invalid_voucher").reply();
        }
        String receiver = form.get("receiver");
        if (state.prepaidLine(receiver) == null) {
            return Reply.Xml.failure("E-recharge", "The number " + receiver + " is not a prepaid line.", true, "not_prepaid").reply();
        }
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + state.getPaymentPath()
                + "?receiver=" + URLEncoder.encode(receiver, StandardCharsets.UTF_8) + "&voucher=" + voucher.id
                + "&amount=" + voucher.amount + "&currency=" + form.get("currency");
        return Reply.Xml.success().add("url", url).reply();
    }
}

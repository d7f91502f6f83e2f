/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/esim.terms.php, the
 * eSIM's terms and conditions, the PDF document carrier/esim-terms.pdf.
 */
package carrier;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ESimTermsEndpoint extends Endpoint {

    ESimTermsEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        try (InputStream in = ESimTermsEndpoint.class.getResourceAsStream("/carrier/esim-terms.pdf")) {
            return Reply.pdf(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

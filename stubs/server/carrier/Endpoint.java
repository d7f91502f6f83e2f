/*
 * Part of the stand-in for the operator's server (see CarrierServer): one path of it. It reads
 * the request's form fields, from the url-encoded body of a POST and from the query string (a
 * field sent twice keeps its last value), and writes the Reply that answer gives.
 */
package carrier;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

abstract class Endpoint implements HttpHandler {

    protected final CarrierState state;

    Endpoint(CarrierState state) {
        this.state = state;
    }

    /** The reply to one request, given its form fields. */
    abstract Reply answer(Map<String, String> form, HttpExchange exchange);

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = new HashMap<String, String>();
            readForm(exchange.getRequestURI().getRawQuery(), form);
            readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            Reply reply = answer(form, exchange);
            byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static void readForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}

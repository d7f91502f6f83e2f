/*
 * A stand-in for the operator's server, for the tests and the start command (never compiled into
 * the app): a small HTTP server on 127.0.0.1 that answers the app's requests from in-memory state
 * seeded from carrier/seed.json, doing the work the real server does (a sign-in checks the
 * password and opens a session). Its paths are those of app.network.ApiEndpoints, root +
 * "/server/<name>.php", one Endpoint per path; a later endpoint is one more add(...) in start.
 * Point the app at it with System.setProperty("touch.server", server.getRoot()).
 */
package carrier;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class CarrierServer {

    private final HttpServer http;
    private final CarrierState state;

    private CarrierServer(HttpServer http, CarrierState state) {
        this.http = http;
        this.state = state;
    }

    /** Starts a server with a freshly seeded state on the port, or on a free one when it is 0. */
    public static CarrierServer start(int port) throws IOException {
        CarrierState state = CarrierState.fromSeed();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        CarrierServer server = new CarrierServer(http, state);
        server.add("login", new LoginEndpoint(state));
        server.add("keys", new KeysEndpoint(state));
        server.add("login_status", new LoginStatusEndpoint(state));
        server.add("echat", new EchatEndpoint(state));
        server.add("card.status", new CardStatusEndpoint(state));
        server.add("student_plan.status.v2", new StudentPlanStatusEndpoint(state));
        server.add("ndc", new NdcEndpoint(state));
        server.add("auction", new AuctionEndpoint(state));
        server.add("balances", new BalancesEndpoint(state));
        server.add("preferred_number", new PreferredNumberEndpoint(state));
        server.add("balance_details", new BalanceDetailsEndpoint(state));
        server.add("invoice_history", new InvoiceHistoryEndpoint(state));
        server.add("document", new DocumentEndpoint(state));
        server.add("prepay_ebill", new PrepayEbillEndpoint(state));
        server.add("pay_ebill", new PayEbillEndpoint(state));
        server.add("payment_history", new PaymentHistoryEndpoint(state));
        http.start();
        return server;
    }

    private void add(String name, HttpHandler endpoint) {
        http.createContext("/server/" + name + ".php", endpoint);
    }

    /** The root to give the app as "touch.server". */
    public String getRoot() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public CarrierState getState() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server until the process ends: on the port given as the argument, else a free one. */
    public static void main(String[] args) throws IOException {
        CarrierServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getRoot());
    }
}

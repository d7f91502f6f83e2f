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
        server.add("self_recharge", new SelfRechargeEndpoint(state));
        server.add("recharge", new RechargeEndpoint(state));
        server.add("app_config", new AppConfigEndpoint(state));
        server.add("erecharge", new ErechargeEndpoint(state));
        server.add("erecharge_v2", new ErechargeV2Endpoint(state));
        server.add("student_plan.settings.v2", new StudentPlanSettingsEndpoint(state));
        server.add("student_plan.form.v2", new StudentPlanFormEndpoint(state));
        server.add("student_plan.submit.v2", new StudentPlanSubmitEndpoint(state));
        server.add("student_plan.switch.v2", new StudentPlanSwitchEndpoint(state));
        server.add("esim.status", new ESimStatusEndpoint(state));
        server.add("esim.form", new ESimFormEndpoint(state));
        server.add("esim.submit", new ESimSubmitEndpoint(state));
        server.add("esim.activate", new ESimActivateEndpoint(state));
        server.add("esim.resend", new ESimResendEndpoint(state));
        server.add("esim.info", new ESimInfoEndpoint(state));
        server.add("esim.terms", new ESimTermsEndpoint(state));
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

/*
 * A stand-in for the operator's server, for the tests and the start command (never compiled into
 * the app): a small HTTP server on 127.0.0.1 that answers the app's requests from in-memory state
 * seeded from carrier/seed.json, doing the work the real server does (a sign-in checks the
 * password and opens a session). Its paths are those of app.network.ApiEndpoints, root +
 * "/server/<name>.php", one Endpoint per path; a later endpoint is one more add(...) in start.
 * Point the app at it with System.setProperty("touch.server", server.getRoot()), and its crash
 * reports with "crashguard.server" set to the same root.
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
        server.add("register", new RegisterEndpoint(state));
        server.add("activation", new ActivationEndpoint(state));
        server.add("forgot_password", new ForgotPasswordEndpoint(state));
        server.add("reset_password", new ResetPasswordEndpoint(state));
        server.add("forgot_username", new ForgotUsernameEndpoint(state));
        server.add("change_password", new ChangePasswordEndpoint(state));
        server.add("change_username", new ChangeUsernameEndpoint(state));
        server.add("profile", new ProfileEndpoint(state));
        server.add("edit_profile", new EditProfileEndpoint(state));
        server.add("notifications", new NotificationsEndpoint(state));
        server.add("share", new ShareEndpoint(state));
        server.add("sign_out", new SignOutEndpoint(state));
        server.add("services", new ServicesEndpoint(state));
        server.add("service_action", new ServiceActionEndpoint(state));
        server.add("donate_state", new DonateStateEndpoint(state));
        server.add("pay_donate", new PayDonateEndpoint(state));
        server.add("feedback", new FeedbackEndpoint(state));
        server.add("service_centers", new ServiceCentersEndpoint(state));
        server.add("point_of_presence", new PointOfPresenceEndpoint(state));
        server.add("support", new SupportEndpoint(state));
        server.add("coverage_feedback", new CoverageFeedbackEndpoint(state));
        server.add("book_your_number", new BookYourNumberEndpoint(state));
        server.add("search_number", new SearchNumberEndpoint(state));
        server.add("send_reservation_code", new SendReservationCodeEndpoint(state));
        server.add("reserve_number", new ReserveNumberEndpoint(state));
        server.add("book_register", new BookRegisterEndpoint(state));
        server.add("book_profile", new BookProfileEndpoint(state));
        server.add("set_book_profile", new SetBookProfileEndpoint(state));
        server.add("forgot_code", new ForgotCodeEndpoint(state));
        server.add("remaining_sms", new RemainingSmsEndpoint(state));
        server.add("sms", new SmsEndpoint(state));
        server.add("messages", new MessagesEndpoint(state));
        server.add("hide_messages", new HideMessagesEndpoint(state));
        server.add("news", new NewsEndpoint(state));
        server.add("esim.status", new ESimStatusEndpoint(state));
        server.add("esim.form", new ESimFormEndpoint(state));
        server.add("esim.submit", new ESimSubmitEndpoint(state));
        server.add("esim.activate", new ESimActivateEndpoint(state));
        server.add("esim.resend", new ESimResendEndpoint(state));
        server.add("esim.info", new ESimInfoEndpoint(state));
        server.add("esim.terms", new ESimTermsEndpoint(state));
        server.add("balances", new BalancesEndpoint(state));
        server.add("preferred_number", new PreferredNumberEndpoint(state));
        server.add("balance_details", new BalanceDetailsEndpoint(state));
        server.add("invoice_history", new InvoiceHistoryEndpoint(state));
        server.add("document", new DocumentEndpoint(state));
        server.add("prepay_ebill", new PrepayEbillEndpoint(state));
        server.add("pay_ebill", new PayEbillEndpoint(state));
        server.add("payment_history", new PaymentHistoryEndpoint(state));
        // The crash server's path (App's FooAppSetup), on the root given the app as "crashguard.server".
        http.createContext("/crashreports/report.php", new CrashReportEndpoint(state));
        server.add("card.form", new CardFormEndpoint(state));
        server.add("card.next", new CardNextEndpoint(state));
        server.add("card.submit", new CardSubmitEndpoint(state));
        server.add("card.apply", new CardApplyEndpoint(state));
        server.add("card.cancel", new CardCancelEndpoint(state));
        server.add("card.media", new CardMediaEndpoint(state));
        server.add("card.remove_media", new CardRemoveMediaEndpoint(state));
        http.createContext("/server/visa_card/card.pdf", new CardTermsEndpoint());
        server.add("candle_state", new CandleStateEndpoint(state));
        server.add("pay_candle", new PayCandleEndpoint(state));
        server.add("touch_credit", new TouchCreditEndpoint(state));
        server.add("submit_credit", new SubmitCreditEndpoint(state));
        server.add("dont_drive", new DontDriveEndpoint(state));
        server.add("my_status", new MyStatusEndpoint(state));
        http.start();
        return server;
    }

    private void add(String name, HttpHandler endpoint) {
        http.createContext("/server/" + name + ".php", endpoint);
    }

    /** The root to give the app as "touch.server" (and as "crashguard.server"). */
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

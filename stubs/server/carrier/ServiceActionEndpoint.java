/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/service_action.php,
 * the links the services reply gives (see ServicesEndpoint). "do" names the act: subscribe or
 * unsubscribe the serviceid, or suspend or reconnect the signed-in line. It answers in the format
 * the request asks for, a JSON envelope (app.billing.BlankPage) or an XML one
 * (app.content.BaseResponseParser); a refusal is shown to the user.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ServiceActionEndpoint extends Endpoint {

    ServiceActionEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String format = form.get("format");
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return refused(format, "Services", "Please sign in again.");
        }
        String act = String.valueOf(form.get("do"));
        String refusal;
        if (act.equals("suspend") || act.equals("reconnect")) {
            refusal = state.setSuspended(user, act.equals("suspend"));
        } else if (act.equals("subscribe") || act.equals("unsubscribe")) {
            refusal = state.setSubscribed(user, form.get("serviceid"), act.equals("subscribe"));
        } else {
            refusal = "This request is not known.";
        }
        if (refusal != null) {
            return refused(format, "Services", refusal);
        } else if ("json".equals(format)) {
            JsonObject json = new JsonObject();
            json.addProperty("status", "success");
            return Reply.json(json);
        }
        return Reply.Xml.success().reply();
    }

    /** A failure the app shows, in JSON when the format asks for it, else in XML. */
    static Reply refused(String format, String title, String message) {
        if (!"json".equals(format)) {
            return Reply.Xml.failure(title, message, true, "refused").reply();
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "fail");
        json.addProperty("message", message);
        json.addProperty("messagetitle", title);
        json.addProperty("show", true);
        json.addProperty("goback", false);
        json.addProperty("errorcode", "refused");
        return Reply.json(json);
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/services.php, the
 * signed-in line's services with their state, in JSON as app.billing.ServicePage reads it (only
 * the one asked for when the request names a serviceid), and the line's suspend action, or its
 * reconnect action while it is suspended. Each action is a link to /server/service_action.php
 * (see ServiceActionEndpoint): a subscription is stopped, and a free service taken, at once; a
 * service with a fee is taken only once the user confirms it (the second request, behind its
 * dialog).
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ServicesEndpoint extends Endpoint {

    ServicesEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return ServiceActionEndpoint.refused("json", "Services", "Please sign in again.");
        }
        String link = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/server/service_action.php?do=";
        String id = form.get("serviceid");
        JsonArray services = new JsonArray();
        for (CarrierState.Service service : state.services()) {
            if (id == null || id.equals(service.id)) {
                services.add(service(service, state.subscribes(user, service), link));
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        json.add("services", services);
        String action = user.suspended ? "reconnect" : "suspend";
        JsonObject line = text(user.suspended ? "Reconnect my line" : "Suspend my line");
        line.addProperty("type", user.suspended ? "black" : "pink");
        line.addProperty("action", link + action);
        line.add("dialog", dialog(user.suspended ? "Reconnect line " + user.phone + "?"
                : "Suspend line " + user.phone + "? Calls, SMS and data stop until you reconnect it.",
                user.suspended ? "Reconnect" : "Suspend"));
        json.add(action, line);
        return Reply.json(json);
    }

    private static JsonObject service(CarrierState.Service service, boolean on, String link) {
        JsonObject json = new JsonObject();
        json.addProperty("serviceid", service.id);
        JsonObject title = text(service.title);
        title.addProperty("bold", "true");
        json.add("title", title);
        json.add("price", text(service.price));
        json.add("details", text(service.details));
        JsonObject stamp = new JsonObject();
        stamp.add("line1", text(on ? "Subscribed" : "Not subscribed"));
        stamp.add("line2", text(service.terms));
        stamp.addProperty("type", on ? "green" : "grey");
        json.add("stamp", stamp);
        String toggle = link + (on ? "unsubscribe" : "subscribe") + "&serviceid=" + service.id;
        JsonObject action = new JsonObject();
        action.addProperty("action", toggle);
        action.add("button", button(on ? "Unsubscribe" : "Subscribe", on ? "pink" : "black"));
        action.add("dialog", on ? dialog("Stop " + service.title + "?", "Stop")
                : dialog("Subscribe to " + service.title + " (" + service.price + ")?", "Subscribe"));
        JsonArray actions = new JsonArray();
        actions.add(action);
        json.add("actions", actions);
        if (on || !service.fee) {
            json.add("button", button(on ? "Unsubscribe" : "Subscribe", on ? "pink" : "black"));
            json.addProperty("action", toggle);
        } else {
            json.add("button2", button("Subscribe", "green"));
            json.addProperty("action2", toggle);
            json.add("dialog2", dialog("Subscribe to " + service.title + " for " + service.price + "?", "Subscribe"));
        }
        json.addProperty("manage", on && service.manageType != null);
        if (service.manageType != null) {
            json.addProperty("manage-type", service.manageType);
        }
        return json;
    }

    /** A text as app.widget.StyledText reads it, dark on the app's white screens. */
    private static JsonObject text(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        json.addProperty("color", "212121");
        return json;
    }

    private static JsonObject button(String text, String type) {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        json.addProperty("color", "ffffff");
        json.addProperty("type", type);
        return json;
    }

    private static JsonObject dialog(String text, String yes) {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        json.addProperty("yes", yes);
        json.addProperty("no", "Cancel");
        return json;
    }
}

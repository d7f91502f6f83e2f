/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/preferred_number.php,
 * the link the balances give a line's preferred numbers (the line in its query). With newvalue it
 * changes the preferred number value into newvalue; without, it adds value in a free slot. It
 * answers in the XML envelope (ManagePreferredNumberActivity reads it with app.content.SmsParser);
 * a number that is not 8 digits, the line's own, already set, not set (to change) or without a
 * free slot (to add) is refused with the reason.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class PreferredNumberEndpoint extends Endpoint {

    PreferredNumberEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return Reply.Xml.failure("Preferred number", "Please sign in to set your preferred numbers.", true, "not_signed_in").reply();
        }
        CarrierState.Line line = form.get("line") == null ? null : state.line(user, form.get("line"));
        if (line == null) {
            return Reply.Xml.failure("Preferred number", "This line is not on your account.", true, "unknown_line").reply();
        }
        String value = form.getOrDefault("value", "");
        String newValue = form.get("newvalue");
        String problem = newValue == null ? state.setPreferredNumber(line, null, value)
                : state.setPreferredNumber(line, value, newValue);
        if (problem != null) {
            return Reply.Xml.failure("Preferred number", problem, true, "invalid_number").reply();
        }
        return Reply.Xml.success().reply();
    }
}

/*
 * Part of the stand-in for the operator's server (see CarrierServer): /server/esim.submit.php,
 * the signed-in line's eSIM registration, its form's details in the body field (JSON, as
 * mobi.ixtevan.touch.data.dto.ESimBodyDTO writes it). The ID type must be one the form offers and
 * the date of birth a past date; a military ID needs the names, the register number, and a region
 * with one of its districts, any other ID its number. A registration kept opens with a token and a
 * PIN sent to the line by SMS. A line on an eSIM already, or one the offer refuses, is refused.
 * The answer is in JSON as mobi.ixtevan.touch.data.dto.RegisterESimResponseDTO reads it, and
 * always names the terms' document.
 */
package carrier;

import java.time.LocalDate;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

final class ESimSubmitEndpoint extends Endpoint {

    ESimSubmitEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        String terms = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/server/esim.terms.php";
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return refusal("Please sign in to register your eSIM.", terms);
        }
        if (user.esim != null) {
            return refusal("Your line is already on an eSIM.", terms);
        }
        if (state.esimRefusal(user) != null) {
            return refusal(state.esimRefusal(user), terms);
        }
        Map<String, String> body;
        try {
            body = new Gson().fromJson(form.get("body"), new TypeToken<Map<String, String>>() {}.getType());
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            return refusal("Your details could not be read.", terms);
        }
        String problem = problem(body);
        if (problem != null) {
            return refusal(problem, terms);
        }
        CarrierState.ESimRegistration registration = state.registerESim(user, body);
        JsonObject json = ESimStatusEndpoint.answer("success", "");
        json.addProperty("success", true);
        json.addProperty("body", "We sent a PIN by SMS to <b>" + user.phone + "</b>. Enter it to activate your eSIM.");
        json.addProperty("terms", terms);
        json.addProperty("token", registration.token);
        json.addProperty("type", user.tariff.startsWith("pre") ? "prepaid" : "postpaid");
        return Reply.json(json);
    }

    /** What is wrong with the form's details, or null when nothing is. */
    private String problem(Map<String, String> body) {
        Map<String, String> type = null;
        for (CarrierState.IdCategory category : state.getESimOffer().idCategories) {
            for (Map<String, String> candidate : category.types) {
                if (candidate.get("code").equals(body.get("idType"))) {
                    type = candidate;
                }
            }
        }
        if (type == null) {
            return "Please choose the origin and type of your ID.";
        }
        try {
            if (LocalDate.parse(String.valueOf(body.get("dateOfBirth"))).isAfter(LocalDate.now())) {
                return "Please enter your date of birth.";
            }
        } catch (RuntimeException e) {
            return "Please enter your date of birth.";
        }
        if (!type.get("validation").equals("military")) {
            return blank(body.get("idNumber")) ? "Please enter the number of your ID." : null;
        }
        if (blank(body.get("firstName")) || blank(body.get("fatherName")) || blank(body.get("sijilNumber"))) {
            return "Please enter your first name, your father's name and your register number.";
        }
        for (CarrierState.Region region : state.getESimOffer().regions) {
            for (Map<String, String> district : region.districts) {
                if (region.code.equals(body.get("region")) && district.get("code").equals(body.get("district"))) {
                    return null;
                }
            }
        }
        return "Please choose your region and district.";
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Reply refusal(String message, String terms) {
        JsonObject json = ESimStatusEndpoint.answer("failure", message);
        json.addProperty("success", false);
        json.addProperty("terms", terms);
        return Reply.json(json);
    }
}

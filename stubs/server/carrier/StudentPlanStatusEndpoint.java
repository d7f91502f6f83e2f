/*
 * Part of the stand-in for the operator's server (see CarrierServer):
 * /server/student_plan.status.v2.php, the signed-in line's student plan, in JSON as
 * mobi.ixtevan.touch.data.dto.StudentPlanStatusDTO reads it. A line with a plan gets its profile
 * and state, and may switch profile while the plan is active; a prepaid line without one is
 * eligible and may apply; another line is ineligible. The token is the one the line's later
 * plan requests carry. An unknown session gets "failure".
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class StudentPlanStatusEndpoint extends Endpoint {

    StudentPlanStatusEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        JsonObject json = new JsonObject();
        json.addProperty("messagetitle", "Student plan");
        json.addProperty("goback", "false");
        json.addProperty("popup", false);
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            json.addProperty("status", "failure");
            json.addProperty("show", true);
            json.addProperty("canSwitch", false);
            return Reply.json(json);
        }
        CarrierState.StudentPlan plan = user.studentPlan;
        JsonObject data = new JsonObject();
        if (plan != null) {
            data.addProperty("profile", plan.profile);
            data.addProperty("status", plan.status);
            data.addProperty("is_eligible", true);
            data.addProperty("message", plan.message);
        } else if (CarrierState.studentPlanTariff(user)) {
            data.addProperty("status", "eligible");
            data.addProperty("is_eligible", true);
            data.addProperty("message", "Your line can apply for the student plan.");
        } else {
            data.addProperty("status", "INELIGIBLE");
            data.addProperty("is_eligible", false);
            data.addProperty("message", "The student plan is for prepaid lines.");
        }
        data.addProperty("token", state.studentPlanToken(user));
        json.addProperty("status", "success");
        json.addProperty("show", false);
        json.addProperty("canSwitch", plan != null && plan.status.equals("active"));
        json.add("data", data);
        return Reply.json(json);
    }
}

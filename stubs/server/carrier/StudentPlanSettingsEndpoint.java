/*
 * Part of the stand-in for the operator's server (see CarrierServer):
 * /server/student_plan.settings.v2.php, the student plan's profiles with their fees and quotas, in
 * JSON as mobi.ixtevan.touch.data.dto.StudentPlanSettingsDTO reads it, for a signed-in session; an
 * unknown session gets "failure".
 */
package carrier;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class StudentPlanSettingsEndpoint extends Endpoint {

    StudentPlanSettingsEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        if (state.sessionUser(form.get("session")) == null) {
            return StudentPlanSubmitEndpoint.reply("failure", "Please sign in to see the student plan.");
        }
        JsonObject data = new JsonObject();
        data.add("profiles", new Gson().toJsonTree(state.getStudentPlanProfiles()));
        JsonObject json = StudentPlanSubmitEndpoint.answer("success");
        json.add("data", data);
        return Reply.json(json);
    }
}

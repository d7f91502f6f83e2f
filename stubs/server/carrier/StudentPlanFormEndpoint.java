/*
 * Part of the stand-in for the operator's server (see CarrierServer):
 * /server/student_plan.form.v2.php, the student plan's application form, in JSON as
 * mobi.ixtevan.touch.data.dto.StudentPlanFormDTO reads it: the details the signed-in line last
 * applied with (at first its account's name and e-mail), the token its application is to carry,
 * and the universities with their branches. An unknown session gets "failure".
 */
package carrier;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class StudentPlanFormEndpoint extends Endpoint {

    StudentPlanFormEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.sessionUser(form.get("session"));
        if (user == null) {
            return StudentPlanSubmitEndpoint.reply("failure", "Please sign in to apply for the student plan.");
        }
        CarrierState.StudentApplication application = user.studentApplication;
        if (application == null) {
            application = new CarrierState.StudentApplication();
            application.studentName = user.firstname + " " + user.lastname;
            application.email = user.email;
        }
        Gson gson = new Gson();
        JsonObject details = gson.toJsonTree(application).getAsJsonObject();
        details.addProperty("info_token", state.studentPlanToken(user));
        JsonObject json = StudentPlanSubmitEndpoint.answer("success");
        json.add("form", details);
        json.add("universities", gson.toJsonTree(state.getUniversities()));
        return Reply.json(json);
    }
}

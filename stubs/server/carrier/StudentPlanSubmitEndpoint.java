/*
 * Part of the stand-in for the operator's server (see CarrierServer):
 * /server/student_plan.submit.v2.php, an application for the student plan. The app posts only the
 * form's fields, so the token (the one the line's status and form gave) names the line. A prepaid
 * line's application with a known university branch and the dates, major and e-mail filled is
 * kept, and a line without a plan is put on it; anything else is refused. The answer is in JSON as
 * mobi.ixtevan.touch.data.dto.StudentPlanSubmitDTO reads it.
 */
package carrier;

import java.util.Map;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class StudentPlanSubmitEndpoint extends Endpoint {

    StudentPlanSubmitEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.studentPlanUser(form.get("token"));
        if (user == null) {
            return reply("failure", "Your request has expired. Please open the student plan again.");
        }
        if (user.studentPlan == null && !CarrierState.studentPlanTariff(user)) {
            return reply("failure", "The student plan is for prepaid lines.");
        }
        if (state.universityBranch(form.get("universityBranchID")) == null) {
            return reply("failure", "Please choose your university and its branch.");
        }
        for (String field : new String[] {"dateOfBirth", "dateOfGraduation", "major", "email"}) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                return reply("failure", "Please fill in all the fields of the form.");
            }
        }
        boolean had = user.studentPlan != null;
        CarrierState.StudentApplication application = new CarrierState.StudentApplication();
        application.studentName = form.get("studentName");
        application.dateOfBirth = form.get("dateOfBirth");
        application.universityBranchID = form.get("universityBranchID");
        application.address = form.get("address");
        application.dateOfGraduation = form.get("dateOfGraduation");
        application.major = form.get("major");
        application.email = form.get("email");
        state.applyForStudentPlan(user, application);
        return reply("success", had ? "Your student details are saved."
                : "Welcome to the student plan: your line is on the "
                        + state.studentPlanProfile(user.studentPlan.profile).name + " profile.");
    }

    /** A student plan answer with its status, under the plan's title, to show no message. */
    static JsonObject answer(String status) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("messagetitle", "Student plan");
        json.addProperty("show", "false");
        json.addProperty("goback", "false");
        return json;
    }

    /** A student plan answer with its status and the message to show. */
    static Reply reply(String status, String message) {
        JsonObject json = answer(status);
        json.addProperty("message", message);
        json.addProperty("show", "true");
        json.addProperty("errorcode", status.equals("success") ? "" : "student_plan");
        return Reply.json(json);
    }
}

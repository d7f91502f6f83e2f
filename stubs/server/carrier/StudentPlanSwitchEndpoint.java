/*
 * Part of the stand-in for the operator's server (see CarrierServer):
 * /server/student_plan.switch.v2.php, moving a line's active student plan to another of the plan's
 * profiles (profile_code). The app posts only the profile and the token, so the token (the one the
 * line's status gave) names the line. A line without an active plan, an unknown profile or the
 * profile the line is already on is refused. The answer is in JSON as
 * mobi.ixtevan.touch.data.dto.StudentPlanSwitchDTO reads it.
 */
package carrier;

import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class StudentPlanSwitchEndpoint extends Endpoint {

    StudentPlanSwitchEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        CarrierState.User user = state.studentPlanUser(form.get("token"));
        if (user == null) {
            return StudentPlanSubmitEndpoint.reply("failure", "Your request has expired. Please open the student plan again.");
        }
        CarrierState.StudentPlan plan = user.studentPlan;
        if (plan == null || !plan.status.equals("active")) {
            return StudentPlanSubmitEndpoint.reply("failure", "Your line has no active student plan.");
        }
        CarrierState.StudentPlanProfile profile = state.studentPlanProfile(form.get("profile_code"));
        if (profile == null) {
            return StudentPlanSubmitEndpoint.reply("failure", "This profile is not offered.");
        }
        if (profile.code.equals(plan.profile)) {
            return StudentPlanSubmitEndpoint.reply("failure", "Your line is already on the " + profile.name + " profile.");
        }
        state.switchStudentPlan(user, profile.code);
        return StudentPlanSubmitEndpoint.reply("success", "Your line is now on the " + profile.name + " profile.");
    }
}

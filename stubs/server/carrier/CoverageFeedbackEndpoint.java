/*
 * Part of the stand-in for the operator's server (see CarrierServer):
 * /server/coverage_feedback.php, a bad-coverage report: the place (area, street, building), the
 * connection that is bad (voice, data or both), the position when known, and the reporter's
 * details and message. It keeps the report and answers with the plain envelope
 * app.content.BaseResponseParser reads; a report without its place or connection type is refused.
 */
package carrier;

import java.util.Arrays;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class CoverageFeedbackEndpoint extends Endpoint {

    CoverageFeedbackEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        if (FeedbackEndpoint.isEmpty(form.get("area")) || FeedbackEndpoint.isEmpty(form.get("street"))
                || FeedbackEndpoint.isEmpty(form.get("building"))
                || !Arrays.asList("voice", "data", "both").contains(form.get("type"))) {
            return Reply.Xml.failure("Coverage", "Please give the place and the kind of connection.", true, "missing_fields").reply();
        }
        state.addCoverageReport(state.sessionUser(form.get("session")), FeedbackEndpoint.fields(form, "area", "street",
                "building", "type", "subject", "firstname", "lastname", "email", "latitude", "longitude", "msg"));
        return Reply.Xml.success().reply();
    }
}

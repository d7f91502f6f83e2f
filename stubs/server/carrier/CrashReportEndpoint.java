/*
 * Part of the stand-in for the operator's server (see CarrierServer): the crash server's
 * /crashreports/report.php, where the app's crash reporting (mobi.ixtevan.foolib AcraSender) posts
 * a report, the JSON of its fields in "report". It keeps the report; one that is missing or is no
 * JSON object is refused. The app reads only the HTTP status.
 */
package carrier;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

final class CrashReportEndpoint extends Endpoint {

    CrashReportEndpoint(CarrierState state) {
        super(state);
    }

    @Override
    Reply answer(Map<String, String> form, HttpExchange exchange) {
        Map<String, String> report = null;
        try {
            report = new Gson().fromJson(form.get("report"), new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (JsonParseException e) {
            // refused below
        }
        if (report == null) {
            return Reply.Xml.failure("Crash report", "No report was sent.", false, "no_report").reply();
        }
        state.addCrashReport(report);
        return Reply.Xml.success().reply();
    }
}

/*
 * Turns a report JSON object into a Report: issue, reply and user are copied as strings and
 * reportedAt as a long, and keys that are missing or null are skipped.
 */
package fm.lele.app.json;

import fm.lele.app.model.Report;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportParser {

    public static Report parseReport(JSONObject json) throws JSONException {
        Report report = new Report();

        if (json.has("issue") && !json.isNull("issue")){
            report.setIssue(json.getString("issue"));
        }

        if (json.has("reply") && !json.isNull("reply")){
            report.setReply(json.getString("reply"));
        }

        if (json.has("user") && !json.isNull("user")){
            report.setUser(json.getString("user"));
        }

        if (json.has("reportedAt") && !json.isNull("reportedAt")){
            // getLong also accepts numeric strings and throws JSONException for values it cannot
            // convert.
            report.setReportedAt(json.getLong("reportedAt"));
        }
        return report;
    }
}

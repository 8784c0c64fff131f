/*
 * Parses the required "issues" array into a list of IssueData, one per element, via
 * IssueDetailParser. A missing or null "issues" key throws JSONException, while an empty array
 * gives an empty list.
 */
package fm.lele.app.json;

import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImageList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueListParser {

    public static IssueImageList parse(JSONObject root) throws JSONException {
        IssueImageList issues = new IssueImageList();
        JSONArray array = root.getJSONArray("issues");
        if (array.length() >= 0) {
            for (int i = 0; i < array.length(); i++) {
                IssueData issueData = IssueDetailParser.parse(array.getJSONObject(i));
                issues.add(issueData);
            }
        }

        return issues;
    }
}

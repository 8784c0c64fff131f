/*
 * Parses the required "issues" array into a list of Issue objects. Each element may either wrap
 * the issue under an "issue" key or be the issue itself, and both shapes go through IssueParser. A
 * missing or null "issues" key throws JSONException.
 */
package fm.lele.app.json;

import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueImageList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueThreadListParser {

    public static IssueImageList parse(JSONObject root) throws JSONException {
        IssueImageList issues = new IssueImageList();

        JSONArray array = root.getJSONArray("issues");
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject node = array.getJSONObject(i);
                if (node.has("issue") && !node.isNull("issue")) {
                    Issue issue = IssueParser.parse(node.getJSONObject("issue"));
                    issues.add(issue);
                } else {
                    Issue issue = IssueParser.parse(node);
                    issues.add(issue);
                }
            }
        }

        return issues;
    }

}

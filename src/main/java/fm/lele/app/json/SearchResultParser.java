/*
 * Combines reply and issue search hits into one ReplyIssue. Each list is set only when its key is
 * present and not null; otherwise that side stays unset.
 */
package fm.lele.app.json;

import fm.lele.app.model.ReplyIssue;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser {

    public static ReplyIssue parse(JSONObject root) throws JSONException {
        ReplyIssue result = new ReplyIssue();
        if (root.has("replies") && !root.isNull("replies")) {
            result.setReplys(ReplyListParser.parse(root));
        }
        if (root.has("issues") && !root.isNull("issues")) {
            result.setIssues(IssueThreadListParser.parse(root));
        }

        return result;
    }
}

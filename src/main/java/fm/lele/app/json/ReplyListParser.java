/*
 * Converts the "replies" array of a JSON object into a list of Reply objects via ReplyParser.
 * Missing, null or empty input yields an empty list. SearchResultParser passes its whole root
 * here, so this parser looks up "replies" itself.
 */
package fm.lele.app.json;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Reply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListParser {

    public static IssueImageList parse(JSONObject root) throws JSONException {
        IssueImageList replies = new IssueImageList();

        if (root.has("replies") && !root.isNull("replies")) {
            JSONArray array = root.getJSONArray("replies");

            if (array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject node = array.getJSONObject(i);
                    Reply reply = ReplyParser.parse(node);
                    replies.add(reply);
                }
            }
        }

        return replies;
    }

}

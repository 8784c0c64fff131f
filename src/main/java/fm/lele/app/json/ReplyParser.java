/*
 * Builds a Reply from flat JSON keys: its id, the id of the issue it answers, the author, the
 * author's avatar, the reply time, the body and the vote count. Every key is optional, and an
 * absent or null one leaves that field at the new Reply's initial value.
 */
package fm.lele.app.json;

import fm.lele.app.model.Reply;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyParser {

    public static Reply parse(JSONObject json) throws JSONException {
        Reply reply = new Reply();

        if (json.has("id") && !json.isNull("id")) {
            String id = json.getString("id");
            reply.setId(id);
        }

        // Here "issue" is read as a string id, whereas IssueDetailParser treats an "issue" key as
        // a full object.
        if (json.has("issue") && !json.isNull("issue")) {
            String issue = json.getString("issue");
            reply.setIssue(issue);
        }

        if (json.has("user") && !json.isNull("user")) {
            String user = json.getString("user");
            reply.setUser(user);
        }

        if (json.has("avatar") && !json.isNull("avatar")) {
            String avatar = json.getString("avatar");
            reply.setAvatar(avatar);
        }

        if (json.has("repliedAt") && !json.isNull("repliedAt")) {
            long repliedAt = json.getLong("repliedAt");
            reply.setRepliedAt(repliedAt);
        }

        if (json.has("body") && !json.isNull("body")) {
            String body = json.getString("body");
            reply.setBody(body);
        }

        if (json.has("votes") && !json.isNull("votes")) {
            int votes = json.getInt("votes");
            reply.setVotes(votes);
        }

        return reply;
    }

}

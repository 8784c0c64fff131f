/*
 * Builds a Vote from JSON: the issue and user ids it belongs to, when it was cast, and whether it
 * is an up vote.
 */
package fm.lele.app.json;

import fm.lele.app.model.Vote;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteParser {

    public static Vote parse(JSONObject root) throws JSONException {
        Vote vote = new Vote();

        if (root.has("issue") && !root.isNull("issue")) {
            String issue = root.getString("issue");
            vote.setIssue(issue);
        }

        if (root.has("user") && !root.isNull("user")) {
            String user = root.getString("user");
            vote.setUser(user);
        }

        if (root.has("votedAt") && !root.isNull("votedAt")) {
            long votedAt = root.getLong("votedAt");
            vote.setVotedAt(votedAt);
        }

        // "up" is copied only when present, so a vote without it keeps the new Vote's default
        // direction.
        if (root.has("up") && !root.isNull("up")) {
            boolean up = root.getBoolean("up");
            vote.setUp(up);
        }

        return vote;
    }

}

/*
 * Builds an IssueData for one issue entry from the avatar id, the issue itself, a vote, a report
 * and a list of reply/vote pairs. Each nested object is handed to IssueParser, VoteParser,
 * ReportParser or ReplyParser. Every section is optional: a missing or null key leaves that part
 * unset.
 */
package fm.lele.app.json;

import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Reply;
import fm.lele.app.model.ReplyVote;
import fm.lele.app.model.Report;
import fm.lele.app.model.Vote;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueDetailParser {

    public static IssueData parse(JSONObject json) throws JSONException {
        IssueData issueData = new IssueData();

        if(json.has("avatar") && !json.isNull("avatar")) {
            String avatarId = json.getString("avatar");
            issueData.setAvatar(avatarId);
        }
        if(json.has("issue") && !json.isNull("issue")) {
            Issue issue = IssueParser.parse(json.getJSONObject("issue"));
            issueData.setIssue(issue);
        }
        if(json.has("vote") && !json.isNull("vote")) {
            Vote vote = VoteParser.parse(json.getJSONObject("vote"));
            issueData.setVote(vote);
        }
        if(json.has("report") && !json.isNull("report")) {
            // "report" is parsed by ReportParser, not ReplyParser, so its fields follow that
            // parser's rules.
            Report report = ReportParser.parseReport(json.getJSONObject("report"));
            issueData.setReport(report);
        }
        // Reply votes are set only for a non-empty array; an empty "replies" array leaves them
        // unset rather than holding an empty list.
        if(json.has("replies") && !json.isNull("replies")) {
            JSONArray re_array = json.getJSONArray("replies");
            if(re_array.length() > 0) {
                IssueImageList replies = new IssueImageList();
                for(int k=0; k < re_array.length(); k++) {
                    JSONObject re_json = re_array.getJSONObject(k);
                    // Each array element yields one ReplyVote even if it carries neither "reply"
                    // nor "vote", so the list length matches the array length. An element that is
                    // not an object throws JSONException.
                    ReplyVote replyVote = new ReplyVote();
                    if(re_json.has("reply") && !re_json.isNull("reply")) {
                        Reply reply = ReplyParser.parse(re_json.getJSONObject("reply"));
                        replyVote.setReply(reply);
                    }
                    if(re_json.has("vote") && !re_json.isNull("vote")) {
                        Vote vote = VoteParser.parse(re_json.getJSONObject("vote"));
                        replyVote.setVote(vote);
                    }
                    replies.add(replyVote);
                }
                issueData.setReplyVotes(replies);
            }
        }

        return issueData;
    }

}

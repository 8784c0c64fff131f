/*
 * Turns a tap on a reply's up or down arrow into one of two API calls, voteIssue or
 * cancelIssueVote, with the reply's id as the target. The reply's current vote chooses both the
 * call and which of the issue screen's four reply handlers gets the ReplyVote. Both methods read
 * the token from the activity's preferences on each tap.
 */
package fm.lele.app.activity;

import fm.lele.app.adapter.ReplyVoteListener;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.ReplyVote;
import com.loopj.android.http.RequestParams;

/**
 * Votes on a reply row of the issue screen. Like the issue's own toggles, the request and its
 * handler follow the reply's current vote: a new vote, a withdrawal, or a switch.
 */
class IssueDetailReplyVoteListener implements ReplyVoteListener {
    final IssueDetailActivity activity;

    IssueDetailReplyVoteListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUp(ReplyVote replyVote) {
        String replyId = replyVote.getReply().getId();
        // A null vote means the user has not voted on this reply yet.
        if (replyVote.getVote() != null) {
            if (replyVote.getVote().isUp()) {
                // Tapping up on an existing up vote withdraws it; a cancel sends no parameters
                // besides the token and reply id.
                activity.apiClient.cancelIssueVote(new RequestParams(),
                        AppPreferences.getToken(activity.preferences), replyId,
                        activity.createReplyCancelVoteHandler(replyVote));
            } else {
                RequestParams params = new RequestParams();
                // Tapping up on a down vote sends up=true to switch it, with the switch handler.
                params.put("up", true);
                activity.apiClient.voteIssue(params,
                        AppPreferences.getToken(activity.preferences), replyId,
                        activity.createReplySwitchToUpHandler(replyVote));
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("up", true);
            activity.apiClient.voteIssue(params,
                    AppPreferences.getToken(activity.preferences), replyId,
                    activity.createReplyNewVoteHandler(replyVote));
        }
    }

    @Override
    public void onDown(ReplyVote replyVote) {
        String replyId = replyVote.getReply().getId();
        // No "up" parameter is sent for a down vote.
        if (replyVote.getVote() != null) {
            // Mirrors onUp: down on an up vote switches to down, down on a down vote cancels, and
            // no vote yet makes a new down vote.
            if (replyVote.getVote().isUp()) {
                activity.apiClient.voteIssue(new RequestParams(),
                        AppPreferences.getToken(activity.preferences), replyId,
                        activity.createReplySwitchToDownHandler(replyVote));
            } else {
                activity.apiClient.cancelIssueVote(new RequestParams(),
                        AppPreferences.getToken(activity.preferences), replyId,
                        activity.createReplyCancelVoteHandler(replyVote));
            }
        } else {
            activity.apiClient.voteIssue(new RequestParams(),
                    AppPreferences.getToken(activity.preferences), replyId,
                    activity.createReplyNewVoteHandler(replyVote));
        }
    }
}

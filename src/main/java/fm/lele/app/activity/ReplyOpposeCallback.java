/*
 * Handles the answer to switching a reply's up vote to down. The count drops by two, the held vote
 * flips to down and the reply list redraws.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.model.ReplyVote;
import fm.lele.app.model.Vote;
import fm.lele.app.g.ToastUtils;

class ReplyOpposeCallback extends DeleteResponseHandler {
    final IssueDetailActivity activity;
    final ReplyVote reply;

    ReplyOpposeCallback(IssueDetailActivity activity, ReplyVote reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            Log.d(IssueDetailActivity.TAG, e.getCode() + "<----->" + e.getMessage());
            ToastUtils.showToast(activity.getApplicationContext(),
                    e.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(IssueDetailActivity.TAG, message);
        // Removing the up vote and adding a down one moves the count by two, so 4 becomes 2. The
        // reply must already hold a vote.
        reply.getReply().setVotes(reply.getReply().getVotes() - 2);
        Vote vote = reply.getVote();
        vote.setUp(false);
        reply.setVote(vote);
        activity.replyAdapter.notifyDataSetChanged();
    }
}

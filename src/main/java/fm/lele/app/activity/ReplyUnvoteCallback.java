package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.ReplyVote;

/**
 * Runs when the server confirms that a vote on a reply was withdrawn. It reverses the old vote's
 * effect on the reply's count and clears the vote.
 */
class ReplyUnvoteCallback extends DeleteResponseHandler {
    final IssueDetailActivity activity;
    final ReplyVote reply;

    ReplyUnvoteCallback(IssueDetailActivity activity, ReplyVote reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            Log.d(IssueDetailActivity.TAG, e.getCode() + "<----->" + e.getMessage());
            ToastUtils.showToast(activity.getApplicationContext(), e.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(IssueDetailActivity.TAG, message);
        // Undoing an up vote subtracts 1, and undoing a down vote adds 1.
        if (reply.getVote().isUp()) {
            reply.getReply().setVotes(reply.getReply().getVotes() - 1);
        } else {
            reply.getReply().setVotes(reply.getReply().getVotes() + 1);
        }
        reply.setVote(null);
        activity.replyAdapter.notifyDataSetChanged();
    }
}

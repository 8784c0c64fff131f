package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.ReplyVote;
import fm.lele.app.model.Vote;

/**
 * Runs when the server confirms a new vote on a reply that had none, and mirrors it locally: an up
 * vote adds one to the reply's count and a down vote takes one away.
 */
class ReplyVoteCallback extends VoteResponseHandler {
    final IssueDetailActivity activity;
    final ReplyVote reply;

    ReplyVoteCallback(IssueDetailActivity activity, ReplyVote reply) {
        super();
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void onVoteLoaded(Vote data) {
        Log.d(IssueDetailActivity.TAG, data.toString());
        reply.setVote(data);
        if (data.isUp()) {
            reply.getReply().setVotes(reply.getReply().getVotes() + 1);
        } else {
            reply.getReply().setVotes(reply.getReply().getVotes() - 1);
        }
        activity.replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            Log.d(IssueDetailActivity.TAG, e.getCode() + "<----->" + e.getMessage());
            ToastUtils.showToast(activity.getApplicationContext(), e.getCode());
        }
    }
}

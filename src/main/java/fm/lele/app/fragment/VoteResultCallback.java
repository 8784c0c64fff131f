/*
 * Applies a new vote on an issue that had none. The vote returned by the server decides the
 * direction, and the topic list is then redrawn.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.g.ToastUtils;

class VoteResultCallback extends VoteResponseHandler {
    final TopicIssueFragment topicFragment;
    final IssueData issue;

    VoteResultCallback(TopicIssueFragment topicIssueFragment, IssueData issue) {
        this.topicFragment = topicIssueFragment;
        this.issue = issue;
    }

    @Override
    public void onVoteLoaded(Vote vote) {
        Log.d(TopicIssueFragment.TAG, vote.toString());
        // One vote moves the count by one: an up vote turns 10 into 11, and a down vote turns it
        // into 9.
        if (vote.isUp()) {
            issue.getIssue().setVotes(
                    issue.getIssue().getVotes() + 1);
        } else {
            issue.getIssue().setVotes(
                    issue.getIssue().getVotes() - 1);
        }
        // Later taps read this stored vote to choose between cancel and switch.
        issue.setVote(vote);
        topicFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        // Nothing changed locally before the reply, so errors only log and toast.
        if (e != null) {
            Log.d(TopicIssueFragment.TAG, e.getCode() + "<----->"
                    + e.getMessage());
            ToastUtils.showMessage(topicFragment.getActivity(), e.getCode());
        }
    }

}

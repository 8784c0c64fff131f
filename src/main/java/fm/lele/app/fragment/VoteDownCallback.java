/*
 * Applies a confirmed switch from an up vote to a down vote. The count drops by 2 and the existing
 * vote is flipped, then the list redraws.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.g.ToastUtils;

class VoteDownCallback extends DeleteResponseHandler {
    final TopicIssueFragment topicFragment;
    final IssueData issue;

    VoteDownCallback(TopicIssueFragment topicIssueFragment, IssueData issue) {
        this.topicFragment = topicIssueFragment;
        this.issue = issue;
    }

    @Override
    public void onError(ApiException e) {
        // The count and vote were left unchanged before the request, so errors need no rollback.
        if (e != null) {
            Log.d(TopicIssueFragment.TAG, e.getCode() + "<----->"
                    + e.getMessage());
            ToastUtils.showMessage(topicFragment.getActivity(), e.getCode());

        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(TopicIssueFragment.TAG, message);
        // Subtracting 2 undoes the up vote and adds the down vote, so 10 becomes 8.
        issue.getIssue().setVotes(
                issue.getIssue().getVotes() - 2);
        // Needs a non-null vote; IssueListListener builds this callback only when the row already
        // has an up vote.
        Vote vote = issue.getVote();
        vote.setUp(false);
        issue.setVote(vote);
        topicFragment.adapter.notifyDataSetChanged();
    }

}

/*
 * Applies a confirmed vote removal to an issue's local copy. It undoes the vote's effect on the
 * count, clears the vote and redraws the topic list, while errors only log and toast.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.g.ToastUtils;

class CancelVoteUpCallback extends DeleteResponseHandler {
    final TopicIssueFragment topicFragment;
    final IssueData issue;

    CancelVoteUpCallback(TopicIssueFragment topicIssueFragment,
                         IssueData issue) {
        this.topicFragment = topicIssueFragment;
        this.issue = issue;
    }

    @Override
    public void onError(ApiException e) {
        // The count was not changed before the request, so a failure leaves nothing to roll back.
        if (e != null) {
            Log.d(TopicIssueFragment.TAG, e.getCode() + "<----->"
                    + e.getMessage());
            ToastUtils.showMessage(topicFragment.getActivity(), e.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(TopicIssueFragment.TAG, message);
        // Needs a non-null vote: removing an up vote turns 10 into 9, and removing a down vote
        // turns 10 into 11.
        if (issue.getVote().isUp()) {
            issue.getIssue().setVotes(
                    issue.getIssue().getVotes() - 1);
        } else {
            issue.getIssue().setVotes(
                    issue.getIssue().getVotes() + 1);
        }
        // Cleared only after the count change, because the branch above reads the old direction.
        issue.setVote(null);
        topicFragment.adapter.notifyDataSetChanged();

    }

}

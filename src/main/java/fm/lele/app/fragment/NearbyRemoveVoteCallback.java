package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;

/**
 * Undoes the existing vote on a hot nearby issue: up removes 1 and down adds 1 back, then the vote
 * is cleared. The vote must not be null.
 */
class NearbyRemoveVoteCallback extends DeleteResponseHandler {
    final HotIssueFragment fragment;
    final IssueData issue;

    NearbyRemoveVoteCallback(HotIssueFragment hotIssueFragment, IssueData issue) {
        this.fragment = hotIssueFragment;
        this.issue = issue;
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            Log.d(HotIssueFragment.TAG, e.getCode() + "<----->" + e.getMessage());
            ToastUtils.showToast(fragment.getActivity(), e.getCode());
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(HotIssueFragment.TAG, message);
        if (issue.getVote().isUp()) {
            issue.getIssue().setVotes(issue.getIssue().getVotes() - 1);
        } else {
            issue.getIssue().setVotes(issue.getIssue().getVotes() + 1);
        }
        // Clearing the vote makes the next tap cast a fresh vote.
        issue.setVote(null);
        fragment.adapter.notifyDataSetChanged();
    }
}

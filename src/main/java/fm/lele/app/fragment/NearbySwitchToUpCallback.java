/*
 * Handles the server's reply when a down vote on a HotIssueFragment row is switched to up: on
 * success it raises the count, marks the existing Vote as up and refreshes the adapter; errors are
 * logged and toasted by code and leave the issue untouched.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

/**
 * Switches a down vote on a hot nearby issue to up, a swing of 2: -1 becomes 1. The existing vote
 * must not be null.
 */
class NearbySwitchToUpCallback extends DeleteResponseHandler {
    final HotIssueFragment fragment;
    final IssueData issue;

    NearbySwitchToUpCallback(HotIssueFragment hotIssueFragment, IssueData issue) {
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
        issue.getIssue().setVotes(issue.getIssue().getVotes() + 2);
        Vote vote = issue.getVote();
        // Flipping the stored Vote keeps it in step with the raised count for the next tap on this
        // row.
        vote.setUp(true);
        issue.setVote(vote);
        fragment.adapter.notifyDataSetChanged();
    }
}

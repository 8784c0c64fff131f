/*
 * Handles the server's answer to a new vote on a hot nearby issue. The confirmed vote changes the
 * issue's count, is stored on the issue and makes the fragment's adapter redraw. A failure only
 * logs and shows a toast for the error code.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

/**
 * Applies a new vote on a hot nearby issue: up adds 1 and down subtracts 1, so 5 becomes 6 or 4.
 */
class NearbyNewVoteCallback extends VoteResponseHandler {
    final HotIssueFragment fragment;
    final IssueData issue;

    NearbyNewVoteCallback(HotIssueFragment hotIssueFragment, IssueData issue) {
        this.fragment = hotIssueFragment;
        this.issue = issue;
    }

    @Override
    public void onVoteLoaded(Vote vote) {
        Log.d(HotIssueFragment.TAG, vote.toString());
        if (vote.isUp()) {
            issue.getIssue().setVotes(issue.getIssue().getVotes() + 1);
        } else {
            issue.getIssue().setVotes(issue.getIssue().getVotes() - 1);
        }
        // The stored vote is what NearbyRemoveVoteCallback later reads to decide whether to take 1
        // away or add 1 back.
        issue.setVote(vote);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        // A null error is ignored, and no error ever changes the count.
        if (e != null) {
            Log.d(HotIssueFragment.TAG, e.getCode() + "<----->" + e.getMessage());
            ToastUtils.showToast(fragment.getActivity(), e.getCode());
        }
    }
}

/*
 * Applies a first vote cast on an IssueFragment row once the server returns the resulting Vote,
 * then redraws the list. An error only logs and shows a toast.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.g.ToastUtils;

class VoteCallback extends VoteResponseHandler {
    final IssueFragment fragment;
    final IssueData issue;

    VoteCallback(IssueFragment issueFragment, IssueData issueData) {
        this.fragment = issueFragment;
        this.issue = issueData;
    }

    @Override // fm.lele.app.api.VoteResponseHandler
    public void onVoteLoaded(Vote vote) {
        Log.d(IssueFragment.TAG, vote.toString());
        // The returned vote decides the change: up adds 1 and down subtracts 1, so 4 becomes 5 or
        // 3.
        if (vote.isUp()) {
            this.issue.getIssue().setVotes(this.issue.getIssue().getVotes() + 1);
        } else {
            this.issue.getIssue().setVotes(this.issue.getIssue().getVotes() - 1);
        }
        // Storing the returned vote means the next click on this row sees an existing vote and
        // cancels or switches it.
        this.issue.setVote(vote);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override // fm.lele.app.api.VoteResponseHandler
    public void onError(ApiException apiException) {
        if (apiException != null) {
            Log.d(IssueFragment.TAG, apiException.getCode() + "<----->" + apiException.getMessage());
            ToastUtils.showToast(this.fragment.getActivity(), apiException.getCode());
        }
    }
}

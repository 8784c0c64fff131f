/*
 * Reverses a cancelled vote on the clicked IssueData once the server confirms, then redraws the
 * list. An error only logs and shows a toast, leaving the vote in place.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.g.ToastUtils;

class ListVoteUndoCallback extends DeleteResponseHandler {
    final IssueListFragment fragment;
    final IssueData issue;

    ListVoteUndoCallback(IssueListFragment issueListFragment, IssueData issueData) {
        this.fragment = issueListFragment;
        this.issue = issueData;
    }

    @Override // fm.lele.app.api.DeleteResponseHandler
    public void onError(ApiException apiException) {
        if (apiException != null) {
            Log.d(IssueListFragment.TAG, apiException.getCode() + "<----->" + apiException.getMessage());
            ToastUtils.showToast(this.fragment.getActivity(), apiException.getCode());
        }
    }

    @Override // fm.lele.app.api.DeleteResponseHandler
    public void onMessage(String str) {
        Log.d(IssueListFragment.TAG, str);
        // The old vote must still be set here. Undoing an up vote subtracts 1 and undoing a down
        // vote adds 1, so 5 becomes 4 or 6.
        if (this.issue.getVote().isUp()) {
            this.issue.getIssue().setVotes(this.issue.getIssue().getVotes() - 1);
        } else {
            this.issue.getIssue().setVotes(this.issue.getIssue().getVotes() + 1);
        }
        // Clearing the vote makes the next click on this row send a fresh vote.
        this.issue.setVote(null);
        this.fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Applies a successful switch from a down vote to an up vote on an IssueData shown by an
 * IssueFragment, then redraws the list. Failures only log and show a toast.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;
import fm.lele.app.g.ToastUtils;

class IssueSwitchToUpCallback extends DeleteResponseHandler {
    final IssueFragment fragment;
    final IssueData issue;

    IssueSwitchToUpCallback(IssueFragment issueFragment, IssueData issueData) {
        this.fragment = issueFragment;
        this.issue = issueData;
    }

    @Override // fm.lele.app.api.DeleteResponseHandler
    public void onError(ApiException apiException) {
        if (apiException != null) {
            Log.d(IssueFragment.TAG, apiException.getCode() + "<----->" + apiException.getMessage());
            ToastUtils.showToast(this.fragment.getActivity(), apiException.getCode());
        }
    }

    @Override // fm.lele.app.api.DeleteResponseHandler
    public void onMessage(String str) {
        Log.d(IssueFragment.TAG, str);
        // The total rises by 2 because the earlier -1 is removed and a +1 is added: 3 becomes 5.
        this.issue.getIssue().setVotes(this.issue.getIssue().getVotes() + 2);
        // This needs an existing vote. The same Vote object is flipped in place and stored back.
        Vote vote = this.issue.getVote();
        vote.setUp(true);
        this.issue.setVote(vote);
        this.fragment.adapter.notifyDataSetChanged();
    }
}

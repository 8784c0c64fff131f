/*
 * Removes the user's current vote, up or down, from one IssueData after the server confirms it.
 * The count is reversed by one, the Vote is cleared and the list redraws. Errors only log and
 * toast.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;

class CancelUpVoteCallback extends DeleteResponseHandler {
  final NewIssueListFragment fragment;
  final IssueData issue;

  CancelUpVoteCallback(NewIssueListFragment fragment, IssueData issueData) {
    this.fragment = fragment;
    this.issue = issueData;
  }

  @Override
  public void onError(ApiException error)
  {
    if (error != null) {
      Log.d(NewIssueListFragment.TAG, error.getCode() + "<----->" + error.getMessage());
      ToastUtils.showToast(this.fragment.getActivity(), error.getCode());
    }
  }

  @Override
  public void onMessage(String message)
  {
    Log.d(NewIssueListFragment.TAG, message);
    // The stored vote is read before it is cleared below. Example: 6 with an up vote becomes 5; 2
    // with a down vote becomes 3.
    if (this.issue.getVote().isUp())
      this.issue.getIssue().setVotes(-1 + this.issue.getIssue().getVotes());
    else {
      this.issue.getIssue().setVotes(1 + this.issue.getIssue().getVotes());
    }
    // A null vote makes the next tap on this row send a fresh vote.
    this.issue.setVote(null);
    this.fragment.adapter.notifyDataSetChanged();
  }
}

/*
 * Changes an up vote to a down vote on one IssueData after the server accepts it, then redraws the
 * list; errors only log and toast.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class SwitchToDownCallback extends DeleteResponseHandler {
  final NewIssueListFragment fragment;
  final IssueData issue;

  SwitchToDownCallback(NewIssueListFragment fragment, IssueData issueData) {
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
    // A change of -2: removing the up vote subtracts 1 and the down vote subtracts 1, so 5 becomes
    // 3.
    issue.getIssue().setVotes(-2 + this.issue.getIssue().getVotes());

    // The stored Vote is changed in place; IssueActionHandler builds this callback only when a
    // vote exists, so it is not null.
    Vote v = this.issue.getVote();
    v.setUp(false);
    this.issue.setVote(v);
    fragment.adapter.notifyDataSetChanged();
  }
}

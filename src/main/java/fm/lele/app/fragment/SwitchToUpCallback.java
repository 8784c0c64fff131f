/*
 * Changes a down vote to an up vote on one IssueData after the server accepts it, then redraws the
 * list; errors only log and toast.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class SwitchToUpCallback extends DeleteResponseHandler {
  final NewIssueListFragment fragment;
  final IssueData issue;

  SwitchToUpCallback(NewIssueListFragment fragment, IssueData issueData) {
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
    // A change of 2: removing the down vote adds 1 and the new up vote adds 1, so 3 becomes 5.
    issue.getIssue().setVotes(2 + this.issue.getIssue().getVotes());

    // The existing Vote is changed in place; it is never null here, because IssueActionHandler
    // builds this callback only when a vote exists.
    Vote v = this.issue.getVote();
    v.setUp(true);
    this.issue.setVote(v);
    fragment.adapter.notifyDataSetChanged();
  }
}

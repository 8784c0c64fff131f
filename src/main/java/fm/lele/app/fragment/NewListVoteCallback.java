/*
 * Records a new vote on one IssueData once the server returns it. The count moves by one in the
 * direction of the returned Vote, not the button pressed. Then the vote is stored and the list is
 * redrawn.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class NewListVoteCallback extends VoteResponseHandler {
  final NewIssueListFragment fragment;
  final IssueData issue;

  NewListVoteCallback(NewIssueListFragment fragment, IssueData issueData) {
    this.fragment = fragment;
    this.issue = issueData;
  }

  @Override
  public void onVoteLoaded(Vote vote) {
    Log.d(NewIssueListFragment.TAG, vote.toString());
    // Example: votes 4 becomes 5 for an up vote and 3 for a down vote.
    if (vote.isUp()) {
      this.issue.getIssue().setVotes(1 + this.issue.getIssue().getVotes());
    } else {
      this.issue.getIssue().setVotes(-1 + this.issue.getIssue().getVotes());
    }
    // Storing the vote means the next tap on this row takes the cancel or switch path in
    // IssueActionHandler.
    this.issue.setVote(vote);
    this.fragment.adapter.notifyDataSetChanged();
  }

  @Override
  public void onError(ApiException error) {
    // A null error is ignored and the issue is left unchanged; on any error the count is not
    // touched.
    if (error != null) {
      Log.d(NewIssueListFragment.TAG, error.getCode() + "<----->" + error.getMessage());
      ToastUtils.showToast(this.fragment.getActivity(), error.getCode());
    }
  }
}

/*
 * Applies the server's answer to a new vote on a NearbyIssueFragment row. It moves the shown
 * count, stores the returned Vote and redraws the list.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class  IssueVoteCallback extends VoteResponseHandler {

	 final IssueData issue;
	 final NearbyIssueFragment fragment;
	 
	 IssueVoteCallback(NearbyIssueFragment fragment,IssueData issue){
		 this.fragment =fragment;
		 this.issue = issue;
	 }
	
	@Override
	public void onVoteLoaded(Vote vote) {
		Log.d(NearbyIssueFragment.TAG, vote.toString());
		// The returned Vote sets the direction: a count of 4 becomes 3 for a down vote and 5 for
		// an up vote.
		if (vote.isUp()) {
			issue.getIssue().setVotes(issue.getIssue().getVotes() + 1);
		} else {
			issue.getIssue().setVotes(issue.getIssue().getVotes() - 1);
		}
		// With the Vote stored, IssueFragmentListener's next press on this row takes the cancel or
		// switch branch instead of sending a new vote.
		issue.setVote(vote);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(ApiException e) {
		if (e != null) {
			Log.d(NearbyIssueFragment.TAG, e.getCode() + "<----->" + e.getMessage());
			ToastUtils.showToast(fragment.getActivity(), e.getCode());
		}
	}
}

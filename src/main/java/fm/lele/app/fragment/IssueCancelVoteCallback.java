/*
 * Handles a successful vote removal on a NearbyIssueFragment row. It undoes that vote's effect on
 * the shown count, clears the row's Vote and redraws.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class IssueCancelVoteCallback extends DeleteResponseHandler {
	final NearbyIssueFragment fragment;
	 final IssueData issue;
	 
	 IssueCancelVoteCallback(NearbyIssueFragment fragment,IssueData issue){
		 this.fragment= fragment;
		 this.issue = issue;
	 }

	@Override
	public void onError(ApiException e) {
		if (e != null) {
			Log.d(NearbyIssueFragment.TAG, e.getCode() + "<----->" + e.getMessage());
			ToastUtils.showToast(fragment.getActivity(), e.getCode());
		}
	}

	@Override
	public void onMessage(String success) {
		Log.d(NearbyIssueFragment.TAG, success);
		Vote vote = issue.getVote();
		// Removing an up vote subtracts 1 and removing a down vote adds 1, so 5 with a down vote
		// becomes 6. With no stored Vote the count stays as is.
		if (vote != null)
			if (vote.isUp()) {
				issue.getIssue().setVotes(issue.getIssue().getVotes() - 1);
			} else {
				issue.getIssue().setVotes(issue.getIssue().getVotes() + 1);
			}
		// This runs whether or not a Vote was stored, because the if above governs only the count
		// change.
		issue.setVote(null);
		fragment.adapter.notifyDataSetChanged();
	}
}

/*
 * Handles a successful switch of a NearbyIssueFragment row from a down vote to an up vote. It
 * updates the count and the stored Vote, then redraws.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class IssueUpVoteCallback extends DeleteResponseHandler {
	final NearbyIssueFragment fragment;
	 final IssueData issue;
	 
	 IssueUpVoteCallback(NearbyIssueFragment fragment,IssueData issue){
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
		// Plus 2 because one down vote is removed and one up vote is added: 3 becomes 5.
		issue.getIssue().setVotes(issue.getIssue().getVotes() + 2);
		// Requires the row to already hold a Vote, which is flipped in place.
		Vote vote = issue.getVote();
		vote.setUp(true);
		issue.setVote(vote);
		fragment.adapter.notifyDataSetChanged();
	}
}

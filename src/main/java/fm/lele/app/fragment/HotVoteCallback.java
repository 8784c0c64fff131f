/*
 * Applies the server's answer to a new vote on a HotFragment row. It moves the shown count, stores
 * the returned Vote in the row's IssueData and redraws the list.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class HotVoteCallback extends VoteResponseHandler {
	final HotFragment fragment;
	final  IssueData issue;
	
	HotVoteCallback(HotFragment fragment,IssueData issue){
		 this.fragment =fragment;
		 this.issue = issue;
		
	}
	
	@Override
	public void onVoteLoaded(Vote vote) {
		Log.d(HotFragment.TAG, vote.toString());
		// The returned Vote sets the direction: a count of 10 becomes 11 for an up vote and 9 for
		// a down vote.
		if (vote.isUp()) {
			issue.getIssue().setVotes(issue.getIssue().getVotes() + 1);
		} else {
			issue.getIssue().setVotes(issue.getIssue().getVotes() - 1);
		}
		issue.setVote(vote);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(ApiException e) {
		// On failure the row keeps its count and vote; only a toast with the error code appears.
		if (e != null) {
			Log.d(HotFragment.TAG, e.getCode() + "<----->" + e.getMessage());
			ToastUtils.showToast(fragment.getActivity(), e.getCode());
		}
	}
}

/*
 * Applies a successful up-vote reply to an issue shown in HotFragment by changing the local count
 * and vote state, then redraws the list. Errors are only logged and shown as a toast.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class UpvoteCallback extends DeleteResponseHandler
{

	final HotFragment owner;
	final IssueData issue;

	UpvoteCallback(HotFragment owner, IssueData issue)
	{
		this.owner = owner;
		this.issue = issue;
	}

	@Override
	public void onError(ApiException error)
	{
		if (error != null)
		{
			Log.d(HotFragment.TAG, error.getCode() + "<----->" + error.getMessage());
			ToastUtils.showToast(owner.getActivity(), error.getCode());
		}
	}

	@Override
	public void onMessage(String strMsg)
	{
		Log.d(HotFragment.TAG, strMsg);
		// +2 for issue vote count

		issue.getIssue().setVoteCount(issue.getIssue().getVoteCount() + 2);
		// The existing Vote is changed in place, so it must be non-null. For example, a count of 5
		// with a down vote becomes 7, marked up.
		Vote vote = issue.getVote();
		vote.setUp(true);
		issue.setVote(vote);

		owner.adapter.notifyDataSetChanged();
	}
}

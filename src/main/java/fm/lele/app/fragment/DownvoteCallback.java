/*
 * Mirror of UpvoteCallback for down votes. On success it lowers the local count by two, marks the
 * issue's existing vote as down and redraws HotFragment's list. On error it logs the code and
 * message and shows a toast.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Vote;

class DownvoteCallback extends DeleteResponseHandler
{

	final HotFragment owner;
	final IssueData issue;

	DownvoteCallback(HotFragment owner, IssueData issue)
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
		// -2 for issue vote count

		issue.getIssue().setVoteCount(issue.getIssue().getVoteCount() - 2);
		// getVote must return a Vote here. For example, a count of 7 with an up vote becomes 5,
		// marked down.
		Vote vote = issue.getVote();
		vote.setUp(false);
		issue.setVote(vote);

		owner.adapter.notifyDataSetChanged();
	}
}

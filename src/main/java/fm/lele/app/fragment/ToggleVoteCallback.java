/*
 * Handles the server reply to clearing the user's vote on an issue shown in HotFragment. On
 * success it undoes the vote's effect on the local count, removes the vote and redraws the list.
 * On error it logs the error and shows a toast with its code.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueData;

class ToggleVoteCallback extends DeleteResponseHandler
{

	final HotFragment owner;
	final IssueData issue;

	ToggleVoteCallback(HotFragment owner, IssueData issue)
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
		// Requires a non-null vote. For example, a count of 10 with an up vote becomes 9, and with
		// a down vote it becomes 11.
		if (issue.getVote().isUp())
		{
			issue.getIssue().setVoteCount(issue.getIssue().getVoteCount() - 1); // subtract
																				// one
		}
		else
		{
			issue.getIssue().setVoteCount(issue.getIssue().getVoteCount() + 1); // add
																				// one
		}

		issue.setVote(null);

		owner.adapter.notifyDataSetChanged();
	}
}

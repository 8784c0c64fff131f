/*
 * Handles the links and buttons inside each row of HotFragment's list. Image and text taps open
 * the image viewer, issue detail or place screen. The up/down buttons send a vote or cancel
 * request through the fragment's API client, choosing the request and callback from the row's
 * current Vote. The shown count changes only in those callbacks once the server answers, not here.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.activity.OriginalImageActivity;
import fm.lele.app.activity.PoiDetailActivity;
import fm.lele.app.adapter.IssueActionListener;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;
import com.umeng.analytics.MobclickAgent;

class HotFragmentListener implements IssueActionListener {
	final HotFragment fragment;

	HotFragmentListener(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIssueClick(Issue issue) {
		// Position 0 opens the viewer at the first image of the issue.
		Intent i = new Intent(fragment.getActivity(), OriginalImageActivity.class).putExtra("pics", issue.getImages())
				.putExtra("position", 0);
		fragment.startActivity(i);

	}

	@Override
	public void onImageClick(Issue issue, IssueImage picture) {
		Intent i = new Intent(fragment.getActivity(), OriginalImageActivity.class).putExtra("pics", issue.getImages())
				.putExtra("position", issue.getImages().indexOf(picture));
		fragment.startActivity(i);

	}

	@Override
	public void onTextClick(IssueData issue) {
		Intent i = new Intent(fragment.getActivity(), IssueDetailActivity.class).putExtra("issue", issue);
		fragment.startActivity(i);
	}

	@Override
	public void onPoiClick(Poi poi) {
		Log.d(HotFragment.TAG, poi.toString());
		Intent i = new Intent(fragment.getActivity(), PoiDetailActivity.class).putExtra("poi", poi);
		fragment.startActivity(i);
	}

	@Override
	public void onUpClick(IssueData issue) {
		MobclickAgent.onEvent(fragment.getActivity(), "issue_up_cilck");
		// Three cases: an up vote already set is cancelled; an existing down vote is replaced by a
		// vote with up=true; with no vote, a new up=true vote is sent and HotVoteCallback applies
		// the server's answer.
		if (issue.getVote() != null) {
			if (issue.getVote().isUp())
				fragment.api.cancelVote(new RequestParams(), AppPreferences.getToken(fragment.preferences), issue
						.getIssue().getId(), fragment.newCancelVoteCallback(issue));
			else {
				RequestParams params = new RequestParams();
				params.put("up", Boolean.valueOf(true));
				fragment.api.vote(params, AppPreferences.getToken(fragment.preferences), issue.getIssue().getId(),
						fragment.newUpVoteCallback(issue));
			}
		} else {
			RequestParams params = new RequestParams();
			params.put("up", Boolean.valueOf(true));
			fragment.api.vote(params, AppPreferences.getToken(fragment.preferences), issue.getIssue().getId(),
					fragment.newVoteCallback(issue));
		}
	}

	@Override
	public void onDownClick(IssueData issue) {
		MobclickAgent.onEvent(fragment.getActivity(), "issue_down_cilck");
		// An existing up vote gets a vote request without the "up" parameter, an existing down
		// vote is cancelled, and with no vote a vote request without "up" is sent to
		// HotVoteCallback.
		if (issue.getVote() != null) {
			if (issue.getVote().isUp())
				fragment.api.vote(new RequestParams(), AppPreferences.getToken(fragment.preferences), issue.getIssue()
						.getId(), fragment.newDownVoteCallback(issue));
			else
				fragment.api.cancelVote(new RequestParams(), AppPreferences.getToken(fragment.preferences), issue
						.getIssue().getId(), fragment.newCancelVoteCallback(issue));
		} else {
			fragment.api.vote(new RequestParams(), AppPreferences.getToken(fragment.preferences), issue.getIssue().getId(),
					fragment.newVoteCallback(issue));
		}
	}
}

/*
 * Handles the per-row actions of NearbyIssueFragment's list. Image and text taps open the image
 * viewer, issue detail or place screen. The up/down buttons log an analytics event, then pick a
 * vote or cancel request from the row's current Vote. Each request gets a callback from one of the
 * fragment's factory methods, bound to the row's IssueData, which changes the count only once the
 * server answers.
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

/**
 * 话题监听
 * 
 */
class IssueFragmentListener implements IssueActionListener {
	final NearbyIssueFragment fragment;

	IssueFragmentListener(NearbyIssueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIssueClick(Issue issue) {
		// Position 0 opens the viewer at the first image.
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
		Log.d(NearbyIssueFragment.TAG, poi.toString());
		Intent i = new Intent(fragment.getActivity(), PoiDetailActivity.class).putExtra("poi", poi);
		fragment.startActivity(i);
	}

	@Override
	public void onDownClick(IssueData issue) {
		MobclickAgent.onEvent(fragment.getActivity(), "issue_down_cilck");
		// An existing up vote gets a vote request without the "up" parameter and the
		// switch-to-down callback; an existing down vote is cancelled; with no vote, a request
		// without "up" goes to the new-vote callback.
		if (issue.getVote() != null) {
			if (issue.getVote().isUp())
				fragment.api.vote(new RequestParams(), AppPreferences.getToken(fragment.preferences), issue.getIssue()
						.getId(), fragment.createSwitchToDownCallback(issue));
			else
				fragment.api.cancelVote(new RequestParams(), AppPreferences.getToken(fragment.preferences), issue
						.getIssue().getId(), fragment.createRemoveVoteCallback(issue));
		} else {
			fragment.api.vote(new RequestParams(), AppPreferences.getToken(fragment.preferences), issue.getIssue().getId(),
					fragment.createNewVoteCallback(issue));
		}
	}

	@Override
	public void onUpClick(IssueData issue) {
		MobclickAgent.onEvent(fragment.getActivity(), "issue_up_cilck");
		// An existing up vote is cancelled; an existing down vote is switched with up=true; with
		// no vote, up=true is sent with the new-vote callback.
		if (issue.getVote() != null) {
			if (issue.getVote().isUp())
				fragment.api.cancelVote(new RequestParams(), AppPreferences.getToken(fragment.preferences), issue
						.getIssue().getId(), fragment.createRemoveVoteCallback(issue));
			else {
				RequestParams params = new RequestParams();
				params.put("up", Boolean.valueOf(true));
				fragment.api.vote(params, AppPreferences.getToken(fragment.preferences), issue.getIssue().getId(),
						fragment.createSwitchToUpCallback(issue));
			}
		} else {
			RequestParams params = new RequestParams();
			params.put("up", Boolean.valueOf(true));
			fragment.api.vote(params, AppPreferences.getToken(fragment.preferences), issue.getIssue().getId(),
					fragment.createNewVoteCallback(issue));
		}
	}
}

/*
 * Handles the issue-list response for NearbyIssueFragment. It fills the adapter, shows or hides
 * the result panel with a title and subtitle, and stops the refresh animation.
 */
package fm.lele.app.fragment;

import android.util.Log;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueImageList;

/**
 * 话题回调
 * 
 */
class IssueFragmentCallback extends IssuesResponseHandler {
	final NearbyIssueFragment fragment;

	IssueFragmentCallback(NearbyIssueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIssuesLoaded(IssueImageList issues) {
		// The adapter gets the list even when it is empty, before the size check picks which panel
		// to show.
		fragment.adapter.setIssues(issues);
		if (issues.size() > 0) {
			fragment.resultLayout.setVisibility(View.GONE);
		} else {
			fragment.resultLayout.setVisibility(View.VISIBLE);
			fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_result_title));
			fragment.reasonSubtitle.setText(fragment.getResources().getString(R.string.no_result_subtitle));
		}

	}

	@Override
	public void onError(ApiException e) {

		if (e != null) {
			Log.d(NearbyIssueFragment.TAG, e.getCode() + "<----->" + e.getMessage());
			ToastUtils.showToast(fragment.getActivity(), e.getCode());
		}

		// A null error gets the "no result" wording.
		if (e != null && e.getCode() == 401) {
			fragment.resultLayout.setVisibility(View.VISIBLE);
			fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_internet_title));
			fragment.reasonSubtitle.setText(fragment.getResources().getString(R.string.no_internet_subtitle));
		} else {
			fragment.resultLayout.setVisibility(View.VISIBLE);
			fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_result_title));
			fragment.reasonSubtitle.setText(fragment.getResources().getString(R.string.no_result_subtitle));

		}
		// Refreshing is ended here directly, not only from onFinish.
		fragment.listView.finishRefreshing();
	}

	@Override
	public void onFinish() {
		fragment.listView.finishRefreshing();
	}
}

/*
 * Handles the response to HotFragment's hot-list request. It either fills the adapter or shows the
 * result panel with a reason, and onFinish ends the pull-to-refresh animation.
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
 * 回调
 * 
 */
class HotFragmentCallback extends IssuesResponseHandler {
	final HotFragment fragment;

	HotFragmentCallback(HotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIssuesLoaded(IssueImageList issues) {
		Log.d("hot---->", issues.toString());

		// With an empty list the adapter is not called, so rows from an earlier load stay in it
		// under the "no result" panel.
		if (issues.size() > 0) {
			fragment.resultLayout.setVisibility(View.GONE);
			fragment.adapter.setIssues(issues);
		} else {
			fragment.resultLayout.setVisibility(View.VISIBLE);
			fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_result_title));
		}

	}

	@Override
	public void onError(ApiException e) {

		// A null error changes nothing on screen; otherwise code 401 shows the no-internet title
		// and any other code shows the no-result title.
		if (e != null) {
			Log.d(HotFragment.TAG, e.getCode() + "<----->" + e.getMessage());
			ToastUtils.showToast(fragment.getActivity(), e.getCode());
			if (e.getCode() == 401) {
				fragment.resultLayout.setVisibility(View.VISIBLE);
				fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_internet_title));
			} else {
				fragment.resultLayout.setVisibility(View.VISIBLE);
				fragment.reasonTitle.setText(fragment.getResources().getString(R.string.no_result_title));
			}

		}

	}

	@Override
	public void onFinish() {
		fragment.listView.finishRefreshing();
	}
}

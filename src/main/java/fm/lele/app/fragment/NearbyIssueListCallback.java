package fm.lele.app.fragment;

import android.util.Log;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.IssueImageList;

/**
 * Fills the hot nearby list with the loaded issues, or shows the no-result texts when none came
 * back; a failure shows the no-internet texts for a 401 and the no-result texts otherwise.
 */
class NearbyIssueListCallback extends IssuesResponseHandler {
    final HotIssueFragment fragment;

    NearbyIssueListCallback(HotIssueFragment hotIssueFragment) {
        this.fragment = hotIssueFragment;
    }

    @Override
    public void onIssuesLoaded(IssueImageList issues) {
        // The adapter is updated first, so an empty result also clears the old rows.
        fragment.adapter.setIssues(issues);
        if (issues.size() > 0) {
            fragment.resultLayout.setVisibility(View.GONE);
        } else {
            fragment.resultLayout.setVisibility(View.VISIBLE);
            fragment.titleView.setText(fragment.getResources().getString(R.string.no_result_title));
            fragment.subtitleView.setText(fragment.getResources().getString(R.string.no_result_subtitle));
        }
    }

    @Override
    public void onError(ApiException e) {
        Log.d(HotIssueFragment.TAG, e.getCode() + "<----->" + e.getMessage());
        ToastUtils.showToast(fragment.getActivity(), e.getCode());
        fragment.resultLayout.setVisibility(View.VISIBLE);
        if (e.getCode() == 401) {
            fragment.titleView.setText(fragment.getResources().getString(R.string.no_internet_title));
            fragment.subtitleView.setText(fragment.getResources().getString(R.string.no_internet_subtitle));
        } else {
            fragment.titleView.setText(fragment.getResources().getString(R.string.no_result_title));
            fragment.subtitleView.setText(fragment.getResources().getString(R.string.no_result_subtitle));
        }
        fragment.listView.finishRefreshing();
    }

    @Override
    public void onLoadFinished() {
        fragment.listView.finishRefreshing();
    }
}

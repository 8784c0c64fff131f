/*
 * Handles an issue-list response for an IssueFragment. A non-empty list goes into the adapter and
 * the reason layout is hidden. An empty list, or an error that carries an exception, shows that
 * layout with a title explaining why. onLoadFinished stops the pull-to-refresh animation.
 */
package fm.lele.app.fragment;

import android.util.Log;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.g.ToastUtils;

class IssueListCallback extends IssuesResponseHandler {
    final IssueFragment fragment;

    IssueListCallback(IssueFragment issueFragment) {
        this.fragment = issueFragment;
    }

    @Override // fm.lele.app.api.IssuesResponseHandler
    public void onIssuesLoaded(IssueImageList issueImageList) {
        Log.d("new---->", issueImageList.toString());
        // For an empty list setIssues is not called, so the adapter is left as it was and only the
        // reason layout changes.
        if (issueImageList.size() > 0) {
            this.fragment.resultLayout.setVisibility(View.GONE);
            this.fragment.adapter.setIssues(issueImageList);
            return;
        }
        this.fragment.resultLayout.setVisibility(View.VISIBLE);
        this.fragment.reasonTitle.setText(this.fragment.getResources().getString(R.string.no_result_title));
    }

    @Override // fm.lele.app.api.IssuesResponseHandler
    public void onError(ApiException apiException) {
        // A null exception is ignored and the views are left untouched. Code 401 shows the
        // no-internet title, and every other code shows the no-result title.
        if (apiException != null) {
            Log.d(IssueFragment.TAG, apiException.getCode() + "<----->" + apiException.getMessage());
            ToastUtils.showToast(this.fragment.getActivity(), apiException.getCode());
            if (apiException.getCode() == 401) {
                this.fragment.resultLayout.setVisibility(View.VISIBLE);
                this.fragment.reasonTitle.setText(this.fragment.getResources().getString(R.string.no_internet_title));
                return;
            }
            this.fragment.resultLayout.setVisibility(View.VISIBLE);
            this.fragment.reasonTitle.setText(this.fragment.getResources().getString(R.string.no_result_title));
        }
    }

    @Override // fm.lele.app.api.IssuesResponseHandler
    public void onLoadFinished() {
        this.fragment.listView.finishRefreshing();
    }
}

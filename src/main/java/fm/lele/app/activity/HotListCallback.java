/*
 * Receives the result of loading the hot issue list for GlobalHotActivity and drives its list,
 * empty view and loading indicator. A successful load replaces the adapter's issues and shows the
 * empty view only when the result is empty. An error shows the empty view with texts chosen by the
 * error code. Both the finish path and the error path hide the loading indicator.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.g.ToastUtils;

class HotListCallback extends IssuesResponseHandler {
    final GlobalHotActivity activity;

    HotListCallback(GlobalHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIssuesLoaded(IssueImageList result) {

        // The adapter is updated before the size check, so an empty result also clears any issues
        // shown earlier.
        activity.adapter.setIssues(result);

        if (result.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyTitle.setText(activity.getResources().getString(R.string.no_result_title));
            activity.emptySubtitle.setText(activity.getResources().getString(R.string.no_result_subtitle));
        }
    }

    @Override
    public void onLoadFinished() {
        activity.loadingView.hide();
    }

    @Override
    public void onError(ApiException ex) {
        if (ex != null) {
            Log.d(GlobalHotActivity.TAG, ex.getCode() + "<----->" + ex.getMessage());
            ToastUtils.showToast(activity, ex.getCode());
        }

        // Code 401 selects the no-internet texts; a null exception or any other code falls back to
        // the no-result texts.
        if (ex != null && ex.getCode() == 401) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyTitle.setText(activity.getResources().getString(R.string.no_internet_title));
            activity.emptySubtitle.setText(activity.getResources().getString(R.string.no_internet_subtitle));
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyTitle.setText(activity.getResources().getString(R.string.no_result_title));
            activity.emptySubtitle.setText(activity.getResources().getString(R.string.no_result_subtitle));
        }

        // Hidden here as well, so the indicator clears on the error path without relying on
        // onLoadFinished.
        activity.loadingView.hide();
    }
}

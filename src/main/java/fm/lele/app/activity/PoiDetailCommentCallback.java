/*
 * Shows the issues loaded for a place in the detail screen. A non-empty list fills the comment
 * adapter and shows its container; an empty list hides the container and shows the empty view.
 * Errors are logged and their code shown as a toast.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.g.ToastUtils;

class PoiDetailCommentCallback extends IssuesResponseHandler {
    final PoiDetailActivity activity;

    PoiDetailCommentCallback(PoiDetailActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onIssuesLoaded(IssueImageList issueImages) {
        Log.d("new---->", issueImages.toString());
        if (issueImages.size() > 0) {
            activity.commentAdapter.setData(issueImages);
            activity.commentContainer.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            // On an empty result the adapter keeps its previous data; only visibility changes.
            activity.commentContainer.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        // Resets the scroll to the top in both cases.
        activity.scrollView.setScrollY(0);
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            Log.d(PoiDetailActivity.TAG, e.getCode() + "<----->"
                    + e.getMessage());
            ToastUtils.showToast(activity,
                    e.getCode());
        }
    }
}

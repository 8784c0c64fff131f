/*
 * Receives the issue detail response and puts it on screen. A good result replaces the activity's
 * issue data, redraws the issue, refreshes the vote state and, when a notice id is set, marks that
 * notice read. Any failure, including a response with no issue body, goes through onError, which
 * reports it and disables replying and both action items.
 */
package fm.lele.app.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import fm.lele.app.R;
import fm.lele.app.error.ApiException;
import fm.lele.app.api.IssueResponseHandler;
import fm.lele.app.model.IssueData;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;
import com.loopj.android.http.RequestParams;

class IssueLoadCallback extends IssueResponseHandler {
    final IssueDetailActivity activity;

    IssueLoadCallback(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIssueLoaded(IssueData result) {
        Log.d("issueDetail--->", result.toString());
        // An answer without the issue body (the original was deleted) ends as a failed load.
        if (result.getIssue() == null) {
            onError(new ApiException(-1, null));
            return;
        }
        // The place is copied from the issue already held, so a reload keeps the place that was
        // known before it.
        if (activity.issueData != null) {
            result.getIssue().setPoi(activity.issueData.getIssue().getPoi());
        }
        Log.d(IssueDetailActivity.TAG, result.toString());
        activity.issueData = result;
        activity.showIssue();
        activity.updateHotGlobalStatus(activity.issueData);
        // The notice is marked read only after the issue has loaded and been shown.
        if (!TextUtils.isEmpty(activity.noticeId)) {
            activity.apiClient.markNoticeRead(new RequestParams(), AppPreferences.getToken(activity.preferences), activity.noticeId, activity.createNoticeHandler());
        }
    }

    @Override
    public void onError(ApiException e) {
        if (e != null) {
            Log.d(IssueDetailActivity.TAG, e.getCode() + "<----->" + e.getMessage());
            // A non-empty source means the screen was opened from another item, such as a reply,
            // so a failure here is shown as the original having been deleted.
            if (!TextUtils.isEmpty(activity.source)) {
                ToastUtils.showMessage(activity.getApplicationContext(), "原文已经被删除");
            } else {
                ToastUtils.showToast(activity.getApplicationContext(),
                        e.getCode());
            }
        }
        // These steps run even when e is null, so no reply or action can be taken on an issue that
        // failed to load.
        activity.sendButton = (Button) activity.findViewById(R.id.send);
        activity.sendButton.setOnClickListener(new DeletedReplyClickListener(this));
        activity.firstActionItem.setVisible(false);
        activity.secondActionItem.setVisible(false);
    }

}

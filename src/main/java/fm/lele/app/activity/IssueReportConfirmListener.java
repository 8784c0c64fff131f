/*
 * Sends a report of the issue shown on the detail screen when the confirm button is pressed. It
 * uses an empty parameter set, the stored token and the activity's report handler.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class IssueReportConfirmListener implements DialogInterface.OnClickListener {
    final IssueDetailActivity activity;

    IssueReportConfirmListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.apiClient.reportIssue(new RequestParams(),
                AppPreferences.getToken(activity.preferences),
                activity.issueData.getIssue().getId(),
                activity.createReportHandler());
    }
}

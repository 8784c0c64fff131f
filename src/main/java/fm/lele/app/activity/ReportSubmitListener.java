/*
 * Sends the report for the issue on the detail screen after the report confirmation. It reaches
 * the activity through the dialog listener that built it and uses the activity's report handler.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class ReportSubmitListener implements DialogInterface.OnClickListener {
    final ReportDialogListener parent;
    ReportSubmitListener(ReportDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.apiClient.reportIssue(new RequestParams(),
                AppPreferences.getToken(parent.activity.preferences),
                parent.activity.issueData.getIssue().getId(),
                parent.activity.createReportHandler());
    }
}

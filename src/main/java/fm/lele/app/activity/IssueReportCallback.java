/*
 * Stores the Report returned after an issue is reported on the shown issueData, redraws the issue
 * through refreshIssue and toasts a thanks string. Errors only toast the code.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.api.ReportHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.Report;
import fm.lele.app.g.ToastUtils;

class IssueReportCallback extends ReportHandler {
   final IssueDetailActivity activity;

   IssueReportCallback(IssueDetailActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void handleResult(Report data) {
      Log.d(IssueDetailActivity.TAG, data.toString());
      // The report is set before refreshIssue runs, so the redraw already sees it.
      this.activity.issueData.setReport(data);
      this.activity.refreshIssue(this.activity.issueData);
      ToastUtils.showMessage(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.thx_report));
   }

   @Override
   public void handleError(ApiException e) {
      if (e != null) {
         ToastUtils.showMessage(this.activity.getApplicationContext(), e.getCode());
      }

   }
}

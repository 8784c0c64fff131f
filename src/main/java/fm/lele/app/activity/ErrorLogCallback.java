/*
 * Handles the answer to a notice-read request for the issue detail screen. Success only logs the
 * returned string. A failure logs the code and message and shows a toast for the error code, and a
 * null exception skips both.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.NoticeReadHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;

class ErrorLogCallback extends NoticeReadHandler {
   final IssueDetailActivity activity;

   ErrorLogCallback(IssueDetailActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onNoticeReadError(ApiException e) {
      if (e != null) {
         Log.d(IssueDetailActivity.TAG, e.getCode() + "<----->" + e.getMessage());
         ToastUtils.showMessage(this.activity.getApplicationContext(), e.getCode());
      }

   }

   @Override
   public void onNoticeRead(String data) {
      Log.d(IssueDetailActivity.TAG, data);
   }
}

/*
 * Handles the server reply to publishing a new issue. On success it records an analytics event,
 * toasts, broadcasts the ISSUEPUBLIC action, clears the text and the stored image list, toggles
 * the keyboard, re-enables the publish button and closes the screen. On error it re-enables the
 * button and toasts the code. onLoadFinished dismisses the activity's progress dialog.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;


import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.Issue;
import fm.lele.app.g.ToastUtils;

class IssuePublishCallback extends FaultsResponseHandler {
   final IssuePublishActivity activity;

   IssuePublishCallback(IssuePublishActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onIssuePublished(Issue data) {
      MobclickAgent.onEvent(this.activity, "issue_public");
      ToastUtils.showMessage(this.activity.getApplicationContext(), "发布成功！");
      this.activity.sendBroadcast(new Intent("fm.lele.app.activity.ISSUEPUBLIC"));
      Log.d(IssuePublishActivity.TAG, data.toString());
      this.activity.contentInput.getText().clear();
      // Passing null drops the stored image list, the same step that the discard and exit-confirm
      // listeners take.
      AppPreferences.setTempImageList(this.activity.preferences, null);
      this.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      this.activity.publishButton.setEnabled(true);
      this.activity.finish();
   }

   @Override
   public void onLoadFinished() {
      this.activity.dismissProgressDialog();
   }

   @Override
   public void onError(ApiException e) {
      this.activity.publishButton.setEnabled(true);
      if (e != null) {
         Log.d(IssuePublishActivity.TAG, e.getCode() + "<----->" + e.getMessage());
         ToastUtils.showMessage(this.activity.getApplicationContext(), e.getCode());
      }

   }
}

/*
 * Finishes a delete request made from the issue detail screen and decides what the screen does
 * next. On success it toasts the server message and broadcasts the ISSUEPUBLIC action. On failure
 * it toasts the error code. Both outcomes share the same ending, so a failed delete with
 * finishAfter set still closes the screen.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;

/**
 * Handles the server reply to a deletion on the issue detail page. finishAfter chooses
 * between closing the page and reloading the issue in place.
 */
class IssueDetailDeleteCallback extends DeleteResponseHandler {
   final IssueDetailActivity activity;
   final boolean finishAfter;

   IssueDetailDeleteCallback(IssueDetailActivity activity, boolean finishAfter) {
      super();
      this.activity = activity;
      this.finishAfter = finishAfter;
   }

   @Override
   public void onError(ApiException e) {
      if (e != null) {
         ToastUtils.showMessage(this.activity.getApplicationContext(), e.getCode());
      }

      if (this.finishAfter) {
         this.activity.finish();
      } else {
         // stay on the page and reload the issue
         RequestParams params = new RequestParams();
         // fetchIssue gets the token inside params and the id from the issue currently shown, so
         // issueData must still be set when this runs.
         params.put("token", AppPreferences.getToken(this.activity.preferences));
         this.activity.apiClient.fetchIssue(params, this.activity.issueData.getIssue().getId(), this.activity.createIssueHandler());
      }

   }

   @Override
   public void onMessage(String data) {
      Log.d(IssueDetailActivity.TAG, data);
      ToastUtils.showMessage(this.activity.getApplicationContext(), data);
      // The broadcast is sent before finish, so receivers of this action hear of the deletion even
      // when the screen closes.
      this.activity.sendBroadcast(new Intent("fm.lele.app.activity.ISSUEPUBLIC"));
      if (this.finishAfter) {
         this.activity.finish();
      } else {
         RequestParams params = new RequestParams();
         params.put("token", AppPreferences.getToken(this.activity.preferences));
         this.activity.apiClient.fetchIssue(params, this.activity.issueData.getIssue().getId(), this.activity.createIssueHandler());
      }

   }
}

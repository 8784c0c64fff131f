/*
 * Sends the typed comment for the current issue when the send button is tapped, or shows a toast
 * when the input is empty.
 */
package fm.lele.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import fm.lele.app.data.AppPreferences;

class CommentSubmitClickListener implements View.OnClickListener {
   final IssueDetailActivity activity;

   CommentSubmitClickListener(IssueDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (!TextUtils.isEmpty(this.activity.replyInput.getText())) {
         // The button stays disabled until a response handler re-enables it, which stops a second
         // tap from posting the same text twice.
         this.activity.sendButton.setClickable(false);
         this.activity.sendButton.setEnabled(false);
         RequestParams params = new RequestParams();
         params.put("body", this.activity.replyInput.getText().toString());
         // The text goes in the "body" param, while the user token and issue id are passed to
         // sendReply as separate arguments.
         this.activity.apiClient.sendReply(params, AppPreferences.getToken(this.activity.preferences), this.activity.issueData.getIssue().getId(), this.activity.createReplyHandler());
      } else {
         Toast.makeText(this.activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
      }

   }
}

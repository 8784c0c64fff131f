/*
 * Reacts to the server's answer after a comment is posted on the issue detail screen. On success
 * it hides the keyboard, clears the input, shows a toast and puts the returned reply at the front
 * of the issue's reply list, then hands that list to the reply adapter. On error it shows a toast
 * for the error code. Both paths re-enable the send button first, so a failed send does not leave
 * it disabled.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import fm.lele.app.R;
import fm.lele.app.api.ReplyHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Reply;
import fm.lele.app.model.ReplyVote;
import fm.lele.app.g.ToastUtils;

class CommentSendCallback extends ReplyHandler {
   final IssueDetailActivity activity;

   CommentSendCallback(IssueDetailActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void handleResult(Reply data) {
      this.activity.sendButton.setClickable(true);
      this.activity.sendButton.setEnabled(true);
      this.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      this.activity.replyInput.getText().clear();
      Toast.makeText(this.activity.getApplicationContext(), "评论发送成功", Toast.LENGTH_SHORT).show();
      Log.d(IssueDetailActivity.TAG, data.toString());
      // put the new reply at the top of the list
      ReplyVote replyVote = new ReplyVote();
      replyVote.setReply(data);
      IssueImageList replyVotes;
      // An issue with no reply list gets a fresh one here, so the first comment on an issue still
      // gets stored and shown.
      if(this.activity.issueData.getReplyVotes() != null) {
         replyVotes = this.activity.issueData.getReplyVotes();
      } else {
         replyVotes = new IssueImageList();
      }
      replyVotes.add(0, replyVote);
      this.activity.issueData.setReplyVotes(replyVotes);
      // After add(0, replyVote) the size is at least 1, so in practice only the first branch runs.
      if(replyVotes.size() > 0) {
         this.activity.noReplyText.setVisibility(View.GONE);
         this.activity.replyAdapter.setData(this.activity.issueData.getReplyVotes());
      } else {
         this.activity.noReplyText.setVisibility(View.VISIBLE);
         this.activity.noReplyText.setText(this.activity.getResources().getString(R.string.no_reply));
      }
   }

   @Override
   public void handleError(ApiException e) {
      this.activity.sendButton.setClickable(true);
      this.activity.sendButton.setEnabled(true);
      // A null exception leaves only the button reset, with no log or toast.
      if (e != null) {
         Log.d(IssueDetailActivity.TAG, e.getCode() + "<----->" + e.getMessage());
         ToastUtils.showMessage(this.activity.getApplicationContext(), e.getCode());
      }

   }
}

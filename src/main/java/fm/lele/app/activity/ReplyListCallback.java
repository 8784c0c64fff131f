/*
 * Merges a fetched batch of replies and their issues into the local database, then shows every
 * stored reply. Issues and replies whose id is not stored yet are inserted, and existing ones are
 * left unchanged. The DAOs are created from the activity's dbHelper when first needed. Afterwards
 * the unread count is reset to zero, the list is reloaded from the reply table, and either the
 * items or an empty message are shown.
 */
package fm.lele.app.activity;

import android.util.Log;
import android.view.View;

import java.util.Iterator;

import fm.lele.app.api.IssueListHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.IssueDao;
import fm.lele.app.data.ReplyDao;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.Issue;
import fm.lele.app.model.Reply;
import fm.lele.app.model.ReplyIssue;
import fm.lele.app.g.ToastUtils;

class ReplyListCallback extends IssueListHandler {
   final IssueReplyActivity activity;

   ReplyListCallback(IssueReplyActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void handleResult(ReplyIssue data) {
      // store issues and replies not yet saved locally
      Iterator iterator = data.getIssues().iterator();

      while(iterator.hasNext()) {
         Issue issue = (Issue)iterator.next();
         // The issue DAO is made inside the loop, so with no issues in data it stays unset.
         if (this.activity.issueDao == null) {
            this.activity.issueDao = new IssueDao(this.activity.dbHelper);
         }

         // Looking up by id keeps a refetch from inserting duplicates, so an issue stored by an
         // earlier load is skipped.
         if (this.activity.issueDao.findById(issue.getId()) == null) {
            this.activity.issueDao.insert(issue);
         }
      }

      iterator = data.getReplys().iterator();
      // Created before the loop, so that findAll below also has it when data holds no replies.
      if (this.activity.replyDao == null) {
         this.activity.replyDao = new ReplyDao(this.activity.dbHelper);
      }

      while(iterator.hasNext()) {
         Reply reply = (Reply)iterator.next();
         if (this.activity.replyDao.findById(reply.getId()) == null) {
            this.activity.replyDao.insert(reply);
         }
      }

      AppPreferences.setUnreadCount(this.activity.preferences, 0);
      // The shown list is the whole table rather than just data, so replies from earlier loads
      // stay visible.
      this.activity.replies = this.activity.replyDao.findAll();
      this.activity.replyAdapter.setItems(this.activity.replies);
      this.activity.listView.setSelection(0);
      if (this.activity.replies.size() == 0) {
         this.activity.emptyView.setVisibility(View.VISIBLE);
         this.activity.emptyText.setText("您还没有消息");
      } else {
         this.activity.emptyView.setVisibility(View.GONE);
      }

   }

   @Override
   public void handleError(ApiException e) {
      if (e != null) {
         Log.d("failure state--->", e.getCode() + "<----->" + e.getMessage());
         ToastUtils.showMessage(this.activity.getBaseContext(), e.getCode());
      }

   }
}

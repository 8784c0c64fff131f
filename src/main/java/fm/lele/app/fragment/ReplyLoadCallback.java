/*
 * Handles the replies response for MessageFragment. It stores each issue and reply not already in
 * the local tables, resets the unread count to zero, then shows every stored reply, or an
 * empty-state message when there are none. Errors are logged and shown as a toast keyed by their
 * code.
 */
package fm.lele.app.fragment;

import android.util.Log;
import android.view.View;

import fm.lele.app.api.IssueListHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.IssueDao;
import fm.lele.app.data.ReplyDao;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.Issue;
import fm.lele.app.model.Reply;
import fm.lele.app.model.ReplyIssue;

class ReplyLoadCallback extends IssueListHandler {
    final MessageFragment fragment;

    ReplyLoadCallback(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void handleResult(ReplyIssue result) {
        for (Issue issue : result.getIssues()) {
            // The DAOs are also created on demand here, so storing still works if issueDao or
            // replyDao is null when the response arrives.
            if (this.fragment.issueDao == null) {
                this.fragment.issueDao = new IssueDao(fragment.database);
            }
            // A record is inserted only when its id is absent, so fetching the same issue again
            // adds no duplicate and leaves the stored row unchanged.
            if (this.fragment.issueDao.findById(issue.getId()) == null) {
                this.fragment.issueDao.insert(issue);
            }
        }
        for (Reply reply : result.getReplys()) {
            if (this.fragment.replyDao == null) {
                this.fragment.replyDao = new ReplyDao(fragment.database);
            }
            if (this.fragment.replyDao.findById(reply.getId()) == null) {
                this.fragment.replyDao.insert(reply);
            }
        }
        // The unread count is zeroed on every successful load, even when the response held nothing
        // new.
        AppPreferences.setUnreadCount(this.fragment.prefs, 0);
        // The list comes from the whole local table, so replies saved by earlier loads stay
        // visible alongside new ones.
        this.fragment.replies = this.fragment.replyDao.findAll();
        this.fragment.adapter.setData(this.fragment.replies);
        if (this.fragment.replies.size() == 0) {
            this.fragment.resultLayout.setVisibility(View.VISIBLE);
            this.fragment.reasonTitle.setText("还没有收到回复");
            return;
        }
        this.fragment.resultLayout.setVisibility(View.GONE);
    }

    @Override
    public void handleError(ApiException ex) {
        // A null exception is ignored, with no log or toast.
        if (ex != null) {
            Log.d("failure state--->", ex.getCode() + "<----->" + ex.getMessage());
            ToastUtils.showToast(this.fragment.getActivity(), ex.getCode());
        }
    }
}

/*
 * Set on the send button after the issue fails to load, so tapping send shows a fixed message
 * instead of posting a reply.
 */
package fm.lele.app.activity;

import android.view.View;

import fm.lele.app.g.ToastUtils;

class DeletedReplyClickListener implements View.OnClickListener {
    final IssueLoadCallback parent;

    DeletedReplyClickListener(IssueLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showMessage(parent.activity.getApplicationContext(), "原文已经被删除，不能再评论");
    }
}

/*
 * Deletes a reply from the local ReplyDao only, with no server request. It then reloads every
 * stored reply into the fragment's replies field and adapter.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;

import fm.lele.app.model.Reply;

class ReplyDeleteConfirmListener implements DialogInterface.OnClickListener {
    final Reply item;
    final IssueItemLongClickListener listener;

    ReplyDeleteConfirmListener(IssueItemLongClickListener replyItemLongClickListener, Reply item) {
        this.listener = replyItemLongClickListener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.fragment.replyDao.deleteById(this.item.getId());
        // The list is reread from the table instead of having one row removed, so the display
        // matches exactly what storage now holds.
        this.listener.fragment.replies = this.listener.fragment.replyDao.findAll();
        this.listener.fragment.adapter.setData(this.listener.fragment.replies);
    }
}

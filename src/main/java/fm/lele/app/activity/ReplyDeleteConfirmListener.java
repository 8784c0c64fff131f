/*
 * Deletes the chosen reply from the local reply table, reloads all replies from it, gives them to
 * the adapter and scrolls to the top.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

import fm.lele.app.model.Reply;

class ReplyDeleteConfirmListener implements DialogInterface.OnClickListener {
   final ReplyItemLongClickListener parent;
   final Reply item;

   ReplyDeleteConfirmListener(ReplyItemLongClickListener parent, Reply item) {
      this.parent = parent;
      this.item = item;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
      // Only the local copy is removed, and no server call is made here.
      this.parent.activity.replyDao.deleteById(this.item.getId());
      this.parent.activity.replies = this.parent.activity.replyDao.findAll();
      this.parent.activity.replyAdapter.setItems(this.parent.activity.replies);
      this.parent.activity.listView.setSelection(0);
   }
}

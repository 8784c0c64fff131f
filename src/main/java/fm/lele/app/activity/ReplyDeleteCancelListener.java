/*
 * Negative-button handler of the reply delete dialog; its empty body leaves the reply in place
 * while the dialog closes.
 */
package fm.lele.app.activity;

import android.content.DialogInterface;

class ReplyDeleteCancelListener implements DialogInterface.OnClickListener {
   final ReplyItemLongClickListener parent;

   ReplyDeleteCancelListener(ReplyItemLongClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
   }
}

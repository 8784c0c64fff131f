/*
 * On a long press in the reply list, asks for confirmation before deleting that reply. The
 * positive button runs the delete listener with the pressed Reply, and the negative one does
 * nothing.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.Reply;

class ReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final IssueReplyActivity activity;

   ReplyItemLongClickListener(IssueReplyActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      Reply item = (Reply)parent.getAdapter().getItem(position);
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(R.string.sure_delete);
      builder.setPositiveButton(R.string.delete, new ReplyDeleteConfirmListener(this, item));
      builder.setNegativeButton(R.string.cancel, new ReplyDeleteCancelListener(this));
      AlertDialog dialog = builder.create();
      dialog.show();
      // Returning true consumes the long press, so no normal item click follows it.
      return true;
   }
}

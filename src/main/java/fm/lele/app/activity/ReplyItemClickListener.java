/*
 * Handles a tap on a reply. If the reply's user id equals the stored token, the user gets a delete
 * confirmation; otherwise a menu leads to reporting the reply. Each dialog listener gets this
 * object and the reply, so it can reach the activity.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.ReplyVote;
import fm.lele.app.data.AppPreferences;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final IssueDetailActivity activity;

    ReplyItemClickListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        final ReplyVote reply = (ReplyVote) parent
                .getItemAtPosition(position);
        if (reply.getReply().getUserId().equals(
                AppPreferences.getToken(activity.preferences))) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(R.string.sure_delete);
            alertDialog.setPositiveButton(R.string.delete,
                    new DeleteReplyConfirmListener(this, reply));
            alertDialog.setNegativeButton(R.string.cancel,
                    new DeleteReplyCancelListener(this));
            alertDialog.create().show();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            // Whichever item is chosen in this menu, the report confirmation follows, since
            // ReportOptionListener ignores which item was picked.
            alertDialog.setItems(R.array.select_op_items,
                    new ReportOptionListener(this, reply));
            alertDialog.create().show();
        }

    }

}

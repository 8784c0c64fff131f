/*
 * Opens a copy dialog on a long press in the issue detail list. The header row offers to copy the
 * issue text, and any other row copies the pressed reply's content. Each choice is handled by a
 * dialog listener that gets this object as its parent, so it can reach the activity.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.ReplyVote;

class CopyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final IssueDetailActivity activity;

    CopyItemLongClickListener(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Position 0 is the issue header; the rest are replies
        if (position == 0) {
            // No dialog opens when the issue text is null or empty, since there would be nothing
            // to copy.
            if (!TextUtils.isEmpty(activity.issueData.getIssue().getText())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setItems(R.array.copy_items,
                        new CopyIssueTextListener(this));
                alertDialog.create().show();
            }
        } else {
            // Rows after the header are expected to hold ReplyVote items, and the cast fails on
            // anything else.
            final ReplyVote reply = (ReplyVote) parent
                    .getItemAtPosition(position);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setItems(R.array.copy_items,
                    new CopyReplyTextListener(this, reply));
            alertDialog.create().show();
        }

        // Returning true consumes the long press in every branch, so no item click follows it.
        return true;
    }
}

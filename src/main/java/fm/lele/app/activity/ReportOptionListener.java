/*
 * Turns a choice in the reply menu into a report confirmation for that reply, ignoring which item
 * was picked. ReportConfirmListener reads this listener's reply and parent to send the report, so
 * both must be set at construction.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fm.lele.app.R;
import fm.lele.app.model.ReplyVote;

class ReportOptionListener implements DialogInterface.OnClickListener {
    final ReplyItemClickListener parent;
    final ReplyVote reply;

    ReportOptionListener(ReplyItemClickListener parent, ReplyVote reply) {
        this.parent = parent;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(parent.activity);
        alertDialog.setTitle(R.string.sure_report);
        alertDialog.setPositiveButton(R.string.report,
                new ReportConfirmListener(this));
        alertDialog.setNegativeButton(R.string.cancel,
                new ReportCancelListener(this));
        alertDialog.create().show();
    }
}

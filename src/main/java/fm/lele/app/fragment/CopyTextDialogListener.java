/*
 * Copies the issue's text to the system clipboard when a dialog item is picked, keeping the
 * ClipData on the fragment.
 */
package fm.lele.app.fragment;

import android.content.ClipData;
import android.content.DialogInterface;

import fm.lele.app.model.IssueData;

class CopyTextDialogListener
  implements DialogInterface.OnClickListener
{
  final NewListLongClickListener listener;
  final IssueData issue;

  CopyTextDialogListener(NewListLongClickListener listener, IssueData issue)
  {
    this.listener = listener;
    this.issue = issue;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    listener.fragment.clipData = ClipData.newPlainText("Copied Text", issue.getIssue().getText());
    listener.fragment.clipboard.setPrimaryClip(listener.fragment.clipData);
  }
}

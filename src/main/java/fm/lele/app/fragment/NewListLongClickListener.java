/*
 * Long-pressing an issue that has text opens a dialog of copy_items, and a choice there copies the
 * text through CopyTextDialogListener.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.IssueData;

class NewListLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final NewIssueListFragment fragment;

  NewListLongClickListener(NewIssueListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
    IssueData issue = (IssueData)adapterView.getItemAtPosition(position);
    // TextUtils.isEmpty treats null and "" alike, so issues without text get no dialog.
    if (!TextUtils.isEmpty(issue.getIssue().getText())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
      builder.setItems(R.array.copy_items, new CopyTextDialogListener(this, issue));
      builder.create().show();
    }
    // Always returns true, so the long press is consumed and no item click follows, even when no
    // dialog was shown.
    return true;
  }
}

/*
 * On a long press in IssueFragment's list, opens a copy dialog for the pressed issue's text. The
 * dialog's entries are handled by CopyClickListener.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.IssueData;

class IssueLongClickListener implements AdapterView.OnItemLongClickListener {
    final IssueFragment fragment;

    IssueLongClickListener(IssueFragment issueFragment) {
        this.fragment = issueFragment;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long j) {
        IssueData issueData = (IssueData) adapterView.getItemAtPosition(position);
        // Issues whose text is null or empty get no dialog.
        if (!TextUtils.isEmpty(issueData.getIssue().getText())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            builder.setItems(R.array.copy_items, new CopyClickListener(this, issueData));
            builder.create().show();
        }
        // Returning true marks the press as handled even when no dialog opens, so the list does
        // not also treat it as an ordinary item click.
        return true;
    }
}

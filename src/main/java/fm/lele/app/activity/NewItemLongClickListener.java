/*
 * Handles long presses on the new issue list by offering a copy dialog for the text of the pressed
 * issue. Picking an item hands the work to NewCopyTextClickListener.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.IssueData;

class NewItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GlobalNewActivity activity;

    NewItemLongClickListener(GlobalNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final IssueData issue = (IssueData) parent.getItemAtPosition(position);

        // An issue whose text is null or empty gets no dialog, because there is nothing to copy.
        if (!TextUtils.isEmpty(issue.getIssue().getText())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(R.array.copy_items, new NewCopyTextClickListener(this, issue));
            builder.create().show();
        }

        // Returns true even when no dialog was shown, so the long press is consumed.
        return true;
    }
}

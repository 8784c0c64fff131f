/*
 * Long-press handler for topic issue rows that offers to copy the issue's text through a list
 * dialog.
 */
package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.IssueData;

class TopicIssueLongClickListener implements AdapterView.OnItemLongClickListener {
    final TopicIssueFragment fragment;

    TopicIssueLongClickListener(TopicIssueFragment topicIssueFragment) {
        this.fragment = topicIssueFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        IssueData data = (IssueData) parent.getItemAtPosition(position);
        // Issues with null or empty text get no dialog.
        if (!TextUtils.isEmpty(data.getIssue().getText())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setItems(R.array.copy_items,
                    new CopyTextClick(this, data));
            Dialog dialog = builder.create();
            dialog.show();
        }
        // Returns true even when no dialog is shown, which marks the long press as consumed so no
        // item click follows.
        return true;
    }
}

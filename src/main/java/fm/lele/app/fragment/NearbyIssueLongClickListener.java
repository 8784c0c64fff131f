package fm.lele.app.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.R;
import fm.lele.app.model.IssueData;

/**
 * Long press on a hot nearby issue offers to copy its text; issues without text show nothing.
 */
class NearbyIssueLongClickListener implements AdapterView.OnItemLongClickListener {
    final HotIssueFragment fragment;

    NearbyIssueLongClickListener(HotIssueFragment hotIssueFragment) {
        this.fragment = hotIssueFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final IssueData data = (IssueData) parent.getItemAtPosition(position);
        if (!TextUtils.isEmpty(data.getIssue().getText())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            // Any item in the copy list copies the text, because which is ignored.
            builder.setItems(R.array.copy_items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fragment.clipData = ClipData.newPlainText("Copied Text", data.getIssue().getText());
                    fragment.clipboard.setPrimaryClip(fragment.clipData);
                }
            });
            builder.create().show();
        }
        // The long press is always consumed, so no item click follows it.
        return true;
    }
}

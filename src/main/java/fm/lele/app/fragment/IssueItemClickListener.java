/*
 * Opens IssueDetailActivity for a tapped reply. The reply's issue is passed as "issue_id", and the
 * string "IssueReply" is passed as "source".
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.model.Reply;

class IssueItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    IssueItemClickListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter must hold Reply objects, because any other item type makes this cast fail.
        Reply issue = (Reply) adapterView.getAdapter().getItem(position);
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), IssueDetailActivity.class).putExtra("issue_id", issue.getIssue()).putExtra("source", "IssueReply"));
    }
}

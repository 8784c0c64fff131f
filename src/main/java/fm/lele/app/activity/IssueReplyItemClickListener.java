/*
 * Opens the detail screen for the issue that a tapped reply belongs to. It reads the Reply from
 * the adapter and passes its issue as "issue_id" along with the "IssueReply" source tag.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.model.Reply;

class IssueReplyItemClickListener implements AdapterView.OnItemClickListener {
   final IssueReplyActivity activity;

   IssueReplyItemClickListener(IssueReplyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // The cast holds only while the list's adapter returns Reply items.
      Reply item = (Reply)parent.getAdapter().getItem(position);
      this.activity.startActivity((new Intent(this.activity, IssueDetailActivity.class)).putExtra("issue_id", item.getIssue()).putExtra("source", "IssueReply"));
   }
}

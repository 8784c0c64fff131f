/*
 * Opens the map screen for the current issue, passing the whole issueData as the "issue" extra,
 * which requires it to be Parcelable or Serializable.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.view.View;

class IssueMapClickListener implements View.OnClickListener {
   final IssueDetailActivity activity;

   IssueMapClickListener(IssueDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.startActivity((new Intent(this.activity, IssueMapActivity.class)).putExtra("issue", this.activity.issueData));
   }
}

/*
 * Click handler that opens IssueReplyedActivity, using the home fragment's activity as the Intent
 * context.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;

import fm.lele.app.activity.IssueReplyedActivity;

class IssueReplyedClick implements View.OnClickListener {
    final HomeFragment homeFragment;

    IssueReplyedClick(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // No extras are attached to the intent.
        homeFragment.startActivity(new Intent(homeFragment.getActivity(),
                IssueReplyedActivity.class));
    }
}

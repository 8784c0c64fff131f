/*
 * Issues I replied to: the issues the user replied to, new and hot (getRepliedIssues), on
 * MyIssuesActivity's tab strip with IssueReplyedPagerAdapter. Opened from HomeFragment
 * (IssueReplyedClick) with no extras.
 */
package fm.lele.app.activity;

import android.support.v4.view.PagerAdapter;

import fm.lele.app.R;

public class IssueReplyedActivity extends MyIssuesActivity {

    public IssueReplyedActivity() {
        super(R.string.my_replyed, false);
    }

    @Override
    PagerAdapter createPagerAdapter() {
        return new IssueReplyedPagerAdapter(this, getSupportFragmentManager());
    }
}

/*
 * My posts: the issues the user published, new and hot (getSentIssues), on
 * MyIssuesActivity's tab strip with IssueSendedPagerAdapter. Opened from HomeFragment
 * (MyPublicClickListener) with no extras.
 */
package fm.lele.app.activity;

import android.support.v4.view.PagerAdapter;

import fm.lele.app.R;

public class IssueSendedActivity extends MyIssuesActivity {

    public IssueSendedActivity() {
        super(R.string.my_public, true);
    }

    @Override
    PagerAdapter createPagerAdapter() {
        return new IssueSendedPagerAdapter(this, getSupportFragmentManager());
    }
}

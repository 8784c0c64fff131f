/*
 * My posts: a tab strip over two pages of the issues the user published, new and hot. The pages
 * are built by IssueSendedPagerAdapter with fragmentArguments, whose "flag" true makes both lists
 * load getSentIssues. Opened from HomeFragment (MyPublicClickListener) with no extras.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import fm.lele.app.R;
import fm.lele.app.fragment.IssueListFragment;
import fm.lele.app.fragment.IssueListFragment2;
import fm.lele.app.widget.PagerSlidingTabStrip;

public class IssueSendedActivity extends BaseActivity {

    static final String TAG = IssueSendedActivity.class.getSimpleName();

    /**
     * The pager builds each page once and keeps it here.
     */
    IssueListFragment2 newIssueFragment;

    IssueListFragment hotIssueFragment;

    Bundle fragmentArguments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_viewpager_tab);
        actionBar.setTitle(R.string.my_public);

        fragmentArguments = new Bundle();
        fragmentArguments.putBoolean("flag", true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new IssueSendedPagerAdapter(this, getSupportFragmentManager()));

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.base_color));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
    }
}

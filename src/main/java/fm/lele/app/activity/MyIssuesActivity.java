/*
 * What IssueSendedActivity and IssueReplyedActivity share: a tab strip over two pages of the user's
 * issues, new and hot. The subclass's pager adapter builds the pages once, keeps them here and
 * hands them fragmentArguments, whose "flag" makes both lists load getSentIssues (true) or
 * getRepliedIssues (false).
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import fm.lele.app.R;
import fm.lele.app.fragment.IssueListFragment;
import fm.lele.app.fragment.NewIssueListFragment;
import fm.lele.app.widget.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

abstract class MyIssuesActivity extends BaseActivity {

    private final int title;
    private final boolean flag;

    NewIssueListFragment newIssueFragment;

    IssueListFragment hotIssueFragment;

    Bundle fragmentArguments;

    MyIssuesActivity(int title, boolean flag) {
        this.title = title;
        this.flag = flag;
    }

    abstract PagerAdapter createPagerAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_viewpager_tab);
        actionBar.setTitle(title);

        fragmentArguments = new Bundle();
        fragmentArguments.putBoolean("flag", flag);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(createPagerAdapter());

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
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
}

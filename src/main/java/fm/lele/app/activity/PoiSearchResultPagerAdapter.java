/*
 * Supplies the two pages of the search result screen, a new-issues list and a hot-issues list,
 * titled from string resources. Each fragment is created once, given the activity's arguments and
 * kept on the activity, so later requests reuse the same instance. Each request for a page also
 * records an analytics event.
 */
package fm.lele.app.activity;

import android.support.v4.app.Fragment;

import fm.lele.app.R;
import fm.lele.app.fragment.BaseFragment;
import fm.lele.app.fragment.HotFragment;
import fm.lele.app.fragment.IssueFragment;
import com.umeng.analytics.MobclickAgent;

public class PoiSearchResultPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    /**
     * This is the activity whose fragment fields cache the pages and whose arguments each page
     * receives.
     */
    final PoiSearchResultActivity activity;
    private final String[] titles;

    public PoiSearchResultPagerAdapter(final PoiSearchResultActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // There are two titles, so getCount returns 2 and only positions 0 and 1 reach the switch
        // in getItem.
        this.titles = new String[]{this.activity.getResources().getString(R.string.issue_new), this.activity.getResources().getString(R.string.issue_hot)};
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment baseFragment = null;

        IssueFragment issueFragment;
        HotFragment hotFragment;

        switch (position) {
            case 0:
                // The fragment is created and given arguments only on the first request; later
                // requests reuse the activity's instance.
                if (this.activity.issueFragment == null) {
                    this.activity.issueFragment = new IssueFragment();
                    this.activity.issueFragment.setArguments(this.activity.arguments);
                }

                // The event is logged whenever the pager asks for this page. FragmentPagerAdapter
                // asks only when it holds no fragment for the position yet.
                MobclickAgent.onEvent(this.activity, "poi_search_new_issue_click");
                issueFragment = this.activity.issueFragment;
                baseFragment = issueFragment;

                break;
            case 1:
                if (this.activity.hotFragment == null) {
                    this.activity.hotFragment = new HotFragment();
                    this.activity.hotFragment.setArguments(this.activity.arguments);
                }

                MobclickAgent.onEvent(this.activity, "poi_search_hot_issue_click");
                hotFragment = this.activity.hotFragment;
                baseFragment = hotFragment;

                break;
        }

        // Any position other than 0 or 1 returns null; getCount keeps the pager to those two.
        return baseFragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

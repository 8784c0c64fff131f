/*
 * Supplies two pages to TabNearbyFragment, titled from issue_new and issue_hot: position 0 gives a
 * NearbyIssueFragment and position 1 a HotIssueFragment. Both are kept in fields of
 * TabNearbyFragment, so each is built once and reused whenever its page is requested again.
 */
package fm.lele.app.fragment;

import android.support.v4.app.Fragment;

import fm.lele.app.R;
import com.umeng.analytics.MobclickAgent;

public class IssuePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final TabNearbyFragment fragment;
    private final String[] titles;

    public IssuePagerAdapter(TabNearbyFragment tabNearbyFragment, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = tabNearbyFragment;
        // The page count returned by getCount comes from this array's length, so adding a page means
        // adding a title here and a case below together.
        this.titles = new String[]{this.fragment.getResources().getString(R.string.issue_new), this.fragment.getResources().getString(R.string.issue_hot)};
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment currentFragment = null;
        // Any position other than 0 or 1 returns null.
        switch (position) {
            case 0:
                if (this.fragment.newIssueFragment == null) {
                    this.fragment.newIssueFragment = new NearbyIssueFragment();
                }
                currentFragment = this.fragment.newIssueFragment;
                MobclickAgent.onEvent(this.fragment.getActivity(), "issue_new_click");
                break;
            case 1:
                if (this.fragment.hotIssueFragment == null) {
                    this.fragment.hotIssueFragment = new HotIssueFragment();
                }
                currentFragment = this.fragment.hotIssueFragment;
                MobclickAgent.onEvent(this.fragment.getActivity(), "issue_hot_click");
                break;
        }
        return currentFragment;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }
}

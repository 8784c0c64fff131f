/*
 * Supplies two pager pages for TopicIssueActivity, new issues first and hot issues second, with
 * titles read from string resources. Each fragment is created once, stored on the activity and
 * given the activity's args bundle, so later calls return the same instance. The length of the
 * titles array sets the page count.
 */
package fm.lele.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.umeng.analytics.MobclickAgent;

import fm.lele.app.R;
import fm.lele.app.fragment.BaseFragment;
import fm.lele.app.fragment.TopicIssueFragment;
import fm.lele.app.fragment.NewTopicIssueFragment;

public class TopicIssuePagerAdapter extends FragmentPagerAdapter {
    final TopicIssueActivity activity;

    private final String[] titles;

    public TopicIssuePagerAdapter(TopicIssueActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;

        // The title order must match the cases in getItem: index 0 is the new page and index 1 the
        // hot page.
        titles = new String[]{activity.getResources().getString(R.string.issue_new),
                activity.getResources().getString(R.string.issue_hot)};
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;

        switch (position) {
            case 0:
                // The fragment is created lazily and cached on the activity, so its arguments are
                // set only once, at creation.
                if (activity.newIssueFragment == null) {
                    activity.newIssueFragment = new NewTopicIssueFragment();
                    activity.newIssueFragment.setArguments(activity.args);
                }
                // The event fires each time the pager asks for this page. FragmentPagerAdapter
                // asks only when it has no fragment for that position, not on every swipe.
                MobclickAgent.onEvent(activity, "topic_new_issue_click");

                fragment = activity.newIssueFragment;
                break;
            case 1:
                if (activity.hotIssueFragment == null) {
                    activity.hotIssueFragment = new TopicIssueFragment();
                    activity.hotIssueFragment.setArguments(activity.args);
                }
                MobclickAgent.onEvent(activity, "topic_hot_issue_click");

                fragment = activity.hotIssueFragment;
                break;
        }

        // Any position other than 0 or 1 returns null; getCount keeps the pager to those two
        // positions.
        return fragment;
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

/*
 * Feeds the new and hot tabs of IssueSendedActivity to a ViewPager, with titles from string
 * resources, so getCount is two. Each tab's fragment is built lazily, receives the activity's
 * shared fragmentArguments and is stored back on the activity. This makes it a single instance
 * reused across getItem calls.
 */
package fm.lele.app.activity;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import fm.lele.app.R;
import fm.lele.app.fragment.BaseFragment;
import fm.lele.app.fragment.IssueListFragment;
import fm.lele.app.fragment.NewIssueListFragment;

public class IssueSendedPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
   final IssueSendedActivity activity;
   private final String[] titles;

   public IssueSendedPagerAdapter(IssueSendedActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
      super(fragmentManager);
      this.activity = activity;
      this.titles = new String[]{this.activity.getResources().getString(R.string.issue_new), this.activity.getResources().getString(R.string.issue_hot)};
   }

   @Override
   public Fragment getItem(int position) {
      // A position outside 0 and 1 falls through the switch and yields null.
      BaseFragment fragment = null;
      switch(position) {
         case 0:
            if (this.activity.newIssueFragment == null) {
               this.activity.newIssueFragment = new NewIssueListFragment();
               this.activity.newIssueFragment.setArguments(this.activity.fragmentArguments);
            }

            // FragmentPagerAdapter asks getItem only for positions it has no fragment for yet, so
            // this event counts fragments being supplied, not each tab tap.
            MobclickAgent.onEvent(this.activity, "sended_new_issue_click");
            fragment = this.activity.newIssueFragment;
            break;
         case 1:
            if (this.activity.hotIssueFragment == null) {
               this.activity.hotIssueFragment = new IssueListFragment();
               this.activity.hotIssueFragment.setArguments(this.activity.fragmentArguments);
            }

            MobclickAgent.onEvent(this.activity, "sended_hot_issue_click");
            fragment = this.activity.hotIssueFragment;
      }

      return fragment;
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

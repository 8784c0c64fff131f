/*
 * Supplies the new and hot tabs of IssueReplyedActivity to a ViewPager. Each fragment is created
 * on first request, given the activity's shared fragmentArguments and kept in a field on the
 * activity, so later calls return the same instance. The two title strings from resources fix
 * getCount at two.
 */
package fm.lele.app.activity;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import fm.lele.app.R;
import fm.lele.app.fragment.BaseFragment;
import fm.lele.app.fragment.IssueListFragment;
import fm.lele.app.fragment.NewIssueListFragment;

public class IssueReplyedPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
   final IssueReplyedActivity activity;
   private final String[] titles;

   public IssueReplyedPagerAdapter(IssueReplyedActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
      super(fragmentManager);
      this.activity = activity;
      this.titles = new String[]{this.activity.getResources().getString(R.string.issue_new), this.activity.getResources().getString(R.string.issue_hot)};
   }

   @Override
   public Fragment getItem(int position) {
      // Any position other than 0 or 1 matches no case, so null is returned.
      BaseFragment fragment = null;
      switch(position) {
         case 0:
            if (this.activity.newIssueFragment == null) {
               this.activity.newIssueFragment = new NewIssueListFragment();
               this.activity.newIssueFragment.setArguments(this.activity.fragmentArguments);
            }

            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet, so this event marks a fragment being supplied rather than every tab switch.
            MobclickAgent.onEvent(this.activity, "replyed_new_issue_click");
            fragment = this.activity.newIssueFragment;
            break;
         case 1:
            if (this.activity.hotIssueFragment == null) {
               this.activity.hotIssueFragment = new IssueListFragment();
               this.activity.hotIssueFragment.setArguments(this.activity.fragmentArguments);
            }

            MobclickAgent.onEvent(this.activity, "replyed_hot_issue_click");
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

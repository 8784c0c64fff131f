/*
 * Turns a tab click into switching the strip's ViewPager to the page index fixed when this
 * listener was built.
 */
package fm.lele.app.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
  final int position;
  final PagerSlidingTabStrip tabStrip;

  TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
    tabStrip = pagerSlidingTabStrip;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    tabStrip.pager.setCurrentItem(position);
  }
}

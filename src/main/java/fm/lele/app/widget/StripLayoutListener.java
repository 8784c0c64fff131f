/*
 * Runs once after layout: it unregisters itself first, then aligns the strip's currentPosition
 * with the pager's current item and scrolls to that tab with no offset.
 */
package fm.lele.app.widget;

import android.view.ViewTreeObserver;

class StripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final PagerSlidingTabStrip tabStrip;

  StripLayoutListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
    tabStrip = pagerSlidingTabStrip;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onGlobalLayout() {
    tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
    tabStrip.scrollToChild(tabStrip.currentPosition, 0);
  }
}

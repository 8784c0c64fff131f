/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. Scrolling records the page and
 * fractional offset, scrolls the strip and redraws it. Selecting a page records it and restyles
 * the tabs, and going idle snaps the strip to the pager's current item. Each callback then passes
 * the same event on to delegatePageListener when one is set.
 */
package fm.lele.app.widget;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  final PagerSlidingTabStrip tabStrip;

  PageChangeListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
    tabStrip = pagerSlidingTabStrip;
  }

  @Override
  public void onPageSelected(final int position) {
    // Stored before updateTabStyles runs, so that call sees the new selection.
    tabStrip.selectedPosition = position;
    tabStrip.updateTabStyles();

    if (tabStrip.delegatePageListener != null) {
      tabStrip.delegatePageListener.onPageSelected(position);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    tabStrip.currentPosition = position;
    tabStrip.currentPositionOffset = positionOffset;

    // The pixel offset is the fraction times the current tab's width; for example, 0.25 of a 200px
    // tab scrolls 50px past that tab.
    tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabsContainer.getChildAt(position).getWidth()));

    tabStrip.invalidate();

    if (tabStrip.delegatePageListener != null) {
      tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
    }

    if (tabStrip.delegatePageListener != null) {
      tabStrip.delegatePageListener.onPageScrollStateChanged(state);
    }
  }
}

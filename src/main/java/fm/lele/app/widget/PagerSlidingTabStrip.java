/*
 * Builds one tab view per adapter page in a horizontal LinearLayout and paints a sliding
 * indicator, a full-width underline and dividers over it. setViewPager installs the strip's
 * page-change listener and rebuilds the tabs, so the pager needs its adapter first. onDraw and
 * updateTabStyles read currentPosition, currentPositionOffset and selectedPosition, which this
 * class never changes after construction; they are package-private, so other classes in the
 * package can set them. Colour and height setters only redraw; text and background setters restyle
 * the tabs already built.
 */
package fm.lele.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontally scrolling row of tab titles over a ViewPager, with an indicator line under the
 * current tab that follows the pager while it scrolls. A tap on a tab selects its page; an adapter
 * that is a PageIconProvider gets icon tabs instead of titles.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
  /**
   * Sole child of the scroll view; tab i is child i, and every index lookup in this class relies
   * on that.
   */
  final LinearLayout tabsContainer;
  ViewPager pager;
  ViewPager.OnPageChangeListener delegatePageListener;

  /**
   * The page the pager is scrolled from and the fraction of the way to the next page; onDraw
   * slides the indicator by it.
   */
  int currentPosition = 0;
  float currentPositionOffset = 0f;
  int selectedPosition = 0;
  private int tabCount;

  private final Paint rectPaint;
  private final Paint dividerPaint;

  private int indicatorColor = 0xFF666666;
  /**
   * ARGB: alpha 0x1A is about 10% opacity, so the underline and dividers are a faint black.
   */
  private int underlineColor = 0x1A000000;
  private int dividerColor = 0x1A000000;
  private int tabTextColor = 0xFF666666;
  private int selectedTextColor = 0xFF666666;

  private boolean shouldExpand = false;

  private int scrollOffset;
  private int indicatorHeight;
  private int underlineHeight;
  private int dividerPadding;
  private int tabPadding;
  private int tabTextSize;
  private int tabBackgroundResId = 0;

  public PagerSlidingTabStrip(Context context) {
    this(context, null);
  }

  public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Filling the viewport lets weighted tabs share the full width, and drawing is allowed because
    // a ViewGroup such as this skips onDraw by default.
    setFillViewport(true);
    setWillNotDraw(false);

    tabsContainer = new LinearLayout(context);
    tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
    tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(tabsContainer);

    scrollOffset = dp(52);
    indicatorHeight = dp(8);
    underlineHeight = dp(2);
    dividerPadding = dp(12);
    tabPadding = dp(24);
    tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
        getResources().getDisplayMetrics());

    rectPaint = new Paint();
    rectPaint.setAntiAlias(true);
    rectPaint.setStyle(Paint.Style.FILL);

    dividerPaint = new Paint();
    dividerPaint.setAntiAlias(true);
    dividerPaint.setStrokeWidth(dp(1));
  }

  private int dp(int value) {
    // The cast truncates: at density 1.5, dp(52) is 78 and dp(1) is 1.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        getResources().getDisplayMetrics());
  }

  public void setViewPager(ViewPager viewPager) {
    pager = viewPager;
    // Replaces any page-change listener set on the pager earlier.
    pager.setOnPageChangeListener(new PageChangeListener(this));
    notifyDataSetChanged();
  }

  /**
   * Rebuilds the tabs from the pager's adapter.
   */
  private void notifyDataSetChanged() {
    tabsContainer.removeAllViews();
    PagerAdapter adapter = pager.getAdapter();
    tabCount = adapter.getCount();
    for (int i = 0; i < tabCount; i++) {
      View tab;
      if (adapter instanceof PageIconProvider) {
        ImageButton icon = new ImageButton(getContext());
        icon.setImageResource(((PageIconProvider) adapter).getPageIconResId(i));
        tab = icon;
      } else {
        TextView text = new TextView(getContext());
        CharSequence title = adapter.getPageTitle(i);
        text.setText(title == null ? "" : title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        tab = text;
      }
      addTab(i, tab);
    }
    updateTabStyles();
    // Scrolling to the current tab waits for the first layout, when tab widths are known.
    getViewTreeObserver().addOnGlobalLayoutListener(new StripLayoutListener(this));
  }

  private void addTab(int position, View tab) {
    tab.setFocusable(true);
    tab.setOnClickListener(new TabClickListener(this, position));
    tab.setPadding(tabPadding, 0, tabPadding, 0);
    // With shouldExpand each tab gets width 0 and weight 1, so all tabs split the width equally;
    // otherwise each tab wraps its content.
    tabsContainer.addView(tab, position, shouldExpand
        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Applies background, text size and colour to every tab; the selected tab gets
   * selectedTextColor.
   */
  void updateTabStyles() {
    for (int i = 0; i < tabCount; i++) {
      View tab = tabsContainer.getChildAt(i);
      tab.setBackgroundResource(tabBackgroundResId);
      if (tab instanceof TextView) {
        TextView text = (TextView) tab;
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        // Both colours default to the same grey, so the selected tab looks different only after
        // setSelectedTextColor.
        text.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
      }
    }
  }

  /**
   * Scrolls so the tab at position, moved on by offset pixels, sits scrollOffset from the left
   * edge.
   */
  void scrollToChild(int position, int offset) {
    if (tabCount == 0) {
      return;
    }
    int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
    // The first tab at offset 0 scrolls to its own left edge; any other target keeps scrollOffset
    // pixels to its left, so left 300 with scrollOffset 78 scrolls to 222.
    if (position > 0 || offset > 0) {
      newScrollX -= scrollOffset;
    }
    scrollTo(newScrollX, 0);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (isInEditMode() || tabCount == 0) {
      return;
    }
    final int height = getHeight();

    // The indicator runs under the current tab, sliding towards the next one by the pager offset.
    rectPaint.setColor(indicatorColor);
    View currentTab = tabsContainer.getChildAt(currentPosition);
    float lineLeft = currentTab.getLeft();
    float lineRight = currentTab.getRight();
    if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
      View nextTab = tabsContainer.getChildAt(currentPosition + 1);
      // Linear blend: with offset 0.25, a current tab spanning 0..100 and a next tab spanning
      // 100..250 give left 25 and right 137.5.
      lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
      lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
    }
    canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

    // The underline spans the whole strip.
    rectPaint.setColor(underlineColor);
    // Drawn after the indicator, it covers the indicator's bottom underlineHeight pixels; its
    // width is the whole scrollable row, not just the visible part.
    canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

    dividerPaint.setColor(dividerColor);
    for (int i = 0; i < tabCount - 1; i++) {
      View tab = tabsContainer.getChildAt(i);
      // One line at the right edge of each tab but the last, inset dividerPadding from the top and
      // bottom.
      canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
    }
  }

  public void setShouldExpand(boolean shouldExpand_) {
    // Layout params are chosen only when tabs are added, so the tabs are rebuilt; before
    // setViewPager the value is just kept for the first build.
    shouldExpand = shouldExpand_;
    if (pager != null) {
      notifyDataSetChanged();
    }
  }

  public void setIndicatorColor(int color) {
    indicatorColor = color;
    invalidate();
  }

  public void setIndicatorHeight(int height) {
    indicatorHeight = height;
    invalidate();
  }

  public void setUnderlineHeight(int height) {
    underlineHeight = height;
    invalidate();
  }

  public void setDividerColor(int color) {
    dividerColor = color;
    invalidate();
  }

  public void setTextSize(int textSizePx) {
    // Takes pixels; before any tabs exist the loop does nothing and the value applies when they
    // are built.
    tabTextSize = textSizePx;
    updateTabStyles();
  }

  public void setSelectedTextColor(int color) {
    selectedTextColor = color;
    updateTabStyles();
  }

  public void setTabBackground(int resId) {
    // 0 removes the tab background.
    tabBackgroundResId = resId;
    updateTabStyles();
  }
}

package fm.lele.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A TabHost whose tabs show support-library fragments in a separate container: on a tab change the
 * last tab's fragment is detached and the new tab's fragment is attached (created on first use).
 * The layout holds the usual TabWidget (android:id/tabs) and an empty android:id/tabcontent.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
  private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
  private Context context;
  private FragmentManager fragmentManager;
  private int containerId;
  private TabHost.OnTabChangeListener onTabChangeListener;
  private TabInfo lastTab;
  private boolean attached;

  /**
   * Every tab gets an empty view as its TabHost content; the real content is the fragment.
   */
  static class DummyTabFactory implements TabHost.TabContentFactory {
    private final Context context;

    DummyTabFactory(Context context_) {
      context = context_;
    }

    @Override
    public View createTabContent(String tag) {
      View view = new View(context);
      view.setMinimumWidth(0);
      view.setMinimumHeight(0);
      return view;
    }
  }

  public FragmentTabHost(Context context) {
    super(context);
  }

  public FragmentTabHost(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Must run before addTab; fragments go into the view with id containerId.
   */
  public void setup(Context context_, FragmentManager manager, int containerId_) {
    super.setup();
    context = context_;
    fragmentManager = manager;
    containerId = containerId_;
    super.setOnTabChangedListener(this);
  }

  /**
   * The listener is told after the fragments have been switched.
   */
  @Override
  public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
    onTabChangeListener = listener;
  }

  public void addTab(TabHost.TabSpec tabSpec, Class fragmentClass, Bundle args) {
    tabSpec.setContent(new DummyTabFactory(context));
    TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
    if (attached) {
      // A fragment restored under this tag is kept, but hidden until its tab is chosen.
      info.fragment = fragmentManager.findFragmentByTag(info.tag);
      if (info.fragment != null && !info.fragment.isDetached()) {
        fragmentManager.beginTransaction().detach(info.fragment).commit();
      }
    }
    tabs.add(info);
    addTab(tabSpec);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    String currentTag = getCurrentTabTag();
    FragmentTransaction ft = null;
    // Fragments the manager restored are picked up again: the current tab's stays, the others are
    // detached.
    for (TabInfo tab : tabs) {
      tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
      if (tab.fragment != null && !tab.fragment.isDetached()) {
        if (tab.tag.equals(currentTag)) {
          lastTab = tab;
        } else {
          if (ft == null) {
            ft = fragmentManager.beginTransaction();
          }
          ft.detach(tab.fragment);
        }
      }
    }
    attached = true;
    ft = doTabChanged(currentTag, ft);
    if (ft != null) {
      ft.commit();
      fragmentManager.executePendingTransactions();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
  }

  @Override
  public void onTabChanged(String tabId) {
    if (attached) {
      FragmentTransaction ft = doTabChanged(tabId, null);
      if (ft != null) {
        ft.commit();
      }
    }
    if (onTabChangeListener != null) {
      onTabChangeListener.onTabChanged(tabId);
    }
  }

  private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
    TabInfo newTab = null;
    for (TabInfo tab : tabs) {
      if (tab.tag.equals(tabId)) {
        newTab = tab;
      }
    }
    if (lastTab != newTab) {
      if (ft == null) {
        ft = fragmentManager.beginTransaction();
      }
      if (lastTab != null && lastTab.fragment != null) {
        ft.detach(lastTab.fragment);
      }
      if (newTab != null) {
        if (newTab.fragment == null) {
          newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
          ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
          ft.attach(newTab.fragment);
        }
      }
      lastTab = newTab;
    }
    return ft;
  }
}

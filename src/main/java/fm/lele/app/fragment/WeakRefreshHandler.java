/*
 * Calls refresh() on a fragment it holds only weakly, so queued messages do not keep that fragment
 * alive.
 */
package fm.lele.app.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefreshHandler extends Handler
{
  WeakReference<BaseFragment> fragmentRef;

  WeakRefreshHandler(BaseFragment fragment)
  {
    this.fragmentRef = new WeakReference<BaseFragment>(fragment);
  }

  @Override
  public void handleMessage(Message message)
  {
    BaseFragment fragment = fragmentRef.get();
    // Only what == 0 reaches the refresh below; every other value returns at default.
    switch (message.what)
    {
    default:
      return;
    case 0:
    }
    // The referent is null once the fragment has been collected, and the message is then dropped.
    if (fragment != null)
      fragment.refresh();
  }
}

/*
 * Broadcast receiver that, for any intent it receives, asks the two list fragments held by a
 * TabNearbyFragment to refresh, creating each one first if its field is still null. It writes
 * those package-private fields directly, so an instance created here is kept and reused by later
 * broadcasts.
 */
package fm.lele.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshReceiver extends BroadcastReceiver {


    final TabNearbyFragment fragment;

    public RefreshReceiver(TabNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (fragment.newIssueFragment == null) {
            fragment.newIssueFragment = new NearbyIssueFragment();
        }
        fragment.newIssueFragment.onRefresh();

        if (fragment.hotIssueFragment == null) {
            fragment.hotIssueFragment = new HotIssueFragment();
        }
        fragment.hotIssueFragment.onRefresh();
    }
}

/*
 * Broadcast receiver that checks whether the network is available on each broadcast but does
 * nothing with the result.
 */
package fm.lele.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fm.lele.app.g.NetworkUtils;

public class NetWorkMonitor extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(context)) {
		}
	}
}

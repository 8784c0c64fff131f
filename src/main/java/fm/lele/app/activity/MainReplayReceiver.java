/*
 * Ties broadcasts to a MainActivity: every intent received, whatever its extras, makes the
 * activity request a fresh unread reply count through requestNotices.
 */
package fm.lele.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainReplayReceiver extends BroadcastReceiver
{

    final MainActivity activity;

    public MainReplayReceiver(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.requestNotices();
    }
}

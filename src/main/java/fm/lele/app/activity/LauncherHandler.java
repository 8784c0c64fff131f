/*
 * Routes MSG_CHECK_SIGN messages for the launcher screen. Once a phone number is stored in
 * preferences, it hides the sign-in layout, opens MainActivity and finishes the launcher;
 * otherwise it shows the sign-in layout. Messages of any other kind are ignored.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;

import java.lang.ref.WeakReference;

class LauncherHandler extends Handler {

    /**
     * Held weakly so a queued message does not keep a closed launcher in memory; handleMessage
     * does nothing once the reference is cleared.
     */
    private WeakReference activityRef;

    public LauncherHandler(LauncherActivity activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LauncherActivity activity = (LauncherActivity) activityRef.get();
        if (activity != null) {
            if (msg.what == LauncherActivity.MSG_CHECK_SIGN) {
                if (!TextUtils.isEmpty(AppPreferences.getPhone(activity.preferences))) {
                    activity.findViewById(R.id.sign_layout).setVisibility(View.GONE);
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    activity.findViewById(R.id.sign_layout).setVisibility(
                            View.VISIBLE);
                }
            }
        }
    }
}

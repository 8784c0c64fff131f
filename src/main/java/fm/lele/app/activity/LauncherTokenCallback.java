/*
 * Receives the user token for the launcher, stores it in preferences and triggers the sign check
 * 3000 ms later. Errors are logged and their code is shown as a toast.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.handler.UserTokenHandler;
import fm.lele.app.model.User;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;

class LauncherTokenCallback extends UserTokenHandler {
    final LauncherActivity activity;

    LauncherTokenCallback(LauncherActivity activity_) {
        activity = activity_;
    }

    @Override
    public void handleResult(User user) {
        AppPreferences.setToken(activity.preferences, user.getToken());
        // The Thread object is only posted as a Runnable, so its run executes on the handler's
        // thread rather than on a new thread.
        activity.handler.postDelayed(new LauncherDelayedMessageThread(this),
                3000);
    }

    @Override
    public void onError(ApiException exception) {
        if (exception != null) {
            Log.d(LauncherActivity.TAG, exception.getCode()
                    + "<----->" + exception.getMessage());
            ToastUtils.showToast(activity.getBaseContext(),
                    exception.getCode());
        }
    }
}

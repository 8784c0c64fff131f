/*
 * Puts the user's credit count, as text, into MainActivity's toolbar title when the user loads.
 * Errors are only logged with code and message.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.UserResponseHandler;
import fm.lele.app.model.UserCredit;

class MainTitleCallback extends UserResponseHandler {
    final MainActivity activity;

    MainTitleCallback(MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onUserLoaded(UserCredit user) {
        activity.toolbar.setTitle("" + user.getCredits());
    }

    @Override
    public void onError(ApiException e) {
        Log.d(MainActivity.TAG, e.getCode() + "<----->" + e
                .getMessage());
    }
}

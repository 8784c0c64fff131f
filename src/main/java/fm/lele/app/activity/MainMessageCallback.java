/*
 * Handles the device registration reply for MainActivity by only logging it: the success message
 * on success and the exception message on error. Nothing on screen changes.
 */
package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.DeviceRegisterResponseHandler;

class MainMessageCallback extends DeviceRegisterResponseHandler {
    final MainActivity activity;

    MainMessageCallback(MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onError(ApiException e) {
        Log.d(MainActivity.TAG, e.getMessage());
    }

    @Override
    public void onMessage(String msg) {
        Log.d(MainActivity.TAG, msg);
    }
}

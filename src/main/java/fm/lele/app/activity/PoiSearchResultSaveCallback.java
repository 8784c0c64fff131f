/*
 * Reports the result of saving a pin. A non-null pin is logged and a success message from
 * resources is toasted, while an error is logged and its code toasted. It is typed to a plain
 * Activity because it needs only resources and a context for toasts.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.api.PinHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.Pin;

/**
 * Confirms a saved pin, for the place search result and for a place's detail screen.
 */
class PoiSearchResultSaveCallback extends PinHandler {

    final Activity activity;

    PoiSearchResultSaveCallback(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPin(Pin pin) {
        // A null pin shows no message.
        if (pin != null) {
            Log.d(PoiSearchResultActivity.TAG, pin.toString());
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.save_ok));
        }
    }

    @Override
    public void onPinError(ApiException error) {
        // Logs under the search result screen's tag whichever activity built this handler.
        Log.d(PoiSearchResultActivity.TAG, error.getCode() + "<----->" + error.getMessage());
        ToastUtils.showToast(activity, error.getCode());
    }
}

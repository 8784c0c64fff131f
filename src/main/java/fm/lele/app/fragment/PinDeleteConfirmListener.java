/*
 * Runs after the user confirms deleting a pin. It reaches DiscoverFragment through the chain of
 * listeners and calls appConfig.deletePin with the pin's id, and the result goes to
 * newTopicRetryCallback.
 */
package fm.lele.app.fragment;

import android.content.DialogInterface;

import com.loopj.android.http.RequestParams;

import fm.lele.app.data.AppPreferences;

class PinDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PinActionClickListener pinActionListener;

    PinDeleteConfirmListener(PinActionClickListener pinActionClickListener) {
        this.pinActionListener = pinActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestParams requestParams = new RequestParams();
        // The token travels inside the RequestParams here, whereas the rename path passes it to updatePin as
        // a separate argument.
        requestParams.put("token", AppPreferences.getToken(this.pinActionListener.pinLongClickListener.fragment.prefs));
        this.pinActionListener.pinLongClickListener.fragment.appConfig.deletePin(requestParams, this.pinActionListener.poi.getId(), this.pinActionListener.pinLongClickListener.fragment.newTopicRetryCallback());
    }
}

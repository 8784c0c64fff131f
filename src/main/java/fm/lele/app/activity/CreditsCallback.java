package fm.lele.app.activity;

import android.util.Log;

import fm.lele.app.api.UserResponseHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.UserCredit;

/**
 * Puts the loaded user's credits on the credits page; a failure is logged and shown as a toast.
 */
class CreditsCallback extends UserResponseHandler {
    final CreditsActivity activity;

    CreditsCallback(CreditsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onUserLoaded(UserCredit user) {
        activity.showCredits(user.getCredits());
    }

    @Override
    public void onError(ApiException e) {
        Log.d(CreditsActivity.TAG, e.getCode() + "<----->" + e.getMessage());
        ToastUtils.showToast(activity, e.getCode());
    }
}

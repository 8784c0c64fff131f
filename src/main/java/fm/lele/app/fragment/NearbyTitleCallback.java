/*
 * Puts the loaded user's credits into TabNearbyFragment's action bar title. On failure it logs the
 * error code and message and shows a toast keyed by the code.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.UserResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.UserCredit;

class NearbyTitleCallback extends UserResponseHandler {
    final TabNearbyFragment fragment;

    NearbyTitleCallback(TabNearbyFragment tabNearbyFragment) {
        this.fragment = tabNearbyFragment;
    }

    @Override
    public void onUserLoaded(UserCredit user) {
        // Appending an empty string turns the credit value into the title text.
        this.fragment.actionBar.setTitle(user.getCredits() + "");
    }

    @Override
    public void onError(ApiException error) {
        Log.d(TabNearbyFragment.TAG, error.getCode() + "<----->" + error.getMessage());
        ToastUtils.showToast(this.fragment.getActivity(), error.getCode());
    }
}

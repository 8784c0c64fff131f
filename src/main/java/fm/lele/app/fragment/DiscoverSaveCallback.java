/*
 * Handles the reply to a pin save from DiscoverFragment. It toasts save_ok for a non-null pin,
 * refreshes the topics either way, and toasts the code on error.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.R;
import fm.lele.app.api.PinHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.Pin;

import com.loopj.android.http.RequestParams;

class DiscoverSaveCallback extends PinHandler {
  final DiscoverFragment fragment;

  DiscoverSaveCallback(DiscoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPin(Pin pin)
  {
    // A null pin skips only the log and the toast; the topic refetch below still runs.
    if (pin != null) {
      Log.d(DiscoverFragment.TAG, pin.toString());
      ToastUtils.showMessage(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.save_ok));
    }
    // Topics are requested again so the list reflects the saved pin, with the reply handled by a
    // new callback.
    RequestParams params = new RequestParams();
    params.put("token", AppPreferences.getToken(this.fragment.prefs));
    this.fragment.appConfig.getPins(params, this.fragment.newTopicCallback());
  }

  @Override
  public void onPinError(ApiException error)
  {
    Log.d(DiscoverFragment.TAG, error.getCode() + "<----->" + error.getMessage());
    ToastUtils.showToast(this.fragment.getActivity(), error.getCode());
  }
}

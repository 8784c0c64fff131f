/*
 * Handles the reply to a delete-style request from DiscoverFragment. On success it shows the
 * server message and fetches topics again; on error it logs and toasts the code.
 */
package fm.lele.app.fragment;

import android.util.Log;

import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.error.ApiException;

import com.loopj.android.http.RequestParams;

class TopicRetryCallback extends DeleteResponseHandler {
  final DiscoverFragment fragment;

  TopicRetryCallback(DiscoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(ApiException error)
  {
    // error is dereferenced with no null check, unlike the issue-list callbacks.
    Log.d(DiscoverFragment.TAG, error.getCode() + "<----->" + error.getMessage());
    ToastUtils.showToast(fragment.getActivity(), error.getCode());
  }

  @Override
  public void onMessage(String message)
  {
    ToastUtils.showMessage(this.fragment.getActivity(), message);
    // Builds fresh params with the current token rather than reusing those of the first request.
    RequestParams params = new RequestParams();
    params.put("token", AppPreferences.getToken(this.fragment.prefs));
    this.fragment.appConfig.getPins(params, this.fragment.newTopicCallback());
  }
}

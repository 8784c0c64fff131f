/*
 * Fills the hot-POI section of DiscoverFragment from the getHotPois reply, hiding the section when
 * nothing is returned; errors are logged and toasted.
 */
package fm.lele.app.fragment;

import android.util.Log;
import android.view.View;

import fm.lele.app.api.PoisHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;

class HotPoiCallbackImpl extends PoisHandler {
  final DiscoverFragment fragment;

  HotPoiCallbackImpl(DiscoverFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void handleResult(IssueImageList result)
  {
    // Both null and empty results hide the label and the list together, so a header never appears
    // without rows.
    if ((result != null) && (result.size() > 0)) {
      this.fragment.hotPoiAdapter.setData(result);
      this.fragment.hotPoiLabel.setVisibility(View.VISIBLE);
      this.fragment.hotPoiListView.setVisibility(View.VISIBLE);
    } else {
      // Hidden, the same state the topic section uses when it has no rows.
      this.fragment.hotPoiLabel.setVisibility(View.GONE);
      this.fragment.hotPoiListView.setVisibility(View.GONE);
    }
  }

  @Override
  public void handleError(ApiException error)
  {
    Log.d(DiscoverFragment.TAG, error.getCode() + "<----->" + error.getMessage());

    ToastUtils.showToast(this.fragment.getActivity(), error.getCode());
  }
}

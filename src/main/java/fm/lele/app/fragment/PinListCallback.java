/*
 * Receives the result of a pin list request for DiscoverFragment and switches the screen between
 * pinListView and the empty-state noListLayout. On error it logs the code and message and shows a
 * toast keyed by the code.
 */
package fm.lele.app.fragment;

import android.util.Log;
import android.view.View;

import fm.lele.app.api.PinsHandler;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.error.ApiException;
import fm.lele.app.model.IssueImageList;

class PinListCallback extends PinsHandler {
    final DiscoverFragment fragment;

    PinListCallback(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void onPins(IssueImageList pins) {
        // A null or empty result still gives the adapter an empty IssueImageList, so pins from an
        // earlier load are cleared from the list.
        if (pins == null || pins.size() <= 0) {
            this.fragment.pinAdapter.setData(new IssueImageList());
            this.fragment.noListLayout.setVisibility(View.VISIBLE);
            this.fragment.pinListView.setVisibility(View.GONE);
            return;
        }
        this.fragment.pinAdapter.setData(pins);
        this.fragment.noListLayout.setVisibility(View.GONE);
        this.fragment.pinListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPinsError(ApiException error) {
        Log.d(DiscoverFragment.TAG, error.getCode() + "<----->" + error.getMessage());
        ToastUtils.showToast(this.fragment.getActivity(), error.getCode());
    }
}

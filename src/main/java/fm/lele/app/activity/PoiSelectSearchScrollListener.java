/*
 * Pages through place search results. onScroll records whether the list's last row is visible.
 * When scrolling stops there with no load running, it asks for the next page for the same keyword
 * and stored location, handled by the activity's search handler.
 */
package fm.lele.app.activity;

import android.widget.AbsListView;

import fm.lele.app.data.AppPreferences;
import com.loopj.android.http.RequestParams;

class PoiSelectSearchScrollListener implements AbsListView.OnScrollListener {

    final PoiSelectSearchActivity activity;

    PoiSelectSearchScrollListener(final PoiSelectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A first visible index of 1 is treated as not at the end, whatever the other counts are.
        if (firstVisibleItem == 1)
            this.activity.isLastItem = false;
        else
            this.activity.isLastItem = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && this.activity.isLastItem) {

            // isLoading is only read here; the activity or its handlers must set it for this guard
            // to hold.
            if (!this.activity.isLoading) {
                final RequestParams params = new RequestParams();
                params.put("token", AppPreferences.getToken(this.activity.preferences));
                // Pre-increment means that after page 1 the first request here asks for page 2.
                params.put("page", ++this.activity.page);
                params.put("keyword", this.activity.keyword);
                // The location is sent as "lng,lat", longitude first.
                params.put("location", AppPreferences.getGeoLng(this.activity.preferences) + "," + AppPreferences.getGeoLat(this.activity.preferences));

                this.activity.api.searchPois(params, this.activity.createSearchHandler());
            }
        }
    }

}

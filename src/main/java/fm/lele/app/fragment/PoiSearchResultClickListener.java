/*
 * Starts PoiSearchResultActivity for a tapped row. The row's latitude, longitude and name are
 * passed as the "lat", "lng" and "title" extras.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.activity.PoiSearchResultActivity;
import fm.lele.app.model.Pin;

class PoiSearchResultClickListener implements AdapterView.OnItemClickListener {
    final DiscoverFragment fragment;

    PoiSearchResultClickListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are cast to Pin despite the local name, so the adapter for this list must hold Pin
        // objects.
        Pin poi = (Pin) parent.getItemAtPosition(position);
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), PoiSearchResultActivity.class).putExtra("lat", poi.getLat()).putExtra("lng", poi.getLng()).putExtra("title", poi.getName()));
    }
}

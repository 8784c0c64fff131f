/*
 * Opens the detail screen for a tapped row in a DiscoverFragment list. The row's item is cast to
 * Poi and passed whole as the "poi" extra to PoiDetailActivity.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import fm.lele.app.activity.PoiDetailActivity;
import fm.lele.app.model.Poi;
import com.umeng.analytics.MobclickAgent;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoverFragment fragment;

    NearbyItemClickListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter behind this list must hold Poi objects, because any other item type makes
        // this cast throw ClassCastException.
        Poi poi = (Poi) parent.getItemAtPosition(position);
        MobclickAgent.onEvent(fragment.getActivity(), "nearby_poi_click");
        fragment.startActivity(new Intent(fragment.getActivity(), PoiDetailActivity.class).putExtra("poi", poi));
    }
}

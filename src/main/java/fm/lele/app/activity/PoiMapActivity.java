/*
 * Shows a place on an AMap map, as IssueMapActivity does for an issue: the camera moves to the
 * place's coordinates (zoom 16, over 1000 ms) and the title shows its name. Every lifecycle call
 * is passed on to the MapView. The place must arrive as the "poi" intent extra.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import fm.lele.app.R;
import fm.lele.app.model.Poi;
import com.umeng.analytics.MobclickAgent;

public class PoiMapActivity extends BaseActivity {

    static final String TAG = PoiMapActivity.class.getSimpleName();

    private Poi poi;

    private AMap aMap;

    private MapView mapView;

    private void showPoi() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
        LatLng latLng = new LatLng(poi.getLat(), poi.getLng());
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0)), 1000, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_map);

        poi = (Poi) getIntent().getSerializableExtra("poi");
        actionBar.setTitle(poi.getCaption());

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate before it is asked for the map.
        mapView.onCreate(savedInstanceState);

        showPoi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}

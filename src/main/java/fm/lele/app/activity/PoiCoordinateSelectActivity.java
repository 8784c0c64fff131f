/*
 * Picks a new place's coordinate on the map. The camera starts at the stored position; the user
 * moves the map, and "done" returns the camera's target in the "lat" and "lng" extras with
 * RESULT_OK (PoiCreateActivity's request 258). Every lifecycle call is passed on to the MapView.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import com.umeng.analytics.MobclickAgent;

public class PoiCoordinateSelectActivity extends BaseActivity {

    static final String TAG = PoiCoordinateSelectActivity.class.getSimpleName();

    private MapView mapView;
    private AMap aMap;

    private void showMap() {
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        LatLng latLng = new LatLng(Double.parseDouble(AppPreferences.getGeoLat(preferences)),
                Double.parseDouble(AppPreferences.getGeoLng(preferences)));
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0)), 1000, null);
    }

    private void returnCoordinate() {
        LatLng target = aMap.getCameraPosition().target;
        Intent data = new Intent();
        data.putExtra("lat", target.latitude);
        data.putExtra("lng", target.longitude);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_map);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        showMap();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_done:
                returnCoordinate();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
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

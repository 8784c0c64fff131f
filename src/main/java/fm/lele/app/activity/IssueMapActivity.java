/*
 * Shows the issue's location on an AMap map. The camera animates to the issue's coordinates, and
 * every lifecycle call is passed on to the MapView, which needs them to load, pause and save its
 * state. The issue must arrive as the "issue" intent extra.
 */
package fm.lele.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.umeng.analytics.MobclickAgent;

import fm.lele.app.R;
import fm.lele.app.model.IssueData;

public class IssueMapActivity extends BaseActivity {

    private static final String TAG = IssueMapActivity.class.getSimpleName();

    private IssueData issue;

    private AMap aMap;

    private MapView mapView;

    /**
     * Every camera move runs over 1000 ms.
     */
    private void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        aMap.animateCamera(update, 1000, callback);
    }

    /**
     * Gets the map once, on the first call, and reuses it afterwards.
     */
    private void onRefresh() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
        // LatLng takes latitude first. The camera uses zoom 16 with zero tilt and bearing.
        LatLng latLng = new LatLng(issue.getIssue().getLatitude(), issue.getIssue().getLongitude());
        animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0)), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poi_map);

        // Without extras, issue stays null and onRefresh will fail on it.
        if (getIntent().getExtras() != null) {
            issue = (IssueData) getIntent().getExtras().get("issue");
        }

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate before onRefresh asks it for the map.
        mapView.onCreate(savedInstanceState);

        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the action bar shows no menu items.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MapView's resources after the activity's own teardown.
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
        // Lets the MapView save its own state into the same bundle it receives in onCreate.
        mapView.onSaveInstanceState(outState);
    }
}

/*
 * Searches for a place. Each change of the keyword asks for suggestions, which
 * PoiSearchResultCallback puts into tipListView. A tapped suggestion is located, and
 * PoiSearchMapCallback keeps its position and caption and marks it on the map. The submit button
 * opens PoiSearchResultActivity with the issues around the kept position. Until a place is located
 * the position is the stored location fix, or 0.0 when none is stored.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import fm.lele.app.R;
import fm.lele.app.adapter.TipAdapter;
import fm.lele.app.api.ItemHandler;
import fm.lele.app.api.TipHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Tip;
import com.umeng.analytics.MobclickAgent;

public class PoiSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {

    static final String TAG = PoiSearchActivity.class.getSimpleName();

    double lat;
    double lng;
    String caption;
    LatLng latLng;

    AMap map;

    TipAdapter tipAdapter;
    ListView tipListView;

    private MapView mapView;
    private EditText keywordEdit;

    /**
     * Every camera move runs over 1000 ms.
     */
    void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        map.animateCamera(update, 1000, callback);
    }

    private TipHandler createTipCallback() {
        return new PoiSearchResultCallback(this);
    }

    private ItemHandler createMapCallback() {
        return new PoiSearchMapCallback(this);
    }

    private void loadTips(String keywords) {
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        params.put("keywords", keywords);
        api.getTips(params, createTipCallback());
    }

    /**
     * The suggestion is located by its id; its name goes along as the keywords.
     */
    private void locateTip(Tip tip) {
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        params.put("id", tip.getId());
        params.put("keywords", tip.getName());
        api.locateTip(params, createMapCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search);

        // The stored fix, as BaseFragment reads it.
        if (!TextUtils.isEmpty(AppPreferences.getGeoLat(preferences)))
            lat = Double.parseDouble(AppPreferences.getGeoLat(preferences));
        if (!TextUtils.isEmpty(AppPreferences.getGeoLng(preferences)))
            lng = Double.parseDouble(AppPreferences.getGeoLng(preferences));
        latLng = new LatLng(lat, lng);

        keywordEdit = (EditText) findViewById(R.id.keyword);
        keywordEdit.addTextChangedListener(this);

        tipListView = (ListView) findViewById(R.id.list_view);
        tipAdapter = new TipAdapter(this);
        tipListView.setAdapter(tipAdapter);
        tipListView.setOnItemClickListener(this);

        findViewById(R.id.submit).setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate before it is asked for the map.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.setMapType(AMap.MAP_TYPE_NORMAL);
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, (float) 16, 0, 0)), null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An emptied keyword hides the suggestions instead of asking for them.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            tipListView.setVisibility(View.GONE);
            return;
        }
        loadTips(s.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tip tip = (Tip) parent.getItemAtPosition(position);
        tipListView.setVisibility(View.GONE);
        locateTip(tip);
    }

    /**
     * The submit button: the issues around the kept position, titled with its caption.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, PoiSearchResultActivity.class).putExtra("lat", lat).putExtra("lng", lng).putExtra("title", caption));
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

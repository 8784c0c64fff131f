/*
 * Picks the place of a new issue. The list starts with a "header" row (show no place) and a
 * "footer" row (still searching). onCreate asks for the first page of nearby places
 * (PoiSelectListCallback, which replaces the footer with the page); scrolling to the end asks for
 * the next page (PoiSelectScrollListener). PoiSelectLoadCallback is not used: its batch would land
 * after the footer, which PoiSelectListCallback then drops as if it were the footer, and no
 * endpoint gives places apart from the nearby ones (the hot places came back twice). A tapped
 * place goes back in the "poi" extra with RESULT_OK; the header goes back without one. The search
 * row opens PoiSelectSearchActivity, and the place found or created there is passed on the same
 * way.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.adapter.PoiItemAdapter;
import fm.lele.app.api.PoisHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Items;
import fm.lele.app.model.Poi;
import com.umeng.analytics.MobclickAgent;

public class PoiSelectActivity extends BaseActivity {

    static final String TAG = PoiSelectActivity.class.getSimpleName();

    private static final int REQUEST_SEARCH = 1;

    Items pois = new Items();
    PoiItemAdapter adapter;
    View loadingView;

    /** The last nearby page asked for. */
    int page = 1;
    boolean isLastItem;
    boolean isLoading;

    private ListView listView;

    PoisHandler createPoiHandler() {
        return new PoiSelectListCallback(this);
    }

    private void loadPois() {
        loadingView.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        params.put("page", page);
        params.put("location", AppPreferences.getGeoLng(preferences) + "," + AppPreferences.getGeoLat(preferences));
        api.getNearbyPois(params, createPoiHandler());
    }

    private void onPoiClick(Poi poi) {
        if ("footer".equals(poi.getId())) {
            return;
        }
        Intent data = new Intent();
        if (!"header".equals(poi.getId())) {
            data.putExtra("poi", poi);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading);
        listView = (ListView) findViewById(R.id.list_view);

        Poi header = new Poi();
        header.setId("header");
        pois.add(header);
        Poi footer = new Poi();
        footer.setId("footer");
        pois.add(footer);

        adapter = new PoiItemAdapter(this);
        adapter.setItems(pois);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PoiSelectScrollListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPoiClick((Poi) parent.getItemAtPosition(position));
            }
        });

        findViewById(R.id.keyword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PoiSelectActivity.this, PoiSelectSearchActivity.class), REQUEST_SEARCH);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_select);
        initViews();
        loadPois();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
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
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}

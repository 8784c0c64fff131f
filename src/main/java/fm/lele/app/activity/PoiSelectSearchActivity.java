/*
 * Searches places by keyword for a new issue. The search key of the keyword box starts page 1
 * (PoiSelectSearchResultCallback); scrolling to the end asks for the next page
 * (PoiSelectSearchScrollListener). When nothing matches, the create row offers a new place of
 * that name (PoiSelectSearchCreateClickListener, PoiCreateActivity). A tapped or created place
 * goes back in the "poi" extra with RESULT_OK.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.adapter.PoiItemAdapter;
import fm.lele.app.api.PoisHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Items;
import fm.lele.app.model.Poi;
import com.umeng.analytics.MobclickAgent;

public class PoiSelectSearchActivity extends BaseActivity {

    /**
     * Names this page in the analytics page start and end calls of onResume and onPause.
     */
    static final String TAG = PoiSelectSearchActivity.class.getSimpleName();

    /** PoiSelectSearchCreateClickListener starts PoiCreateActivity with this code. */
    static final int REQUEST_CREATE = 2;

    /**
     * The one list behind the adapter; search empties it in place and hands it to the adapter
     * again.
     */
    Items pois = new Items();
    PoiItemAdapter adapter;

    /** The create row, shown when a search finds nothing. */
    View createView;
    /** The result list. */
    View resultView;
    TextView createText;

    /**
     * Set by search from the trimmed box text, so "  cafe " is stored and sent as "cafe".
     */
    String keyword;
    /**
     * Starts at 1 and each search sets it back to 1, so a new keyword never continues an old page
     * count.
     */
    int page = 1;
    boolean isLastItem;
    boolean isLoading;

    private EditText keywordInput;

    /**
     * Each call makes a new result callback bound to this activity, so search gets a fresh one per
     * request.
     */
    PoisHandler createSearchHandler() {
        return new PoiSelectSearchResultCallback(this);
    }

    /** A new keyword starts again from page 1 with an empty list. */
    private void search() {
        keyword = keywordInput.getText().toString().trim();
        // The reset happens before the request, so the old rows disappear at once instead of
        // staying until the answer arrives.
        page = 1;
        pois.clear();
        adapter.setItems(pois);

        RequestParams params = new RequestParams();
        // The token and position come from the stored preferences; the location is sent longitude
        // first, e.g. "120.5,30.2".
        params.put("token", AppPreferences.getToken(preferences));
        params.put("page", page);
        params.put("keyword", keyword);
        params.put("location", AppPreferences.getGeoLng(preferences) + "," + AppPreferences.getGeoLat(preferences));
        api.searchPois(params, createSearchHandler());
    }

    private void initViews() {
        keywordInput = (EditText) findViewById(R.id.keyword);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The same object as listView, kept as a field under the plain View type.
        resultView = listView;
        createView = findViewById(R.id.create_layout);
        createText = (TextView) findViewById(R.id.text);

        adapter = new PoiItemAdapter(this);
        adapter.setItems(pois);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PoiSelectSearchScrollListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The cast assumes every row holds a Poi, and that Poi goes back to the caller
                // unchanged in the "poi" extra.
                data.putExtra("poi", (Poi) parent.getItemAtPosition(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        createView.setOnClickListener(new PoiSelectSearchCreateClickListener(this));

        // Any editor action starts a search, whatever its action id or key event, and returning
        // true marks it handled.
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there reads it.
        setContentView(R.layout.activity_poi_select_search);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful create is passed on, with PoiCreateActivity's data unchanged, so the
        // caller receives the new place as if it had been tapped; a cancelled create leaves this
        // screen open.
        if (requestCode == REQUEST_CREATE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // gets no place.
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

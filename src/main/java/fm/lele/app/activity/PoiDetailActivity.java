/*
 * Shows one place: its name, street and phone, a map area that opens PoiMapActivity, buttons to
 * post an issue here or save the place, and the issues posted at it. The place arrives as the
 * "poi" extra and is shown at once; getPoi then fetches it again (PoiDetailLoadCallback), which
 * shows the fresh copy and loads its issues with getPoiIssues (PoiDetailCommentCallback). Row
 * actions go to PoiDetailActionListener, which votes with the callbacks made by the create*Callback
 * factories below.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.adapter.IssueAdapter;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.api.PinHandler;
import fm.lele.app.api.PoiHandler;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Poi;
import com.umeng.analytics.MobclickAgent;

public class PoiDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    static final String TAG = PoiDetailActivity.class.getSimpleName();

    /**
     * Set from the "poi" extra before anything is requested; PoiDetailLoadCallback replaces it.
     */
    Poi poi;

    IssueAdapter issueAdapter;

    /**
     * The same adapter as issueAdapter: the comment callback fills it and the vote callbacks
     * redraw it.
     */
    IssueAdapter commentAdapter;

    LinearLayout commentContainer;

    LinearLayout emptyView;

    ScrollView scrollView;

    private TextView nameView;

    private TextView addressView;

    private TextView phoneView;

    private ImageView mapView;

    private ListView listView;

    /**
     * Fills the header from the given place. The dial and map listeners keep this place, so they
     * are made again each time.
     */
    void showPoi(Poi poi) {
        actionBar.setTitle(poi.getCaption());
        nameView.setText(poi.getCaption());
        addressView.setText(poi.getStreet());
        if (TextUtils.isEmpty(poi.getTel())) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(poi.getTel());
            phoneView.setOnClickListener(new PoiDetailDialListener(this, poi));
        }
        mapView.setOnClickListener(new PoiMapClickListener(this, poi));
    }

    private void loadPoi() {
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        apiClient.getPoi(params, poi.getId(), createPoiCallback());
    }

    void loadIssues() {
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        apiClient.getPoiIssues(params, poi.getId(), createCommentCallback());
    }

    private PoiHandler createPoiCallback() {
        return new PoiDetailLoadCallback(this);
    }

    private IssuesResponseHandler createCommentCallback() {
        return new PoiDetailCommentCallback(this);
    }

    PinHandler createPinHandler() {
        return new PoiSearchResultSaveCallback(this);
    }

    final VoteResponseHandler createNewVoteCallback(IssueData issue) {
        return new PoiVoteCallback(this, issue);
    }

    final DeleteResponseHandler createCancelVoteCallback(IssueData issue) {
        return new PoiUnvoteCallback(this, issue);
    }

    final DeleteResponseHandler createLikeCallback(IssueData issue) {
        return new PoiSupportCallback(this, issue);
    }

    final DeleteResponseHandler createDislikeCallback(IssueData issue) {
        return new PoiOpposeCallback(this, issue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_detail);

        poi = (Poi) getIntent().getSerializableExtra("poi");

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        mapView = (ImageView) findViewById(R.id.map_image);
        nameView = (TextView) findViewById(R.id.name);
        addressView = (TextView) findViewById(R.id.address);
        phoneView = (TextView) findViewById(R.id.phone);
        commentContainer = (LinearLayout) findViewById(R.id.comment_container);
        emptyView = (LinearLayout) findViewById(R.id.result_layout);
        listView = (ListView) findViewById(R.id.list_view);

        findViewById(R.id.publish).setOnClickListener(new PoiIssueClickListener(this));
        findViewById(R.id.save).setOnClickListener(new PoiSaveClickListener(this));

        issueAdapter = new IssueAdapter(this, AppPreferences.getToken(preferences),
                new PoiDetailActionListener(this));
        commentAdapter = issueAdapter;
        listView.setAdapter(issueAdapter);
        listView.setOnItemClickListener(this);

        showPoi(poi);
        loadPoi();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IssueData issue = (IssueData) parent.getItemAtPosition(position);
        startActivity(new Intent(this, IssueDetailActivity.class).putExtra("issue", issue));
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

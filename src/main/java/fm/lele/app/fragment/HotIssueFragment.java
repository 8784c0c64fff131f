/*
 * Shows a pull-to-refresh list of issues near the saved location. loadIssues runs from
 * onActivityCreated and on every pull; it sends the stored latitude, longitude and token to
 * appConfig.fetchHotIssues and hands the answer to a NearbyIssueListCallback. Without saved
 * coordinates it shows an explanation and a toast instead. The new...Callback factories give the
 * adapter's HotIssueListListener and the long-press handler fresh per-item callbacks.
 */
package fm.lele.app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.adapter.IssueActionListener;
import fm.lele.app.adapter.IssueAdapter;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueItem;
import fm.lele.app.widget.DownPullRefreshListView;
import fm.lele.app.widget.RefreshListener;
import com.umeng.analytics.MobclickAgent;

public class HotIssueFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListener {
    static final String TAG = HotIssueFragment.class.getSimpleName();
    IssueAdapter adapter;
    /**
     * Built once in the constructor and shared by every IssueAdapter this fragment creates.
     */
    private IssueActionListener adapterListener;
    private View contentView;
    LinearLayout resultLayout;
    DownPullRefreshListView listView;
    TextView titleView;
    TextView subtitleView;

    /**
     * The base class's API client and preferences under the names this fragment's listeners use.
     */
    ApiClient apiClient;
    SharedPreferences preferences;

    public HotIssueFragment() {
        this.adapterListener = new HotIssueListListener(this);
    }

    /**
     * Each factory builds a new callback bound to one item, so every request keeps its own item.
     */
    final DeleteResponseHandler newRemoveVoteCallback(IssueData item) {
        return new NearbyRemoveVoteCallback(this, item);
    }

    final DeleteResponseHandler newSwitchToUpCallback(IssueData item) {
        return new NearbySwitchToUpCallback(this, item);
    }

    final DeleteResponseHandler newSwitchToDownCallback(IssueData item) {
        return new NearbySwitchToDownCallback(this, item);
    }

    private IssuesResponseHandler createLoadCallback() {
        return new NearbyIssueListCallback(this);
    }

    final VoteResponseHandler newVoteCallback(IssueData item) {
        return new NearbyNewVoteCallback(this, item);
    }

    /**
     * Both coordinates must be non-empty strings in preferences. They are parsed with
     * Double.parseDouble, so a stored value that is not a number throws NumberFormatException.
     */
    private void loadIssues() {
        if (!TextUtils.isEmpty(AppPreferences.getGeoLat(this.prefs)) && !TextUtils.isEmpty(AppPreferences.getGeoLng(this.prefs))) {
            // The list is shown before the request returns, and the callback decides what it then
            // contains.
            this.listView.setVisibility(View.VISIBLE);
            this.resultLayout.setVisibility(View.GONE);
            RequestParams requestParams = new RequestParams();
            requestParams.put("lat", Double.valueOf(Double.parseDouble(AppPreferences.getGeoLat(this.prefs))));
            requestParams.put("lng", Double.valueOf(Double.parseDouble(AppPreferences.getGeoLng(this.prefs))));
            requestParams.put("token", AppPreferences.getToken(this.prefs));
            this.appConfig.fetchHotIssues(requestParams, createLoadCallback());
        } else {
            // If either coordinate is missing, no request is sent. The list is hidden,
            // result_layout explains that no location is known, and a toast asks the user to check
            // network or GPS settings.
            this.listView.setVisibility(View.GONE);
            this.resultLayout.setVisibility(View.VISIBLE);
            this.titleView.setText(getResources().getString(R.string.no_latlng_title));
            this.subtitleView.setText(getResources().getString(R.string.no_latlng_subtitle));
            Toast.makeText(getActivity(), "获取经纬度失败，请检查网络或GPS设置", Toast.LENGTH_SHORT).show();
        }
        MobclickAgent.onEvent(getActivity(), "issue_hot_click");
    }

    @Override
    public void onRefresh() {
        loadIssues();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard matters because loadIssues needs the activity for its toast and resources.
        if (getActivity() != null) {
            loadIssues();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = appConfig;
        preferences = prefs;
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so earlier content survives view recreation; the
        // lookups and listeners below are still redone every time.
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.common_refresh_list_view, container, false);
        }
        this.resultLayout = (LinearLayout) this.contentView.findViewById(R.id.result_layout);
        this.titleView = (TextView) this.contentView.findViewById(R.id.reason_title);
        this.subtitleView = (TextView) this.contentView.findViewById(R.id.reason_subtitle);
        this.listView = (DownPullRefreshListView) this.contentView.findViewById(R.id.list_view);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnRefreshListener(this);
        this.listView.setHeaderDividersEnabled(true);
        this.listView.setFooterDividersEnabled(true);
        // A new adapter is built on every call, each with the current token and the shared
        // adapterListener.
        this.adapter = new IssueAdapter(getActivity(), AppPreferences.getToken(this.prefs), this.adapterListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemLongClickListener(new NearbyIssueLongClickListener(this));
        // A reused view may still be attached to its previous container, and Android throws
        // IllegalStateException when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) this.contentView.getParent();
        if (parent != null) {
            parent.removeView(this.contentView);
        }
        return this.contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped IssueItem is passed whole as the "issue" extra.
        startActivity(new Intent(getActivity(), IssueDetailActivity.class).putExtra("issue", (IssueItem) adapterView.getItemAtPosition(position)));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}

/*
 * The nearby tab's first page: a pull-to-refresh list of the newest issues near the saved
 * location. onRefresh runs from onActivityCreated, on every pull and after a publish
 * (RefreshReceiver); it sends the stored latitude, longitude and token to api.getNearbyIssues and
 * hands the answer to an IssueFragmentCallback. Without saved coordinates it shows an explanation
 * and a toast instead. The create factories give IssueFragmentListener fresh per-item vote
 * callbacks.
 */
package fm.lele.app.fragment;

import android.content.ClipboardManager;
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
import fm.lele.app.adapter.IssueAdapter;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueData;
import fm.lele.app.widget.DownPullRefreshListView;
import fm.lele.app.widget.RefreshListener;
import com.umeng.analytics.MobclickAgent;

/**
 * The list calls back into this fragment both for item taps (onItemClick) and for pulls
 * (onRefresh).
 */
public class NearbyIssueFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListener {
    static final String TAG = NearbyIssueFragment.class.getSimpleName();
    /**
     * These views are set in onCreateView and stay null before it; onRefresh first runs from
     * onActivityCreated, which comes after onCreateView.
     */
    IssueAdapter adapter;
    DownPullRefreshListView listView;
    LinearLayout resultLayout;
    TextView reasonTitle;
    TextView reasonSubtitle;

    /**
     * The base class's API client, preferences and clipboard under the names the listeners use.
     */
    ApiClient api;
    SharedPreferences preferences;
    ClipboardManager clipboardManager;

    VoteResponseHandler createNewVoteCallback(IssueData issue) {
        return new IssueVoteCallback(this, issue);
    }

    DeleteResponseHandler createRemoveVoteCallback(IssueData issue) {
        return new IssueCancelVoteCallback(this, issue);
    }

    DeleteResponseHandler createSwitchToUpCallback(IssueData issue) {
        return new IssueUpVoteCallback(this, issue);
    }

    DeleteResponseHandler createSwitchToDownCallback(IssueData issue) {
        return new IssueDownVoteCallback(this, issue);
    }

    private IssuesResponseHandler createLoadCallback() {
        return new IssueFragmentCallback(this);
    }

    @Override
    public void onRefresh() {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing stored latitude or
        // longitude takes the else branch.
        if (!TextUtils.isEmpty(AppPreferences.getGeoLat(preferences)) && !TextUtils.isEmpty(AppPreferences.getGeoLng(preferences))) {
            // The list is shown again in case an earlier refresh without coordinates had hidden
            // it.
            listView.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            RequestParams params = new RequestParams();
            // A stored value that is non-empty but not a number, such as "abc", makes parseDouble
            // throw NumberFormatException out of onRefresh.
            params.put("lat", Double.valueOf(Double.parseDouble(AppPreferences.getGeoLat(preferences))));
            params.put("lng", Double.valueOf(Double.parseDouble(AppPreferences.getGeoLng(preferences))));
            params.put("token", AppPreferences.getToken(preferences));
            api.getNearbyIssues(params, createLoadCallback());
        } else {
            // No request without both coordinates: the list is hidden and the reason shown.
            listView.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            reasonTitle.setText(getResources().getString(R.string.no_latlng_title));
            reasonSubtitle.setText(getResources().getString(R.string.no_latlng_subtitle));
            // The toast text is a fixed literal, unlike the titles above, which come from
            // resources.
            Toast.makeText(getActivity(), "获取经纬度失败，请检查网络或GPS设置", Toast.LENGTH_SHORT).show();
            // The pull animation is ended here because no request was sent whose callback could
            // end it.
            listView.finishRefreshing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read after super.onCreate, and onCreateView and onRefresh run later in the
        // lifecycle, so they see the fields set.
        api = appConfig;
        preferences = prefs;
        clipboardManager = clipboard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_refresh_list_view, container, false);
        resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
        reasonTitle = (TextView) view.findViewById(R.id.reason_title);
        reasonSubtitle = (TextView) view.findViewById(R.id.reason_subtitle);
        listView = (DownPullRefreshListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // The adapter receives the token string as it stands when the view is created, so a token
        // saved later does not reach this adapter.
        adapter = new IssueAdapter(getActivity(), AppPreferences.getToken(prefs), new IssueFragmentListener(this));
        listView.setAdapter(adapter);
        // The long-press listener always consumes the press, so onItemClick does not also fire for
        // that row.
        listView.setOnItemLongClickListener(new NearbyNewLongClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is skipped when the fragment has no activity.
        if (getActivity() != null) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row is stored under the key "issue"; this putExtra call compiles only because
        // IssueData is Serializable or Parcelable.
        startActivity(new Intent(getActivity(), IssueDetailActivity.class).putExtra("issue", (IssueData) adapterView.getItemAtPosition(position)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call pairs with onPageStart in onResume, so the analytics page time covers only the
        // span while the fragment is resumed.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}

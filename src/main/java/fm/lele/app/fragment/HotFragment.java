/*
 * Shows a pull-to-refresh list of hot issues around a coordinate passed in the fragment arguments.
 * Each resume and each pull runs loadHotList, which sends the token and coordinates to the API.
 * HotFragmentCallback then fills the adapter or shows the empty/error panel and ends the refresh.
 * Row taps open the issue detail, long presses go to HotLongClickListener, and the vote buttons go
 * to HotFragmentListener, which picks one of the vote callback factories below. onCreate copies
 * the API client, preferences and clipboard from base-class fields, so it must run before any
 * load.
 */
package fm.lele.app.fragment;

import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import fm.lele.app.widget.DownPullRefreshListView;
import fm.lele.app.widget.RefreshListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示热门
 * 
 */
public class HotFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListener {
	/**
	 * Page name for the analytics start/end pair in onResume/onPause, also used as the log tag by
	 * the helper classes.
	 */
	static final String TAG = HotFragment.class.getSimpleName();
    private String title;
	private double latitude; // 中心纬度
	private double longitude; // 中心经度
	LinearLayout resultLayout;
	TextView reasonTitle;

	DownPullRefreshListView listView;
	IssueAdapter adapter;
	private View view;

	ApiClient api;
	SharedPreferences preferences;
	ClipboardManager clipboardManager;

	/**
	 * Receives the adapter's per-row actions; it is created with the fragment so the adapter built
	 * in onCreateView can take it.
	 */
	private IssueActionListener listener = new HotFragmentListener(this);

	@Override
	public void onRefresh() {
		loadHotList();
	}

	/**
	 * Without arguments, latitude and longitude stay 0.0, because onCreate reads them only when
	 * arguments exist.
	 */
	private void loadHotList() {
		RequestParams params = new RequestParams();
		params.put("token", AppPreferences.getToken(preferences));
		params.put("lat", Double.valueOf(latitude));
		params.put("lng", Double.valueOf(longitude));
		api.loadHot(params, newListCallback());
	}

	private IssuesResponseHandler newListCallback() {
		return new HotFragmentCallback(this);
	}

	/**
	 * Each factory builds a fresh handler bound to one row's IssueData, so HotFragmentListener can
	 * pick the handler that matches the row's current vote state.
	 */
	final VoteResponseHandler newVoteCallback(IssueData issue) {
		return new HotVoteCallback(this, issue);
	}

	final DeleteResponseHandler newCancelVoteCallback(IssueData issue) {
		return new ToggleVoteCallback(this, issue);
	}

	final DeleteResponseHandler newUpVoteCallback(IssueData issue) {
		return new UpvoteCallback(this, issue);
	}

	final DeleteResponseHandler newDownVoteCallback(IssueData issue) {
		return new DownvoteCallback(this, issue);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		api = appConfig;
		preferences = prefs;
		clipboardManager = clipboard;
		if (getArguments() != null) {
			// Bundle.getDouble returns 0.0 for a missing key, so arguments without "lat"/"lng"
			// give a 0.0 coordinate.
			latitude = getArguments().getDouble("lat");
			longitude = getArguments().getDouble("lng");
			title = getArguments().getString("title");
			// The action bar title comes from the arguments, so it changes only when arguments are
			// present.
			ActionBar actionBar = getActivity().getActionBar();
			actionBar.setTitle(title);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls so the same list is reused when the
		// fragment's view is recreated.
		if (view == null) {
			view = inflater.inflate(R.layout.common_refresh_list_view, container, false);
		}
		
		resultLayout =(LinearLayout) view.findViewById(R.id.result_layout);
		reasonTitle =(TextView) view.findViewById(R.id.reason_title);
		listView = (DownPullRefreshListView) view.findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		// The token is read once here and handed to the adapter.
		adapter = new IssueAdapter(getActivity(), AppPreferences.getToken(preferences), listener);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new HotLongClickListener(this));
		// A view can have only one parent, so the kept view is detached from any previous
		// container before it is returned for reattachment.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		
		return view;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The clicked row's IssueData is passed whole as the "issue" extra to the detail screen.
		IssueData issue = (IssueData) parent.getItemAtPosition(position);
		Intent i = new Intent(getActivity(), IssueDetailActivity.class).putExtra("issue", issue);
		startActivity(i);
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
		// Reloading on every resume refreshes counts and votes after returning from screens opened
		// from a row.
		loadHotList();
	}
}

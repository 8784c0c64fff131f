/*
 * Shows a pull-to-refresh list of issues around a latitude and longitude taken from the fragment
 * arguments. It fetches them with the stored token each time the fragment resumes or the user
 * pulls down. A tap opens IssueDetailActivity with the whole IssueData, while long presses and
 * item actions go to separate listener objects. The package-private new...Callback methods build
 * response callbacks, each bound to this fragment and one IssueData. The root view is inflated
 * once and reused when the view is recreated.
 */
package fm.lele.app.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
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

public class IssueFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListener
{

	static final String TAG = IssueFragment.class.getSimpleName();

	LinearLayout resultLayout;
	TextView reasonTitle;

	DownPullRefreshListView listView;

	IssueAdapter adapter;

	ApiClient api;

	ClipData clip;

	/**
	 * Both stay 0.0 when no arguments were supplied.
	 */
	private double latitude;
	private double longitude;
	private View rootView;
	private String title;

	/**
	 * Built with this fragment when the fragment is constructed, before any view exists, and
	 * passed to every new adapter.
	 */
	private IssueActionListener listener = new fm.lele.app.fragment.IssueActionListener(this);

	final VoteResponseHandler newVoteCallback(IssueData data)
	{
		return new VoteCallback(this, data);
	}

	final DeleteResponseHandler newUpVoteCallback(IssueData data)
	{
		return new IssueSwitchToUpCallback(this, data);
	}

	final DeleteResponseHandler newDownVoteCallback(IssueData data)
	{
		return new IssueSwitchToDownCallback(this, data);
	}

	private IssuesResponseHandler createLoadCallback()
	{
		return new IssueListCallback(this);
	}

	final DeleteResponseHandler newVoteUndoCallback(IssueData data)
	{
		return new VoteUndoCallback(this, data);
	}

	/**
	 * The coordinates are boxed with Double.valueOf and sent with the token, and the reply goes to
	 * an IssueListCallback bound to this fragment.
	 */
	private void loadIssues()
	{
		RequestParams params = new RequestParams();
		params.put("token", AppPreferences.getToken(prefs));
		params.put("lat", Double.valueOf(latitude));
		params.put("lng", Double.valueOf(longitude));

		appConfig.getIssues(params, createLoadCallback());
	}

	@Override
	public void onRefresh()
	{
		loadIssues();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		Activity activity = getActivity();
		if (activity != null)
		{

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(false);
		api = appConfig;

		if (getArguments() != null)
		{
			latitude = getArguments().getDouble("lat");
			longitude = getArguments().getDouble("lng");
			title = getArguments().getString("title");
			// The title is applied to the activity's action bar as soon as the fragment is
			// created.
			getActivity().getActionBar().setTitle(title);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated only on the first call. Later calls reuse it but still look up the views again
		// and create a new IssueAdapter, which replaces the earlier list contents.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.common_refresh_list_view, container, false);
		}

		resultLayout = (LinearLayout) rootView.findViewById(R.id.result_layout);
		reasonTitle = (TextView) rootView.findViewById(R.id.reason_title);

		listView = (DownPullRefreshListView) rootView.findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);

		adapter = new IssueAdapter(getActivity(), AppPreferences.getToken(prefs), listener);
		listView.setAdapter(adapter);

		listView.setOnItemLongClickListener(new IssueLongClickListener(this));

		// a retained root view must be detached from its old parent before reuse
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}

		return rootView;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		IssueData data = (IssueData) parent.getItemAtPosition(position);
		startActivity(new Intent(getActivity(), IssueDetailActivity.class).putExtra("issue", data));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		// Issues are fetched on every resume as well as on each pull-to-refresh.
		loadIssues();
	}
}

/*
 * Shows the user's sent or replied issues in a pull-to-refresh list, chosen by the boolean "flag"
 * argument. loadIssues sends the stored token to one of two API calls, and ListLoadCallback either
 * fills the adapter or shows the reason layout. It runs when the activity is created, on every
 * resume and on every pull. Item actions go through IssueListActionListener, whose vote requests
 * come back through the factory methods below to change the clicked IssueData and redraw the list.
 * Pending requests are cancelled on stop and again on destroy.
 */
package fm.lele.app.fragment;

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
import com.umeng.analytics.MobclickAgent;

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

public class IssueListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListener {
    static final String TAG = IssueListFragment.class.getSimpleName();
    /**
     * The package-private views and adapter are written directly by the callbacks and listeners in
     * this package. They stay null until onCreateView runs.
     */
    IssueAdapter adapter;
    LinearLayout resultLayout;
    TextView reasonTitle;
    /**
     * Created with the fragment, so the same listener goes to every adapter that onCreateView
     * builds.
     */
    private IssueActionListener eventListener = new IssueListActionListener(this);
    DownPullRefreshListView listView;
    private View rootView;
    /**
     * True lists sent issues and false lists replied ones. It stays false when no arguments are
     * given.
     */
    boolean showSent;
    ApiClient api;
    /**
     * Holds the last text copied by ListCopyClickListener.
     */
    ClipData clip;

    /**
     * Each factory captures the clicked IssueData, so the response updates the very object the
     * adapter row shows.
     */
    final VoteResponseHandler newVoteCallback(IssueData issueData) {
        return new ListVoteCallback(this, issueData);
    }

    final DeleteResponseHandler newVoteUndoCallback(IssueData issueData) {
        return new ListVoteUndoCallback(this, issueData);
    }

    final DeleteResponseHandler newUpVoteCallback(IssueData issueData) {
        return new ListUpVoteCallback(this, issueData);
    }

    private IssuesResponseHandler newListCallback() {
        return new ListLoadCallback(this);
    }

    final DeleteResponseHandler newDownVoteCallback(IssueData issueData) {
        return new ListDownVoteCallback(this, issueData);
    }

    private void loadIssues() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", AppPreferences.getToken(this.prefs));
        if (this.showSent) {
            this.api.getSentIssues(requestParams, newListCallback());
        } else {
            this.api.getRepliedIssues(requestParams, newListCallback());
        }
    }

    @Override // fm.lele.app.widget.RefreshListener
    public void onRefresh() {
        loadIssues();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The load is skipped when the fragment has no activity.
        if (getActivity() != null) {
            loadIssues();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(false);
        api = appConfig;
        if (getArguments() != null) {
            this.showSent = getArguments().getBoolean("flag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is inflated only once and reused when the view is recreated. The lookups,
        // listeners and a fresh adapter below are set up again each time.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.common_refresh_list_view, viewGroup, false);
        }
        this.resultLayout = (LinearLayout) this.rootView.findViewById(R.id.result_layout);
        this.reasonTitle = (TextView) this.rootView.findViewById(R.id.reason_title);
        this.listView = (DownPullRefreshListView) this.rootView.findViewById(R.id.list_view);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnRefreshListener(this);
        this.adapter = new IssueAdapter(getActivity(), AppPreferences.getToken(this.prefs), this.eventListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemLongClickListener(new ListLongClickListener(this));
        // A reused root may still be attached to its earlier container. Detaching it avoids
        // Android's error when a view that already has a parent is added again.
        ViewGroup viewGroup2 = (ViewGroup) this.rootView.getParent();
        if (viewGroup2 != null) {
            viewGroup2.removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        this.api.cancelRequests();
        super.onDestroy();
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        IssueData issueData = (IssueData) adapterView.getItemAtPosition(position);
        startActivity(new Intent(getActivity(), IssueDetailActivity.class).putExtra("issue", issueData));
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
        // Every resume fetches the list again, including the first one right after
        // onActivityCreated.
        loadIssues();
    }

    @Override
    public void onStop() {
        this.api.cancelRequests();
        super.onStop();
    }
}

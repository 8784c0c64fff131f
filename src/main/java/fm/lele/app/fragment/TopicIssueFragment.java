/*
 * Shows one topic's issues in a pull-to-refresh list. onCreate copies the base class's client,
 * preferences and clipboard and reads the topic argument, and onCreateView builds the list and
 * adapter. onRefresh runs from onActivityCreated and from each onResume; it requests the topic's
 * issues and lets TopicLoadCallback fill the adapter. Row listeners and vote callbacks share this
 * fragment's package-private fields. Each vote callback mutates the IssueData it was given and
 * then calls notifyDataSetChanged.
 */
package fm.lele.app.fragment;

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
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Topic;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.widget.DownPullRefreshListView;
import fm.lele.app.widget.RefreshListener;

/**
 * Lists the issues of one topic, passed in the "topic" argument, most votes first (the hot page of
 * TopicIssueActivity; NewTopicIssueFragment is the new page), with pull-to-refresh, voting and a
 * long-press copy action.
 */
public class TopicIssueFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshListener {
    /**
     * TopicLoadCallback reads this to stop the refresh indicator on both success and failure.
     */
    DownPullRefreshListView listView;
    /**
     * Shown together with reasonTitle when a load returns no issues, and hidden otherwise.
     */
    LinearLayout resultLayout;
    TextView reasonTitle;
    private View rootView;
    static final String TAG = TopicIssueFragment.class.getSimpleName();
    Topic topic;
    /**
     * Rebuilt on every onCreateView; callbacks reach it through this field, so it must be set
     * before a load returns.
     */
    IssueAdapter adapter;
    /**
     * Created once per fragment and handed to each new adapter.
     */
    private IssueActionListener adapterListener = new IssueListListener(this);

    /**
     * The base class's API client, preferences and clipboard under the names this fragment and
     * its listeners use.
     */
    ApiClient apiClient;
    SharedPreferences preferences;
    ClipboardManager clipboardManager;

    /**
     * These factories build callbacks bound to this fragment and one IssueData; IssueListListener
     * picks among them by the row's vote state.
     */
    VoteResponseHandler newVoteResultCallback(IssueData data) {
        return new VoteResultCallback(this, data);
    }

    DeleteResponseHandler newCancelVoteUpCallback(IssueData data) {
        return new CancelVoteUpCallback(this, data);
    }

    DeleteResponseHandler newVoteUpCallback(IssueData data) {
        return new VoteUpCallback(this, data);
    }

    IssuesResponseHandler newLoadCallback() {
        return new TopicLoadCallback(this);
    }

    DeleteResponseHandler newVoteDownCallback(IssueData data) {
        return new VoteDownCallback(this, data);
    }

    /**
     * Needs topic from the arguments and preferences from onCreate; without a topic argument,
     * topic stays null and this call fails.
     */
    @Override
    public void onRefresh() {
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        apiClient.getTopicIssues(params, topic.getTopicId(), newLoadCallback());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the load when no activity is attached.
        if (getActivity() != null) {
            onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any onRefresh, which reads apiClient and preferences.
        apiClient = appConfig;
        preferences = prefs;
        clipboardManager = clipboard;
        setHasOptionsMenu(false);
        if (getArguments() != null) {
            this.topic = (Topic) getArguments().get("topic");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so the layout is inflated only once
        // per fragment.
        if (rootView == null) {
            this.rootView = inflater.inflate(R.layout.common_refresh_list_view, container, false);
        }
        resultLayout = (LinearLayout) rootView.findViewById(R.id.result_layout);
        reasonTitle = (TextView) rootView.findViewById(R.id.reason_title);
        listView = (DownPullRefreshListView) rootView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // The token is read once here; a token saved later reaches the adapter only on the next
        // onCreateView.
        adapter = new IssueAdapter(getActivity(), AppPreferences.getToken(preferences),
                adapterListener);
        listView.setAdapter(adapter);
        // A long press offers copying the issue's text.
        listView.setOnItemLongClickListener(new TopicIssueLongClickListener(this));
        // A reused root may still sit in its old container, and Android rejects adding a view that
        // already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Row items are IssueData objects, and the tapped one is sent whole to the detail screen.
        IssueData data = (IssueData) parent.getItemAtPosition(position);
        startActivity(new Intent(getActivity(), IssueDetailActivity.class)
                .putExtra("issue", data));
    }

    @Override
    public void onResume() {
        // The list is fetched again every time the fragment resumes, including right after the
        // first load from onActivityCreated.
        super.onResume();
        onRefresh();
    }

}

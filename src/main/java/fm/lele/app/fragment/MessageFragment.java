/*
 * Shows the replies the user has received. Each fetch through appConfig.fetchReplies is handled by
 * a ReplyLoadCallback, which saves new issues and replies through the DAOs held here and then
 * fills adapter from the local reply table. Tapping a row opens the related issue, and a long
 * press offers to delete that reply from local storage. Both DAOs are built in onCreate from the
 * inherited database before onCreateView hands issueDao to the adapter.
 */
package fm.lele.app.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.activity.CreditsActivity;
import fm.lele.app.adapter.IssueReplyAdapter;
import fm.lele.app.api.IssueListHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.IssueDao;
import fm.lele.app.data.ReplyDao;
import fm.lele.app.model.IssueImageList;
import com.umeng.analytics.MobclickAgent;

public class MessageFragment extends BaseFragment {
    private static final String TAG = MessageFragment.class.getSimpleName();
    IssueReplyAdapter adapter;
    private ListView listView;
    private NotificationManager notificationManager;
    /**
     * Local store of issue records; ReplyLoadCallback inserts into it and the adapter is given it
     * to read from.
     */
    IssueDao issueDao;
    /**
     * Local reply table, and its findAll result is what the list shows after every load or delete.
     */
    ReplyDao replyDao;
    /**
     * The last list read from replyDao, replaced as a whole after each load or delete rather
     * than edited in place.
     */
    IssueImageList replies;
    LinearLayout resultLayout;
    TextView reasonTitle;

    private IssueListHandler createCallback() {
        return new ReplyLoadCallback(this);
    }

    @Override
    public void refresh() {
        // Each fetch sends an empty RequestParams plus the stored token and gets a fresh ReplyLoadCallback.
        this.appConfig.fetchReplies(new RequestParams(), AppPreferences.getToken(this.prefs), createCallback());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetching here means the first load happens as soon as the activity exists, without
        // waiting for refresh.
        this.appConfig.fetchReplies(new RequestParams(), AppPreferences.getToken(this.prefs), createCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification the app has posted whenever this screen is created.
        this.notificationManager.cancelAll();
        // The DAOs are created here rather than in onCreateView because the adapter built there
        // needs issueDao already set.
        this.issueDao = new IssueDao(this.database);
        this.replyDao = new ReplyDao(this.database);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_message, container, false);
        this.resultLayout = (LinearLayout) contentView.findViewById(R.id.result_layout);
        this.reasonTitle = (TextView) contentView.findViewById(R.id.reason_title);
        this.listView = (ListView) contentView.findViewById(R.id.list_view);
        this.adapter = new IssueReplyAdapter(getActivity(), AppPreferences.getToken(this.prefs), this.issueDao);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new IssueItemClickListener(this));
        this.listView.setOnItemLongClickListener(new IssueItemLongClickListener(this));
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(getActivity(), CreditsActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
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

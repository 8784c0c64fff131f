/*
 * All hot issues: one list of every issue, most votes first (apiClient.getHotIssues =>
 * HotListCallback), opened from DiscoverFragment's global-hot row. A loading dialog shows until the
 * answer comes; with no rows the empty panel says why. Row actions go to GlobalHotItemListener,
 * which gets its vote handlers from the create factories; a long press offers to copy the text
 * (HotItemLongClickListener); a tap opens IssueDetailActivity.
 */
package fm.lele.app.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.a.ah;

import fm.lele.app.R;
import fm.lele.app.adapter.IssueAdapter;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueData;

public class GlobalHotActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    static final String TAG = GlobalHotActivity.class.getSimpleName();

    /**
     * One list adapter under the three names the callbacks use.
     */
    IssueAdapter adapter, issueAdapter, hotAdapter;
    LinearLayout emptyView;
    TextView emptyTitle;
    TextView emptySubtitle;
    ProgressDialog loadingView;
    ClipboardManager clipboard;
    ClipData clipData;

    VoteResponseHandler createNewVoteHandler(IssueData issue) {
        return new HotIssueVoteCallback(this, issue);
    }

    DeleteResponseHandler createCancelVoteHandler(IssueData issue) {
        return new GlobalHotCallback(this, issue);
    }

    DeleteResponseHandler createSwitchToUpHandler(IssueData issue) {
        return new GlobalHotVoteCallback(this, issue);
    }

    DeleteResponseHandler createSwitchToDownHandler(IssueData issue) {
        return new GlobalHotOpposeCallback(this, issue);
    }

    private IssuesResponseHandler createListHandler() {
        return new HotListCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_view);
        actionBar.setTitle(R.string.global_hot);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        emptyView = (LinearLayout) findViewById(R.id.result_layout);
        emptyTitle = (TextView) findViewById(R.id.reason_title);
        emptySubtitle = (TextView) findViewById(R.id.reason_subtitle);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = issueAdapter = hotAdapter = new IssueAdapter(this, AppPreferences.getToken(preferences), new GlobalHotItemListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new HotItemLongClickListener(this));

        loadingView = new ProgressDialog(this);
        loadingView.setMessage(getString(R.string.loading));
        loadingView.show();
        ah params = new ah();
        params.a("token", AppPreferences.getToken(preferences));
        apiClient.getHotIssues(params, createListHandler());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, IssueDetailActivity.class).putExtra("issue", (IssueData) parent.getItemAtPosition(position)));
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
    protected void onDestroy() {
        loadingView.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
    }
}

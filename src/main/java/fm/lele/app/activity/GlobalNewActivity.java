/*
 * All new issues: one list of every issue, newest first (api.getLatestIssues => NewListCallback),
 * opened from DiscoverFragment's global-new row. A loading dialog shows until the answer comes;
 * with no rows the empty panel says why. Row actions go to NewActionListener, which gets its vote
 * callbacks from the create factories; a long press offers to copy the text
 * (NewItemLongClickListener); a tap opens IssueDetailActivity.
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

public class GlobalNewActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    static final String TAG = GlobalNewActivity.class.getSimpleName();

    IssueAdapter adapter;
    LinearLayout emptyView;
    TextView emptyTitle;
    TextView emptySubtitle;
    ProgressDialog loadingView;
    ClipboardManager clipboard;
    ClipData clipData;

    VoteResponseHandler createNewVoteCallback(IssueData issue) {
        return new NewIssueVoteCallback(this, issue);
    }

    DeleteResponseHandler createRemoveVoteCallback(IssueData issue) {
        return new NewDownVoteCallback(this, issue);
    }

    DeleteResponseHandler createSwitchToUpCallback(IssueData issue) {
        return new NewUpVoteSuccessCallback(this, issue);
    }

    DeleteResponseHandler createSwitchToDownCallback(IssueData issue) {
        return new NewDownVoteSuccessCallback(this, issue);
    }

    private IssuesResponseHandler createListCallback() {
        return new NewListCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_view);
        actionBar.setTitle(R.string.global_new);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        emptyView = (LinearLayout) findViewById(R.id.result_layout);
        emptyTitle = (TextView) findViewById(R.id.reason_title);
        emptySubtitle = (TextView) findViewById(R.id.reason_subtitle);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new IssueAdapter(this, AppPreferences.getToken(preferences), new NewActionListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new NewItemLongClickListener(this));

        loadingView = new ProgressDialog(this);
        loadingView.setMessage(getString(R.string.loading));
        loadingView.show();
        ah params = new ah();
        params.a("token", AppPreferences.getToken(preferences));
        api.getLatestIssues(params, createListCallback());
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

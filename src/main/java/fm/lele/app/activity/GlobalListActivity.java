/*
 * What GlobalNewActivity and GlobalHotActivity share: one list of every issue, opened from
 * DiscoverFragment. A loading dialog shows until the answer comes; with no rows the empty panel says
 * why. The subclass gives the title, the adapter with its row listener, the long-press listener and
 * the list request; a tap opens IssueDetailActivity.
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

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.adapter.IssueAdapter;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueData;
import com.umeng.analytics.MobclickAgent;

/**
 * Builds the list screen in onCreate, then asks the subclass for its rows, while the lifecycle
 * methods below close the loading dialog and report the page to analytics. onCreate finds the
 * empty panel, binds the subclass adapter and listeners to the list, shows the loading dialog and
 * calls loadIssues with the stored token. onResume and onPause pair page start and end calls under
 * the subclass name.
 */
abstract class GlobalListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * A string resource id from the subclass constructor, such as R.string.global_hot.
     */
    private final int title;
    IssueAdapter adapter;
    LinearLayout emptyView;
    TextView emptyTitle;
    TextView emptySubtitle;
    ProgressDialog loadingView;
    /**
     * Looked up in onCreate, so it is null before then.
     */
    ClipboardManager clipboard;
    ClipData clipData;

    GlobalListActivity(int title) {
        this.title = title;
    }

    abstract IssueAdapter createAdapter();

    abstract AdapterView.OnItemLongClickListener createLongClickListener();

    /** Asks for the list with params, which hold the token. */
    abstract void loadIssues(RequestParams params);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_view);
        actionBar.setTitle(title);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        emptyView = (LinearLayout) findViewById(R.id.result_layout);
        emptyTitle = (TextView) findViewById(R.id.reason_title);
        emptySubtitle = (TextView) findViewById(R.id.reason_subtitle);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // Called only after super.onCreate has set preferences, because GlobalHotActivity's
        // adapter reads the token from them.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(createLongClickListener());

        loadingView = new ProgressDialog(this);
        loadingView.setMessage(getString(R.string.loading));
        // Shown before the request is sent, so it covers the whole wait.
        loadingView.show();
        RequestParams params = new RequestParams();
        params.put("token", AppPreferences.getToken(preferences));
        loadIssues(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the adapter's rows are IssueData; the tapped issue travels under
        // the extra "issue".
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
        // Dismissed here as well, so a dialog still showing when the screen closes is not left on
        // a destroyed window.
        loadingView.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is the concrete class's simple name, e.g. "GlobalHotActivity", so each
        // list is counted apart.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
}

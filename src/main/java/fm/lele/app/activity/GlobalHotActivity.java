/*
 * All hot issues: every issue, most votes first (apiClient.getHotIssues => HotListCallback), on
 * GlobalListActivity's list. Row actions go to GlobalHotItemListener, which gets its vote handlers
 * from the create factories; a long press offers to copy the text (HotItemLongClickListener).
 */
package fm.lele.app.activity;

import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.adapter.IssueAdapter;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.IssuesResponseHandler;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueData;

public class GlobalHotActivity extends GlobalListActivity {

    static final String TAG = GlobalHotActivity.class.getSimpleName();

    /**
     * The list adapter under the two other names the callbacks use.
     */
    IssueAdapter issueAdapter, hotAdapter;

    public GlobalHotActivity() {
        super(R.string.global_hot);
    }

    VoteResponseHandler createNewVoteHandler(IssueData issue) {
        return new HotIssueVoteCallback(this, issue);
    }

    DeleteResponseHandler createCancelVoteHandler(IssueData issue) {
        return new GlobalHotUnvoteCallback(this, issue);
    }

    DeleteResponseHandler createSwitchToUpHandler(IssueData issue) {
        return new GlobalHotSupportCallback(this, issue);
    }

    DeleteResponseHandler createSwitchToDownHandler(IssueData issue) {
        return new GlobalHotOpposeCallback(this, issue);
    }

    private IssuesResponseHandler createListHandler() {
        return new HotListCallback(this);
    }

    @Override
    IssueAdapter createAdapter() {
        return issueAdapter = hotAdapter = new IssueAdapter(this, AppPreferences.getToken(preferences), new GlobalHotItemListener(this));
    }

    @Override
    AdapterView.OnItemLongClickListener createLongClickListener() {
        return new HotItemLongClickListener(this);
    }

    @Override
    void loadIssues(RequestParams params) {
        apiClient.getHotIssues(params, createListHandler());
    }
}

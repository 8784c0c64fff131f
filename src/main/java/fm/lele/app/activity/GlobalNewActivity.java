/*
 * All new issues: every issue, newest first (api.getLatestIssues => NewListCallback), on
 * GlobalListActivity's list. Row actions go to NewActionListener, which gets its vote callbacks
 * from the create factories; a long press offers to copy the text (NewItemLongClickListener).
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

public class GlobalNewActivity extends GlobalListActivity {

    static final String TAG = GlobalNewActivity.class.getSimpleName();

    /**
     * The title string goes to GlobalListActivity's constructor.
     */
    public GlobalNewActivity() {
        super(R.string.global_new);
    }

    /**
     * Each factory call builds a fresh callback bound to this screen and to the one issue, so each
     * vote answer reaches a handler made for that issue alone.
     */
    VoteResponseHandler createNewVoteCallback(IssueData issue) {
        return new NewIssueVoteCallback(this, issue);
    }

    DeleteResponseHandler createRemoveVoteCallback(IssueData issue) {
        return new NewUnvoteCallback(this, issue);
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
    IssueAdapter createAdapter() {
        // The stored token is read once, when the adapter is made, and the adapter is returned
        // without being kept in a field here.
        return new IssueAdapter(this, AppPreferences.getToken(preferences), new NewActionListener(this));
    }

    @Override
    AdapterView.OnItemLongClickListener createLongClickListener() {
        return new NewItemLongClickListener(this);
    }

    @Override
    void loadIssues(RequestParams params) {
        // Each load gets its own NewListCallback, so overlapping loads answer through separate
        // handlers.
        api.getLatestIssues(params, createListCallback());
    }
}

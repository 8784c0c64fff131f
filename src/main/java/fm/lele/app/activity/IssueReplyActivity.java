/*
 * The replies the user has received, as a screen of its own (the Messages tab shows the same inbox
 * through MessageFragment). onCreate fetches them with a ReplyListCallback, which stores new issues
 * and replies through the DAOs held here and fills replyAdapter from the local reply table. Tapping
 * a row opens its issue; a long press offers to delete the reply from local storage.
 */
package fm.lele.app.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.adapter.IssueReplyAdapter;
import fm.lele.app.api.IssueListHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.IssueDao;
import fm.lele.app.data.ReplyDao;
import fm.lele.app.model.Items;

public class IssueReplyActivity extends BaseActivity {

    static final String TAG = IssueReplyActivity.class.getSimpleName();

    /**
     * Created by ReplyListCallback on first use, from dbHelper.
     */
    IssueDao issueDao;
    ReplyDao replyDao;
    SQLiteDatabase dbHelper;
    Items replies;
    IssueReplyAdapter replyAdapter;
    ListView listView;
    View emptyView;
    TextView emptyText;

    private IssueListHandler createReplyCallback() {
        return new ReplyListCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message);
        dbHelper = database;
        listView = (ListView) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.result_layout);
        emptyText = (TextView) findViewById(R.id.reason_title);
        replyAdapter = new IssueReplyAdapter(this, AppPreferences.getToken(preferences), new IssueDao(dbHelper));
        listView.setAdapter(replyAdapter);
        listView.setOnItemClickListener(new IssueReplyItemClickListener(this));
        listView.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
        apiClient.fetchReplies(new RequestParams(), AppPreferences.getToken(preferences), createReplyCallback());
    }
}

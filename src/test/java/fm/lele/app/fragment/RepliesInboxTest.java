/*
 * Tests the replies inbox on two screens against a local ApiServer. One is the Messages tab of a
 * fully set-up MainActivity, the other is IssueReplyActivity. In the setup, the signed-in user
 * publishes one issue and a neighbour replies to it twice. Each test opens a screen, waits for the
 * asynchronous load to reach two rows, then checks row order, the issue preview, clicks, deletion
 * through the long-press dialog, and the empty state. The static longPress and texts helpers take
 * the list to act on, so they serve both screens.
 */
package fm.lele.app.fragment;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.publish;
import static fm.lele.app.DiscoverSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.activity.IssueReplyActivity;
import fm.lele.app.activity.MainActivity;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.widget.FragmentTabHost;
import server.ApiServer;

/**
 * The replies inbox: MessageFragment on the Messages tab of the real MainActivity, and
 * IssueReplyActivity, the same inbox from another version.
 */
@RunWith(RobolectricTestRunner.class)
public class RepliesInboxTest {

    private ApiServer server;
    private final ApiClient api = ApiClient.getInstance();
    /**
     * The app's shared preferences, where the inbox's unread count is set before loading and read
     * back after.
     */
    private final SharedPreferences prefs = BaseApplication.getInstance().getPreferences();
    private String me;
    private String neighbour;
    private String issueId;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        neighbour = ApiTestSupport.newUser(server, "13700000002");
        me = ApiTestSupport.signedIn(server, "13700000001");
        // The issue is published by the signed-in user, so both replies from the neighbour land in
        // that user's inbox.
        issueId = publish(me, "楼下垃圾没人收", null);
        reply(neighbour, issueId, "物业说明天收");
        reply(neighbour, issueId, "已经收走了");
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void inboxTabShowsRepliesNewestFirstAndClearsTheUnreadCount() throws Exception {
        // The count is set to 2 in advance so the test can see that opening the inbox resets it to
        // 0.
        AppPreferences.setUnreadCount(prefs, 2);
        ListView list = openInbox();

        waitFor(() -> list.getAdapter().getCount() == 2);
        // The later reply comes first. Every row previews the same issue body, because both
        // replies answer one issue.
        assertEquals(Arrays.asList("已经收走了", "物业说明天收"), texts(list, R.id.body));
        assertEquals(Arrays.asList("楼下垃圾没人收", "楼下垃圾没人收"), texts(list, R.id.text));
        assertEquals(0, AppPreferences.getUnreadCount(prefs));
    }

    @Test
    public void aRowReusedForAReplyWhoseIssueIsNotStoredShowsNoPreview() throws Exception {
        ListView list = openInbox();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0 is rendered once to get a view that shows a preview. After the stored issues are
        // deleted, reusing that view for row 1 must hide the preview instead of keeping the old
        // text.
        View row = list.getAdapter().getView(0, null, list);
        BaseApplication.getInstance().getDatabase().delete("t_issue", null, null);
        assertEquals(View.GONE, list.getAdapter().getView(1, row, list).findViewById(R.id.text).getVisibility());
    }

    @Test
    public void tappingAReplyOpensItsIssue() throws Exception {
        ListView list = openInbox();
        waitFor(() -> list.getAdapter().getCount() == 2);

        list.performItemClick(null, 1, 1);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), started.getComponent().getClassName());
        // The started IssueDetailActivity gets the issue id and a source extra naming the inbox.
        assertEquals(issueId, started.getStringExtra("issue_id"));
        assertEquals("IssueReply", started.getStringExtra("source"));
    }

    @Test
    public void aReplyDeletedFromTheInboxStaysDeletedWhenNewRepliesArrive() throws Exception {
        ListView list = openInbox();
        waitFor(() -> list.getAdapter().getCount() == 2);

        longPress(list, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        // Confirming on row 0 removes the newer reply, leaving only the first one.
        longPress(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("物业说明天收"), texts(list, R.id.body));

        // A new reply comes in: the badge push makes MainActivity count and reload the inbox.
        reply(neighbour, issueId, "谢谢反馈");
        // The badge extra of 1 is what makes MainActivity count the new reply and reload. The
        // final assertion shows that the deleted reply does not come back with the reload.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("fm.lele.app.activity.NOTELIST_ACTION").putExtra("badge", 1));
        waitFor(() -> texts(list, R.id.body).contains("谢谢反馈"));
        assertEquals(Arrays.asList("谢谢反馈", "物业说明天收"), texts(list, R.id.body));
    }

    @Test
    public void issueReplyActivityShowsTheSameInbox() throws Exception {
        // The database is reopened before building the screen, so the activity reads the same
        // store the setup's data reached.
        BaseApplication.getInstance().reopenDatabase();
        IssueReplyActivity screen = Robolectric.buildActivity(IssueReplyActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);

        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("已经收走了", "物业说明天收"), texts(list, R.id.body));

        // Here row 1, the older reply, is deleted, so only the newer one remains.
        longPress(list, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("已经收走了"), texts(list, R.id.body));
    }

    @Test
    public void anEmptyInboxSaysSoOnBothScreens() throws Exception {
        // A user signed in freshly has published nothing, so the inbox gets no replies.
        ApiTestSupport.signedIn(server, "13700000003");
        ListView list = openInbox();
        // The empty-state title sits beside the list in its parent view, not inside the list.
        TextView reason = (TextView) ((View) list.getParent()).findViewById(R.id.reason_title);

        waitFor(() -> "还没有收到回复".contentEquals(reason.getText()));
        assertEquals(0, list.getAdapter().getCount());

        IssueReplyActivity screen = Robolectric.buildActivity(IssueReplyActivity.class).setup().get();
        TextView empty = (TextView) screen.findViewById(R.id.reason_title);
        // The second screen shows its own, different empty text for the same empty inbox.
        waitFor(() -> "您还没有消息".contentEquals(empty.getText()));
    }

    /** The real MainActivity with its Messages tab chosen; returns the inbox list. */
    private ListView openInbox() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Tab index 1 is the Messages tab, whose fragment is registered under the main_tab_3
        // string as its tag.
        tabs.setCurrentTab(1);
        String tag = main.getString(R.string.main_tab_3);
        // Switching tabs does not attach the fragment and build its view at once, so the wait
        // covers both before the list is looked up.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (ListView) main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list_view);
    }

    private static AlertDialog longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }
}

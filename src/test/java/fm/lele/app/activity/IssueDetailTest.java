package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.publish;
import static fm.lele.app.DiscoverSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.IssueResponseHandler;
import fm.lele.app.api.ReplyCountHandler;
import fm.lele.app.data.ThreadStore;
import fm.lele.app.model.IssueData;
import server.ApiServer;

/**
 * The issue screen against the API stand-in: reading an issue and its replies, voting, replying,
 * deleting, reporting, chatting with the author and copying text.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDetailTest {

    private ApiServer server;
    /**
     * Token stored in preferences by signedIn, so the screen treats issues and replies seeded with
     * it as the viewer's own.
     */
    private String me;
    /**
     * Token of a user who is not the viewer; issues published with it belong to someone else as
     * far as the screen is concerned.
     */
    private String author;
    /**
     * Token of a third user, used for replies by someone who is neither the viewer nor the issue's
     * author.
     */
    private String other;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        author = ApiTestSupport.newUser(server, "13900000001");
        other = ApiTestSupport.newUser(server, "13900000002");
        // Only this call stores a token and phone; the two newUser calls above leave the
        // preferences untouched.
        me = ApiTestSupport.signedIn(server, "13900000003");
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    // ---- seeding through ApiClient

    // ---- the screen as the user sees it

    static IssueDetailActivity openIssue(String issueId) throws Exception {
        // Passing only the id makes the screen fetch the issue, and the adapter appearing shows
        // that the answer was handled.
        IssueDetailActivity screen = Robolectric.buildActivity(IssueDetailActivity.class,
                new Intent().putExtra("issue_id", issueId)).setup().get();
        waitFor(() -> list(screen).getAdapter() != null);
        return screen;
    }

    static ListView list(IssueDetailActivity screen) {
        return (ListView) screen.findViewById(R.id.list_view);
    }

    static View row(IssueDetailActivity screen, int position) {
        ListView list = list(screen);
        // Builds the row from the adapter with no convert view, so any position can be read
        // without laying the list out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The reply bodies shown under the issue, top to bottom. */
    static String replies(IssueDetailActivity screen) {
        StringBuilder out = new StringBuilder();
        // Starts at 1 to skip the issue row and joins the bodies with a bar: two replies give
        // "a|b", and no replies give an empty string.
        for (int k = 1; k < list(screen).getAdapter().getCount(); k++) {
            out.append(k > 1 ? "|" : "").append(text(row(screen, k), R.id.body));
        }
        return out.toString();
    }

    static void clickRow(IssueDetailActivity screen, int position) {
        // The position is also passed as the row id, which is what the screen's click handler
        // receives.
        list(screen).performItemClick(row(screen, position), position, position);
    }

    static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    static List<String> items(AlertDialog dialog) {
        CharSequence[] items = shadowOf(dialog).getItems();
        // A dialog without list items gives an empty list instead of failing on null.
        String[] out = new String[items == null ? 0 : items.length];
        for (int k = 0; k < out.length; k++) {
            out[k] = items[k].toString();
        }
        return Arrays.asList(out);
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click runs any work the button posted to the main looper before the
        // test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void chooseItem(AlertDialog dialog, int item) {
        shadowOf(dialog).clickOnItem(item);
        // Same idle as in press, so a dialog or request started by the item is in place before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toastSays(String text) throws Exception {
        // Waits for the exact text, because an earlier toast may still be the latest one when this
        // is called.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- jobs

    @Test
    public void theIssueShowsWithItsRepliesInOrder() throws Exception {
        String issue = publish(author, "路口的灯坏了", null);
        reply(other, issue, "第一条回复");
        // opened from a list row, which holds the issue as it was when the list loaded
        AtomicReference<IssueData> row = new AtomicReference<>();
        ApiClient.getInstance().getIssue(new RequestParams(), issue, new IssueResponseHandler() {
            @Override
            public void onIssueLoaded(IssueData loaded) {
                row.set(loaded);
            }
        });
        waitFor(() -> row.get() != null);
        reply(author, issue, "第二条回复");

        // The assertions below require the count 2 and both replies, which the passed data alone
        // does not hold.
        IssueDetailActivity screen = Robolectric.buildActivity(IssueDetailActivity.class,
                new Intent().putExtra("issue", row.get())).setup().get();
        waitFor(() -> list(screen).getAdapter() != null);

        assertEquals("路口的灯坏了", text(row(screen, 0), R.id.text));
        assertEquals("2条回复", text(row(screen, 0), R.id.reply_count));
        assertEquals("第一条回复|第二条回复", replies(screen));
        // Row 1 is by another user and hides reply_count; row 2 is by the issue's author and shows
        // the author label in that view.
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.reply_count).getVisibility());
        assertEquals("楼主", text(row(screen, 2), R.id.reply_count));
        // The no-reply subtitle stays hidden because the issue has replies.
        assertEquals(View.GONE, screen.findViewById(R.id.reason_subtitle).getVisibility());
        // someone else's issue: "more" is offered, delete is not
        assertTrue(screen.firstActionItem.isVisible());
        assertFalse(screen.secondActionItem.isVisible());
    }

    @Test
    public void anIssueWithoutRepliesSaysSoAndOpeningFromANoticeMarksItRead() throws Exception {
        String issue = publish(me, "谁家的狗丢了", null);
        IssueDetailActivity screen = openIssue(issue);
        assertEquals("还没有回复，快来说两句吧", text(screen.getWindow().getDecorView(), R.id.reason_subtitle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reason_subtitle).getVisibility());
        // the owner gets delete instead of "more"
        assertFalse(screen.firstActionItem.isVisible());
        assertTrue(screen.secondActionItem.isVisible());

        // The reply by other gives me, as the issue's owner, one unread notice.
        String replyId = reply(other, issue, "在我这里");
        assertEquals(1, unread(me));
        // Opening with reply_id, as a notice does, must bring me's unread count down to zero.
        Robolectric.buildActivity(IssueDetailActivity.class,
                new Intent().putExtra("issue_id", issue).putExtra("reply_id", replyId)).setup();
        // unread goes through waitFor, which idles the main looper on each turn, so the screen's
        // mark-read request can finish inside this loop; the deadline caps it at ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (unread(me) != 0) {
            assertTrue("the notice was not marked read", System.currentTimeMillis() < deadline);
        }
    }

    private static int unread(String token) throws Exception {
        AtomicReference<Integer> count = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("token", token);
        ApiClient.getInstance().getReplyCount(params, new ReplyCountHandler() {
            @Override
            public void handleReplyCount(int replies) {
                count.set(replies);
            }
        });
        waitFor(() -> count.get() != null);
        return count.get();
    }

    @Test
    public void votingOnTheIssueNewSwitchAndCancelShowInTheCount() throws Exception {
        String issue = publish(author, "小区门口在修路", null);
        IssueDetailActivity screen = openIssue(issue);
        View header = row(screen, 0);

        String[][] steps = {{"up", "1"}, {"down", "-1"}, {"up", "1"}, {"up", "0"}, {"down", "-1"}};
        for (String[] step : steps) {
            header.findViewById("up".equals(step[0]) ? R.id.up : R.id.down).performClick();
            // Each step waits on the header's shown count before the next tap, so the taps never
            // overlap with a pending answer.
            waitFor(() -> step[1].equals(text(header, R.id.vote_count)));
        }

        // the stand-in kept the down vote: a fresh screen shows it
        assertEquals("-1", text(row(openIssue(issue), 0), R.id.vote_count));
    }

    @Test
    public void votingOnAReplyNewSwitchAndCancelShowInItsRow() throws Exception {
        String issue = publish(author, "停车位不够", null);
        reply(other, issue, "同意");
        IssueDetailActivity screen = openIssue(issue);

        // Starting from 0: down gives -1, up switches to 1, down switches to -1, down again
        // withdraws to 0, and up leaves 1 for the fresh screen to show.
        String[][] steps = {{"down", "-1"}, {"up", "1"}, {"down", "-1"}, {"down", "0"}, {"up", "1"}};
        for (String[] step : steps) {
            // The row is rebuilt from the adapter on every step, so the count read reflects the
            // adapter's current data.
            row(screen, 1).findViewById("up".equals(step[0]) ? R.id.up : R.id.down).performClick();
            waitFor(() -> step[1].equals(text(row(screen, 1), R.id.vote_count)));
        }

        assertEquals("1", text(row(openIssue(issue), 1), R.id.vote_count));
    }

    @Test
    public void aReplyIsSentAndAnEmptyOneIsNot() throws Exception {
        String issue = publish(author, "周末有集市", null);
        reply(other, issue, "几点开始");
        IssueDetailActivity screen = openIssue(issue);
        EditText input = (EditText) screen.findViewById(R.id.reply_text);

        // With the box empty the toast is checked at once with no wait, so the check has to happen
        // before any request is made.
        screen.findViewById(R.id.send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("九点");
        screen.findViewById(R.id.send).performClick();
        // After success the box must be cleared and send enabled again for the next reply.
        toastSays("评论发送成功");
        assertEquals("", input.getText().toString());
        assertTrue(screen.findViewById(R.id.send).isEnabled());
        // the new reply is put at the top of the list
        assertEquals("九点|几点开始", replies(screen));
        // the stand-in got one reply, not an empty one as well
        assertEquals("几点开始|九点", replies(openIssue(issue)));

        // the issue deleted meanwhile: the reply is refused, kept in the box, and may be sent again
        AtomicReference<String> deleted = new AtomicReference<>();
        ApiClient.getInstance().deleteIssue(author, issue, new DeleteResponseHandler() {
            @Override
            public void onMessage(String message) {
                deleted.set(message);
            }
        });
        waitFor(() -> deleted.get() != null);
        input.setText("还有吗");
        screen.findViewById(R.id.send).performClick();
        // send is disabled while the request is out. After the refusal it is enabled again, the
        // text stays in the box, and the list keeps its two replies.
        assertFalse(screen.findViewById(R.id.send).isEnabled());
        toastSays("请求出错，请稍后重试");
        assertEquals("还有吗", input.getText().toString());
        assertTrue(screen.findViewById(R.id.send).isEnabled());
        assertEquals("九点|几点开始", replies(screen));
    }

    @Test
    public void ownReplyCanBeDeletedButAnotherUsersReplyCannot() throws Exception {
        String issue = publish(author, "楼上装修太吵", null);
        reply(other, issue, "确实吵");
        // DiscoverSupport.reply pauses briefly after each reply, so other's reply is row 1 and
        // me's is row 2 in this oldest-first list.
        reply(me, issue, "我也觉得");
        IssueDetailActivity screen = openIssue(issue);

        // another user's reply offers only reporting
        clickRow(screen, 1);
        AlertDialog options = latestDialog();
        // Another user's reply gives an untitled dialog with one report item.
        assertEquals("", title(options));
        assertEquals(Arrays.asList("举报"), items(options));

        clickRow(screen, 2);
        // Clicking one's own reply goes straight to the delete confirmation.
        AlertDialog confirm = latestDialog();
        assertEquals("确定要删除吗？", title(confirm));
        // Cancelling must leave both replies in place.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("确实吵|我也觉得", replies(screen));

        clickRow(screen, 2);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        toastSays("删除成功");
        waitFor(() -> "确实吵".equals(replies(screen)));
        assertEquals("确实吵", replies(openIssue(issue)));
    }

    @Test
    public void reportingAReplySendsTheOnlyOptionAndThanksTheUser() throws Exception {
        String issue = publish(author, "有人乱扔垃圾", null);
        reply(other, issue, "广告：低价出售");
        IssueDetailActivity screen = openIssue(issue);

        clickRow(screen, 1);
        // Item 0 is the single report item, which leads to a confirmation dialog.
        chooseItem(latestDialog(), 0);
        AlertDialog confirm = latestDialog();
        assertEquals("确定要举报吗？", title(confirm));
        // This first round is cancelled; the report is sent only on the second round.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);

        clickRow(screen, 1);
        chooseItem(latestDialog(), 0);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        toastSays("感谢举报，我们会尽快处理");
        // the report is kept on the issue shown, so "more" now offers a chat with the author
        shadowOf(screen).clickMenuItem(R.id.menu_more);
        // The chat item replaces the report item, so the screen shows the issue as already
        // reported by the viewer.
        assertEquals(Arrays.asList("私信作者"), items(latestDialog()));
    }

    @Test
    public void reportingTheIssueIsRecordedAndThenTheAuthorCanBeMessaged() throws Exception {
        String issue = publish(author, "这家店卖假货", null);
        IssueDetailActivity screen = openIssue(issue);

        shadowOf(screen).clickMenuItem(R.id.menu_more);
        AlertDialog options = latestDialog();
        // Before any report, "more" on someone else's issue offers the single report item.
        assertEquals(Arrays.asList("举报"), items(options));
        chooseItem(options, 0);
        AlertDialog confirm = latestDialog();
        assertEquals("确定要举报吗？", title(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        toastSays("感谢举报，我们会尽快处理");

        // a fresh screen knows of the report: "more" offers the chat
        IssueDetailActivity again = openIssue(issue);
        shadowOf(again).clickMenuItem(R.id.menu_more);
        AlertDialog chat = latestDialog();
        assertEquals(Arrays.asList("私信作者"), items(chat));
        chooseItem(chat, 0);
        // The chat screen starts only after an answer, so the test waits for an intent to be
        // recorded and then takes it.
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(NoteListActivity.class.getName(), next.getComponent().getClassName());
        String thread = next.getStringExtra("thread_id");
        assertNotNull(thread);
        // both members are kept for the note list
        ThreadStore store = new ThreadStore(BaseApplication.getInstance().getDatabase());
        // The thread id from the intent is looked up in the app database through ThreadStore.
        assertEquals(2, store.getThreads(thread).size());
        NoteListActivity notes = Robolectric.buildActivity(NoteListActivity.class, next).setup().get();
        // NoteListActivity reads the thread_id extra into threadId.
        assertEquals(thread, notes.threadId);
    }

    @Test
    public void theIssueAndAReplyTextCanBeCopied() throws Exception {
        String issue = publish(author, "电梯又坏了", null);
        reply(other, issue, "报修电话 12345");
        IssueDetailActivity screen = openIssue(issue);
        ListView list = list(screen);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // Calls the long-click listener directly; position and id are both 0 for the issue row.
        list.getOnItemLongClickListener().onItemLongClick(list, row(screen, 0), 0, 0);
        AlertDialog copy = latestDialog();
        assertEquals(Arrays.asList("复制文字"), items(copy));
        chooseItem(copy, 0);
        assertEquals("电梯又坏了", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Row 1 is the reply, whose body is the text its copy item puts on the clipboard.
        list.getOnItemLongClickListener().onItemLongClick(list, row(screen, 1), 1, 1);
        chooseItem(latestDialog(), 0);
        assertEquals("报修电话 12345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- branches

    @Test
    public void aDeletedOriginalCannotBeCommentedOn() throws Exception {
        // An id that no seeded issue has, together with a source extra, makes the load fail
        // through the deleted-original branch.
        IssueDetailActivity screen = Robolectric.buildActivity(IssueDetailActivity.class,
                new Intent().putExtra("issue_id", "i999").putExtra("source", "i1")).setup().get();
        // "more" offers nothing while no issue is loaded
        shadowOf(screen).clickMenuItem(R.id.menu_more);
        // No dialog has been shown in this test, so a null latest dialog shows that "more" did
        // nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        toastSays("原文已经被删除");
        assertFalse(screen.firstActionItem.isVisible());
        assertFalse(screen.secondActionItem.isVisible());
        // With the original gone, send must be refused with its own message and without a wait.
        screen.findViewById(R.id.send).performClick();
        assertEquals("原文已经被删除，不能再评论", ShadowToast.getTextOfLatestToast());

        // an answer without the issue body ends the same way
        Robolectric.buildActivity(IssueDetailActivity.class, new Intent().putExtra("source", "i1")).setup().get()
                .createIssueHandler().onIssueLoaded(new IssueData());
        assertEquals("原文已经被删除", ShadowToast.getTextOfLatestToast());

        // without a source the failure is told as a request error
        Robolectric.buildActivity(IssueDetailActivity.class, new Intent().putExtra("issue_id", "i999")).setup();
        // Without a source extra, the same failed load is reported as a plain request error.
        toastSays("请求出错，请稍后重试");
    }

    @Test
    public void theOwnerDeletesTheIssueAndTheListsAreToldToRefresh() throws Exception {
        // The issue is published by me, so the screen offers delete for it.
        String issue = publish(me, "已经找到了，谢谢大家", null);
        IssueDetailActivity screen = openIssue(issue);

        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        AlertDialog confirm = latestDialog();
        assertEquals("确定要删除吗？", title(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The screen finishes only after the delete answer arrives, so the test waits on
        // isFinishing before checking the toast.
        waitFor(screen::isFinishing);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        boolean told = false;
        // Scans every broadcast sent during the test; one with the ISSUEPUBLIC action is enough.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "fm.lele.app.activity.ISSUEPUBLIC".equals(sent.getAction());
        }
        assertTrue(told);
        // Reopening the deleted issue by id must now fail with the request error.
        Robolectric.buildActivity(IssueDetailActivity.class, new Intent().putExtra("issue_id", issue)).setup();
        toastSays("请求出错，请稍后重试");
    }
}

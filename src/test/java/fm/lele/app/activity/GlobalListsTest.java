package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.longPress;
import static fm.lele.app.DiscoverSupport.publish;
import static fm.lele.app.DiscoverSupport.row;
import static fm.lele.app.DiscoverSupport.tapVote;
import static fm.lele.app.DiscoverSupport.voteUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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
import org.robolectric.shadows.ShadowToast;

import fm.lele.app.ApiTestSupport;
import fm.lele.app.DiscoverSupport;
import fm.lele.app.R;
import fm.lele.app.model.IssueData;
import server.ApiServer;

/**
 * The all-issues lists opened from the discover tab (GlobalNewActivity, GlobalHotActivity) and a
 * topic's issues (TopicIssueActivity), against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalListsTest {

    private ApiServer server;
    /**
     * Token that signedIn stored in the app's preferences; every issue the tests publish is
     * authored with it.
     */
    private String token;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        token = ApiTestSupport.signedIn(server, "13900000001");
    }

    @After
    public void stop() throws Exception {
        // stopServer first waits until the client's thread pool has no active request, so an
        // answer from this test cannot arrive in the next one.
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void globalHotListsTheMostVotedFirstAndGlobalNewTheNewestFirst() throws Exception {
        // The first issue is the older one. A second user's up vote gives it one vote, so the hot
        // list must put it above the newer issue with zero votes, while the new list puts the
        // newer one first.
        String older = publish(token, "老小区加装电梯", null);
        publish(token, "菜场搬迁了", null);
        // newUser signs the voter up without storing its token, so the app's stored user stays the
        // one from start.
        voteUp(ApiTestSupport.newUser(server, "13900000002"), older);

        ListView hot = list(Robolectric.buildActivity(GlobalHotActivity.class).setup().get());
        // The later row appearing shows the list has loaded. indexOfChild then compares laid-out
        // children, where a smaller index is higher on screen.
        waitFor(() -> row(hot, "菜场搬迁了") != null);
        assertTrue(hot.indexOfChild(row(hot, "老小区加装电梯")) < hot.indexOfChild(row(hot, "菜场搬迁了")));
        assertEquals("1", fm.lele.app.DiscoverSupport.votes(hot, "老小区加装电梯"));

        ListView latest = list(Robolectric.buildActivity(GlobalNewActivity.class).setup().get());
        waitFor(() -> row(latest, "老小区加装电梯") != null);
        assertTrue(latest.indexOfChild(row(latest, "菜场搬迁了")) < latest.indexOfChild(row(latest, "老小区加装电梯")));
    }

    @Test
    public void aVoteOnGlobalHotChangesTheRowAndTheTextCanBeCopied() throws Exception {
        publish(token, "路灯不亮", null);
        ListView hot = list(Robolectric.buildActivity(GlobalHotActivity.class).setup().get());
        waitFor(() -> row(hot, "路灯不亮") != null);
        // The row starts at 0 with no vote from the signed-in user, which is what voteCycle's
        // expected counts assume.
        voteCycle(hot, "路灯不亮");
        assertCopies(hot, "路灯不亮", "路灯不亮");
        assertOpens(hot, "路灯不亮");
    }

    @Test
    public void aVoteOnAnIssueDeletedMeanwhileIsRefusedAndTheRowStays() throws Exception {
        String id = publish(token, "井盖丢了", null);
        ListView hot = list(Robolectric.buildActivity(GlobalHotActivity.class).setup().get());
        waitFor(() -> row(hot, "井盖丢了") != null);
        DiscoverSupport.deleteIssue(token, id);
        row(hot, "井盖丢了").findViewById(R.id.up).performClick();
        // Waits for any toast, then checks that its text is toast__1 and that the row's count
        // stayed at 0.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast__1), ShadowToast.getTextOfLatestToast());
        assertEquals("0", DiscoverSupport.votes(hot, "井盖丢了"));
    }

    @Test
    public void aVoteOnGlobalNewChangesTheRowAndTheTextCanBeCopied() throws Exception {
        publish(token, "快递柜满了", null);
        ListView latest = list(Robolectric.buildActivity(GlobalNewActivity.class).setup().get());
        waitFor(() -> row(latest, "快递柜满了") != null);
        voteCycle(latest, "快递柜满了");
        assertCopies(latest, "快递柜满了", "快递柜满了");
        assertOpens(latest, "快递柜满了");
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        // Nothing is published, so the answer is empty; the result layout turning visible is the
        // sign that loading has finished.
        GlobalHotActivity hot = Robolectric.buildActivity(GlobalHotActivity.class).setup().get();
        View empty = hot.findViewById(R.id.result_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Once the empty state shows, the loading view must be hidden and the title must read
        // no_result_title.
        assertTrue(!hot.loadingView.isShowing());
        assertEquals(hot.getString(R.string.no_result_title), ((TextView) hot.findViewById(R.id.reason_title)).getText().toString());
    }

    @Test
    public void aTopicInARowOpensTheTopicWhoseIssuesAreThoseWithIt() throws Exception {
        // Two issues carry the #wifi# topic and one does not. The older wifi issue gets one up
        // vote, so the topic's hot page puts it first and its new page puts the newer wifi issue
        // first.
        String older = publish(token, "#wifi# 三楼没信号", null);
        publish(token, "停电了", null);
        publish(token, "#wifi# 密码改了", null);
        voteUp(ApiTestSupport.newUser(server, "13900000003"), older);
        ListView all = list(Robolectric.buildActivity(GlobalNewActivity.class).setup().get());
        waitFor(() -> row(all, "三楼没信号") != null);

        TextView text = (TextView) row(all, "三楼没信号").findViewById(R.id.text);
        // The topic in the row text is a ClickableSpan. Clicking the first span records the
        // started intent instead of launching it, so the test builds TopicIssueActivity from that
        // intent.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[0].onClick(text);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicIssueActivity.class.getName(), opened.getComponent().getClassName());

        TopicIssueActivity topic = Robolectric.buildActivity(TopicIssueActivity.class, opened).setup().get();
        assertEquals("#wifi#", topic.getActionBar().getTitle().toString());
        // Both page fragments are set only after setup returns, so the test waits for both fields
        // before it reads their lists.
        waitFor(() -> topic.newIssueFragment != null && topic.hotIssueFragment != null);
        ListView latest = pageList(topic.newIssueFragment);
        ListView hot = pageList(topic.hotIssueFragment);
        // Each page must hold both wifi issues and leave out the issue without the topic.
        for (ListView page : new ListView[]{latest, hot}) {
            waitFor(() -> row(page, "三楼没信号") != null && row(page, "密码改了") != null);
            assertNull(row(page, "停电了"));
        }
        assertTrue(latest.indexOfChild(row(latest, "密码改了")) < latest.indexOfChild(row(latest, "三楼没信号")));
        assertTrue(hot.indexOfChild(row(hot, "三楼没信号")) < hot.indexOfChild(row(hot, "密码改了")));
    }

    @Test
    public void aVoteOnATopicPageChangesTheRowAndTheTextCanBeCopied() throws Exception {
        publish(token, "#park# 草坪该修了", null);
        ListView latest = list(Robolectric.buildActivity(GlobalNewActivity.class).setup().get());
        waitFor(() -> row(latest, "草坪该修了") != null);
        TextView text = (TextView) row(latest, "草坪该修了").findViewById(R.id.text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicIssueActivity topic = Robolectric.buildActivity(TopicIssueActivity.class, opened).setup().get();
        waitFor(() -> topic.hotIssueFragment != null);
        ListView hot = pageList(topic.hotIssueFragment);
        waitFor(() -> row(hot, "草坪该修了") != null);
        voteCycle(hot, "草坪该修了");
        // Copying yields the whole body including its topic prefix, while the row search matches
        // only the part after it.
        assertCopies(hot, "草坪该修了", "#park# 草坪该修了");
        assertOpens(hot, "草坪该修了");
    }

    /** New up, switch to down, withdraw down, new down, switch to up, withdraw up. */
    static void voteCycle(ListView list, String text) throws Exception {
        // Each tapVote waits until the row shows the given count, and settles the looper before
        // tapping so earlier answers have landed.
        tapVote(list, text, true, "1");
        tapVote(list, text, false, "-1");
        tapVote(list, text, false, "0");
        tapVote(list, text, false, "-1");
        tapVote(list, text, true, "1");
        tapVote(list, text, true, "0");
    }

    /** Long-presses the row of text and picks copy: the clipboard holds the issue's text. */
    static void assertCopies(ListView list, String text, String copied) {
        // Item 0 of the long-press dialog is copy. The clipboard must hold a primary clip before
        // its first item's text is compared with copied.
        longPress(list, text);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals(copied, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Taps the row of text: the issue's detail screen opens with that issue. */
    static void assertOpens(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        // performItemClick runs the list's item click listener with the row's position and id, as
        // a tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), opened.getComponent().getClassName());
        // endsWith rather than equals lets a row whose body begins with a topic still match its
        // shorter search text.
        assertTrue(((IssueData) opened.getSerializableExtra("issue")).getIssue().getText().endsWith(text));
    }

    static ListView list(Activity activity) {
        // The list screens and the topic pages all use the same list_view id.
        return (ListView) activity.findViewById(R.id.list_view);
    }

    /**
     * Topic pages are support-library fragments, so their list is looked up under the fragment's
     * own view rather than the activity's.
     */
    static ListView pageList(android.support.v4.app.Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.list_view);
    }
}

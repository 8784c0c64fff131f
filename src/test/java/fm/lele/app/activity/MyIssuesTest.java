/*
 * Opens the screen of issues the signed-in user posted and the screen of issues the user replied
 * to. Each screen has a new page and a hot page, and both are checked against issues the test
 * first creates through DiscoverSupport on a fresh ApiServer. Each test seeds data, builds the
 * screen, gets both pages' ListViews through pages(), and waits for rows or for the empty-state
 * message. reason() and visible() read that message from the ListView's parent layout. Row taps
 * are checked through the intents next() returns, and vote and copy checks are reused from
 * GlobalListsTest.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.publish;
import static fm.lele.app.DiscoverSupport.reply;
import static fm.lele.app.DiscoverSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.DiscoverSupport;
import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Poi;
import server.ApiServer;

/**
 * My posts (IssueSendedActivity) and the issues I replied to (IssueReplyedActivity), each a pager
 * of NewIssueListFragment (new) and IssueListFragment (hot), against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIssuesTest {

    private ApiServer server;
    private String token;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        // Every screen in these tests loads for this user's token.
        token = ApiTestSupport.signedIn(server, "13600000001");
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void myTwoPostsShowOnBothPagesAndAnotherUsersDoNot() throws Exception {
        publish(token, "楼道灯坏了", null);
        publish(token, "谁家的猫", null);
        // A post by another user, which neither page may list.
        publish(ApiTestSupport.newUser(server, "13600000002"), "别人的帖子", null);
        IssueSendedActivity screen = Robolectric.buildActivity(IssueSendedActivity.class).setup().get();
        assertEquals("我发的帖子", screen.getActionBar().getTitle().toString());
        // Each page is checked on its own: both of the user's posts must appear and the other
        // user's must not.
        for (ListView page : pages(screen.newIssueFragment, screen.hotIssueFragment)) {
            waitFor(() -> row(page, "楼道灯坏了") != null && row(page, "谁家的猫") != null);
            assertNull(row(page, "别人的帖子"));
        }
    }

    @Test
    public void anIssueAppearsUnderRepliedAfterReplyingToIt() throws Exception {
        String other = ApiTestSupport.newUser(server, "13600000003");
        String asked = publish(other, "哪里修鞋", null);
        publish(other, "没回复的", null);
        ActivityController<IssueReplyedActivity> controller = Robolectric.buildActivity(IssueReplyedActivity.class).setup();
        IssueReplyedActivity screen = controller.get();
        assertEquals("我回复的帖子", screen.getActionBar().getTitle().toString());
        ListView[] pages = pages(screen.newIssueFragment, screen.hotIssueFragment);
        for (ListView page : pages) {
            // Before any reply exists, each page shows the not-replied message inside a visible
            // result layout.
            waitFor(() -> "您还没有回复过帖子".equals(reason(page)) && visible(page));
        }
        ApiTestSupport.settle();

        // The reply is made through the API behind the open screen's back, so the screen must
        // learn of it by reloading.
        reply(token, asked, "菜场门口");
        // Only a pause and a resume separate the empty state from the row awaited below, so the
        // pages are expected to reload on resume.
        controller.pause().resume();
        for (ListView page : pages) {
            waitFor(() -> row(page, "哪里修鞋") != null);
            assertNull(row(page, "没回复的"));
            // Once rows arrive, the empty-state layout is GONE, not merely left showing its old
            // text.
            assertEquals(View.GONE, ((View) page.getParent()).findViewById(R.id.result_layout).getVisibility());
        }
    }

    @Test
    public void aVoteOnEitherPageChangesTheRowAndTheTextCanBeCopied() throws Exception {
        publish(token, "电梯又停了", null);
        IssueSendedActivity screen = Robolectric.buildActivity(IssueSendedActivity.class).setup().get();
        for (ListView page : pages(screen.newIssueFragment, screen.hotIssueFragment)) {
            waitFor(() -> row(page, "电梯又停了") != null);
            ApiTestSupport.settle();
            // Runs the same vote and copy checks used for the global lists, once on each page.
            GlobalListsTest.voteCycle(page, "电梯又停了");
            GlobalListsTest.assertCopies(page, "电梯又停了", "电梯又停了");
        }
    }

    @Test
    public void aRowOpensItsIssueWhichShowsAfterMyPostsStopsAndItsPictureAndPlace() throws Exception {
        String poi = DiscoverSupport.createPoi(token, "花园小区", DiscoverSupport.LAT, DiscoverSupport.LNG);
        // The issue gets an uploaded picture and a place, so its row has both an image and a place
        // to tap.
        String id = PoiDetailTest.publishWithPicture(token, "小区门口施工", poi);
        ActivityController<IssueSendedActivity> controller = Robolectric.buildActivity(IssueSendedActivity.class).setup();
        IssueSendedActivity screen = controller.get();
        for (ListView page : pages(screen.newIssueFragment, screen.hotIssueFragment)) {
            waitFor(() -> row(page, "小区门口施工") != null);
            ApiTestSupport.settle();
            View row = row(page, "小区门口施工");
            // Image, place and text each start their own activity; next() consumes each intent, so
            // every assertion sees only the intent its tap started.
            row.findViewById(R.id.image).performClick();
            assertEquals(OriginalImageActivity.class.getName(), next().getComponent().getClassName());
            row.findViewById(R.id.poi).performClick();
            assertEquals(poi, ((Poi) next().getSerializableExtra("poi")).getId());
            row.findViewById(R.id.text).performClick();
            assertEquals(id, ((IssueData) next().getSerializableExtra("issue")).getIssue().getId());
        }

        // The item click is checked on the new page only.
        ListView page = pages(screen.newIssueFragment)[0];
        View row = row(page, "小区门口施工");
        int position = page.getPositionForView(row);
        // Clicks the row with the position and id the list itself reports, as a real tap on the
        // row would.
        page.performItemClick(row, position, page.getItemIdAtPosition(position));
        Intent opened = next();
        assertEquals(IssueDetailActivity.class.getName(), opened.getComponent().getClassName());
        IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, opened).setup().get();
        // The list screen is stopped only after the detail screen is built, and the detail list
        // must still fill in afterwards.
        controller.pause().stop();
        ListView shown = (ListView) detail.findViewById(R.id.list_view);
        waitFor(() -> shown.getAdapter() != null && row(shown, "小区门口施工") != null);
    }

    @Test
    public void anEmptyOrRefusedListSaysIHaveNotPosted() throws Exception {
        IssueSendedActivity empty = Robolectric.buildActivity(IssueSendedActivity.class).setup().get();
        for (ListView page : pages(empty.newIssueFragment, empty.hotIssueFragment)) {
            waitFor(() -> "您还没有发过帖子".equals(reason(page)) && visible(page));
        }

        // A token the server does not know makes it refuse the request. The pages must still show
        // the not-posted message, and an error toast appears.
        AppPreferences.setToken(BaseApplication.getInstance().getPreferences(), "nobody");
        IssueSendedActivity refused = Robolectric.buildActivity(IssueSendedActivity.class).setup().get();
        for (ListView page : pages(refused.newIssueFragment, refused.hotIssueFragment)) {
            waitFor(() -> "您还没有发过帖子".equals(reason(page)) && visible(page));
        }
        assertEquals("请求出错，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingMyPostsBeforeItsListArrivesLeavesTheClosedPagesAlone() throws Exception {
        // Holding the server's monitor keeps it from answering, as the inline note says, while the
        // first screen is built, stopped and destroyed; its late answer must not disturb the
        // second screen.
        synchronized (server) { // the stand-in answers nothing until the screen is closed
            Robolectric.buildActivity(IssueSendedActivity.class).setup().pause().stop().destroy();
        }
        IssueSendedActivity again = Robolectric.buildActivity(IssueSendedActivity.class).setup().get();
        for (ListView page : pages(again.newIssueFragment, again.hotIssueFragment)) {
            waitFor(() -> "您还没有发过帖子".equals(reason(page)) && visible(page));
        }
        // About 400 ms of idling (20 rounds of 20 ms) lets the late answer reach the main looper;
        // the test passes as long as nothing throws.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The list views of the pager's pages, once the pager has built them. */
    private static ListView[] pages(Fragment... fragments) throws Exception {
        ListView[] lists = new ListView[fragments.length];
        for (int i = 0; i < fragments.length; i++) {
            // Fails with a plain assertion when a fragment or its view is not built yet, instead
            // of a NullPointerException at findViewById.
            assertEquals(true, fragments[i] != null && fragments[i].getView() != null);
            lists[i] = (ListView) fragments[i].getView().findViewById(R.id.list_view);
        }
        return lists;
    }

    private static String reason(ListView page) {
        // The empty-state title and the result layout sit beside the ListView under the same
        // parent, so both lookups start from there.
        return ((TextView) ((View) page.getParent()).findViewById(R.id.reason_title)).getText().toString();
    }

    private static boolean visible(ListView page) {
        return ((View) page.getParent()).findViewById(R.id.result_layout).getVisibility() == View.VISIBLE;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

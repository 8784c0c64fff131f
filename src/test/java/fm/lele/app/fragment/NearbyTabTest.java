/*
 * Tests the nearby tab and its two pages, nearest-first new issues and most-voted hot issues.
 * start sets both the system properties that MainActivity's location updates read and the stored
 * preference position to the same point, so both agree. Each test publishes issues at offsets from
 * that point through publishAt before openTab builds the activity. newPage and hotPage wait until
 * each page fragment has its list view, rows are found by their text, and every check polls with
 * waitFor because loading is asynchronous. next(Class) removes one recorded start and asserts its
 * screen class. stop clears both properties, so later tests start without a location fix.
 */
package fm.lele.app.fragment;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.longPress;
import static fm.lele.app.DiscoverSupport.row;
import static fm.lele.app.DiscoverSupport.tapVote;
import static fm.lele.app.DiscoverSupport.voteUp;
import static fm.lele.app.DiscoverSupport.votes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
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

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.DiscoverSupport;
import fm.lele.app.R;
import fm.lele.app.activity.CreditsActivity;
import fm.lele.app.activity.IssueDetailActivity;
import fm.lele.app.activity.IssuePublishActivity;
import fm.lele.app.activity.MainActivity;
import fm.lele.app.activity.OriginalImageActivity;
import fm.lele.app.activity.PoiDetailActivity;
import fm.lele.app.activity.RuleActivity;
import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.api.VoteHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Poi;
import fm.lele.app.widget.FragmentTabHost;
import server.ApiServer;

/**
 * The nearby tab (TabNearbyFragment, MainActivity's first tab) and its two pages, the nearby new
 * issues (NearbyIssueFragment) and the nearby hot issues (HotIssueFragment), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest {

    /**
     * Both the device fix and the stored position use this point; published issues are placed at
     * latitude offsets from it.
     */
    private static final double LAT = 31.23;
    private static final double LNG = 121.47;

    private ApiServer server;
    private String token;
    private SharedPreferences prefs;
    private MainActivity main;
    private TabNearbyFragment tab;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        // MainActivity's location updates store the device's fix, which is the tab's position
        System.setProperty("lele.location.lat", String.valueOf(LAT));
        System.setProperty("lele.location.lng", String.valueOf(LNG));
        // publishAt and upload act as this user.
        token = ApiTestSupport.signedIn(server, "13700000001");
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AppPreferences.setGeoLat(prefs, String.valueOf(LAT));
        AppPreferences.setGeoLng(prefs, String.valueOf(LNG));
        // Set before any activity opens, so MainActivity reads it at start-up.
        AppPreferences.setFirst(prefs, true);
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
        System.clearProperty("lele.location.lat");
        System.clearProperty("lele.location.lng");
    }

    @Test
    public void newPageListsNearbyIssuesNearestFirstAndHotPageMostVotedFirst() throws Exception {
        // Offsets of 0.0005, 0.015 and 0.07 degrees latitude are roughly 55 m, 1.7 km and 7.8 km
        // north, since a degree of latitude is about 111 km. The test expects only the first two
        // to be listed.
        publishAt("巷口积水", LAT + 0.0005, LNG, null);
        String farther = publishAt("河边在修路", LAT + 0.015, LNG, null);
        publishAt("城外开了新超市", LAT + 0.07, LNG, null);
        // Another user's up vote gives the farther issue one vote, so the hot page ranks it first
        // while the new page ranks the nearer issue first.
        voteUp(ApiTestSupport.newUser(server, "13700000002"), farther);
        openTab();

        ListView latest = newPage();
        waitFor(() -> row(latest, "河边在修路") != null);
        // indexOfChild compares the rows' positions on screen, since no position is stored
        // elsewhere.
        assertTrue(latest.indexOfChild(row(latest, "巷口积水")) < latest.indexOfChild(row(latest, "河边在修路")));
        assertNull(row(latest, "城外开了新超市"));

        ListView hot = hotPage();
        waitFor(() -> row(hot, "巷口积水") != null);
        assertTrue(hot.indexOfChild(row(hot, "河边在修路")) < hot.indexOfChild(row(hot, "巷口积水")));
        assertEquals("1", votes(hot, "河边在修路"));
        assertNull(row(hot, "城外开了新超市"));
    }

    @Test
    public void aVoteChangesTheRowsCountAndAPullShowsItOnTheOtherPage() throws Exception {
        publishAt("楼道灯坏了", LAT, LNG, null);
        openTab();
        ListView latest = newPage();
        ListView hot = hotPage();
        waitFor(() -> row(latest, "楼道灯坏了") != null && row(hot, "楼道灯坏了") != null);

        // An up vote on the new page moves its count to 1, while the hot page's row still shows 0
        // until that page reloads.
        tapVote(latest, "楼道灯坏了", true, "1");
        assertEquals("0", votes(hot, "楼道灯坏了"));
        // A pull refresh reloads the hot page, which then shows the count from the server.
        pull(hot);
        waitFor(() -> "1".equals(votes(hot, "楼道灯坏了")));
        // the reloaded row knows this user's up vote, so up now withdraws it
        tapVote(hot, "楼道灯坏了", true, "0");
    }

    @Test
    public void aSecondIdenticalVoteShowsTheServersFault() throws Exception {
        publishAt("小区门口乱停车", LAT, LNG, null);
        openTab();
        ListView latest = newPage();
        ListView hot = hotPage();
        waitFor(() -> row(latest, "小区门口乱停车") != null && row(hot, "小区门口乱停车") != null);
        tapVote(latest, "小区门口乱停车", true, "1");

        // the hot page still shows no vote of this user, so its tap votes up a second time
        ShadowToast.reset();
        // The view is clicked directly rather than through tapVote, because the count is expected
        // to stay at 0.
        row(hot, "小区门口乱停车").findViewById(R.id.up).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's refusal appears as the toast__1 string, and the row's count is not changed.
        assertEquals(main.getString(R.string.toast__1), ShadowToast.getTextOfLatestToast());
        assertEquals("0", votes(hot, "小区门口乱停车"));
    }

    @Test
    public void votesSwitchAndWithdrawOnBothPages() throws Exception {
        publishAt("快递站搬走了", LAT, LNG, null);
        publishAt("早市恢复了", LAT, LNG, null);
        openTab();
        ListView latest = newPage();
        ListView hot = hotPage();
        waitFor(() -> row(latest, "快递站搬走了") != null && row(hot, "早市恢复了") != null);
        // Each page cycles its own issue, so neither page's row holds a vote that was made through
        // the other page.
        voteCycle(latest, "快递站搬走了");
        voteCycle(hot, "早市恢复了");
    }

    @Test
    public void aRowWhoseTopicNameHasAHyphenShowsItsText() throws Exception {
        publishAt("#Wi-Fi# 三楼没信号", LAT, LNG, null);
        openTab();
        ListView latest = newPage();
        // The row must show the text after a topic tag that contains a hyphen.
        waitFor(() -> row(latest, "三楼没信号") != null);
    }

    @Test
    public void aLongPressCopiesTheTextOnBothPages() throws Exception {
        publishAt("周六义诊", LAT, LNG, null);
        openTab();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        for (ListView page : new ListView[]{newPage(), hotPage()}) {
            // Cleared for each page, so the second page's check cannot pass on the first page's
            // copy.
            clipboard.setText("");
            waitFor(() -> row(page, "周六义诊") != null);
            longPress(page, "周六义诊");
            // Item 0 of the long-press menu copies the row's text.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            assertEquals("周六义诊", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void aRowOpensItsIssueItsPictureAndItsPlace() throws Exception {
        String poi = DiscoverSupport.createPoi(token, "街心公园", LAT, LNG);
        // Two uploaded pictures are attached, so the picture grid below has an item at index 1.
        String issueId = publishAt("公园的长椅修好了", LAT, LNG, poi, upload(), upload());
        openTab();
        for (ListView page : new ListView[]{newPage(), hotPage()}) {
            waitFor(() -> row(page, "长椅修好了") != null);
            View row = row(page, "长椅修好了");
            // The adapter position is taken from the row view, because performItemClick needs the
            // position and the id.
            int position = page.getPositionForView(row);
            page.performItemClick(row, position, page.getItemIdAtPosition(position));
            Intent opened = next(IssueDetailActivity.class);
            assertEquals(issueId, ((IssueData) opened.getSerializableExtra("issue")).getIssue().getId());

            // A tap on the row's text also opens the issue detail.
            row.findViewById(R.id.text).performClick();
            assertEquals(issueId, ((IssueData) next(IssueDetailActivity.class).getSerializableExtra("issue")).getIssue().getId());

            GridView pictures = (GridView) row.findViewById(R.id.image_grid_view);
            // Tapping the second picture opens the viewer with both pictures and position 1.
            pictures.performItemClick(pictures.getChildAt(1), 1, 0);
            Intent picture = next(OriginalImageActivity.class);
            assertEquals(2, ((List<?>) picture.getSerializableExtra("pics")).size());
            assertEquals(1, picture.getIntExtra("position", -1));

            // The place link on the row opens that place's detail screen.
            row.findViewById(R.id.poi).performClick();
            assertEquals(poi, ((Poi) next(PoiDetailActivity.class).getSerializableExtra("poi")).getId());
        }
    }

    @Test
    public void theTitleShowsTheCreditsAndTheHomeButtonOpensThem() throws Exception {
        String mine = publishAt("垃圾站太臭", LAT, LNG, null);
        voteUp(ApiTestSupport.newUser(server, "13700000003"), mine);
        openTab();
        // The action bar's title shows this user's credits as text. Here it is "6" after one
        // published issue and one up vote from another user.
        waitFor(() -> "6".equals(String.valueOf(main.getActionBar().getTitle())));

        shadowOf(main).clickMenuItem(android.R.id.home);
        next(CreditsActivity.class);
    }

    @Test
    public void theRulesMustBeAcceptedBeforePublishing() throws Exception {
        openTab();
        // Until the rules are accepted, the create item opens the rules screen instead of the
        // publish screen.
        shadowOf(main).clickMenuItem(R.id.menu_create);
        Intent rules = next(RuleActivity.class);

        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, rules).setup().get();
        rule.findViewById(R.id.accept).performClick();
        assertTrue(rule.isFinishing());
        assertTrue(AppPreferences.isRules(prefs));
        // Accepting the rules stores the flag, finishes the rules screen and opens the publish
        // screen with no extras. After that, the create item goes straight to publishing.
        assertNull(next(IssuePublishActivity.class).getExtras());

        shadowOf(main).clickMenuItem(R.id.menu_create);
        next(IssuePublishActivity.class);
    }

    @Test
    public void aPublishBroadcastReloadsBothPages() throws Exception {
        openTab();
        ListView latest = newPage();
        ListView hot = hotPage();
        // Both adapters report one item before anything is published; waiting for that count means
        // the first load has finished.
        waitFor(() -> latest.getAdapter().getCount() == 1 && hot.getAdapter().getCount() == 1);

        publishAt("新开了一家面馆", LAT, LNG, null);
        // Both pages reload on this broadcast action, which is how the new issue reaches them
        // without a pull.
        main.sendBroadcast(new Intent("fm.lele.app.activity.ISSUEPUBLIC"));
        waitFor(() -> row(latest, "新开了一家面馆") != null && row(hot, "新开了一家面馆") != null);
    }

    @Test
    public void afterLeavingTheTabAndComingBackItStillListsAndReloads() throws Exception {
        publishAt("电梯停运", LAT, LNG, null);
        openTab();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The tab is left and reopened twice, idling after each switch so every fragment
        // transaction completes.
        for (int round = 0; round < 2; round++) {
            tabs.setCurrentTab(2);
            shadowOf(Looper.getMainLooper()).idle();
            tabs.setCurrentTab(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView latest = newPage();
        ListView hot = hotPage();
        // inside confirms that the lists returned now are shown within the current tab view, not
        // views left over from before the switches.
        assertTrue(inside(latest, tab.getView()) && inside(hot, tab.getView()));
        waitFor(() -> row(latest, "电梯停运") != null && row(hot, "电梯停运") != null);

        publishAt("水管修好了", LAT, LNG, null);
        main.sendBroadcast(new Intent("fm.lele.app.activity.ISSUEPUBLIC"));
        waitFor(() -> row(latest, "水管修好了") != null && row(hot, "水管修好了") != null);
    }

    @Test
    public void eachPageSaysWhyItIsEmpty() throws Exception {
        // no stored position and no fix: no request, the reason and a toast
        AppPreferences.setGeoLat(prefs, "");
        // A latitude of "0" as the fix, together with the empty stored latitude, leaves the tab
        // with no position.
        System.setProperty("lele.location.lat", "0");
        openTab();
        // Each page shows the result layout with the no_latlng_title reason and hides its list.
        for (View page : new View[]{tab.newIssueFragment.getView(), tab.hotIssueFragment.getView()}) {
            assertEquals(View.VISIBLE, page.findViewById(R.id.result_layout).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.list_view).getVisibility());
            assertEquals(main.getString(R.string.no_latlng_title), reason(page));
        }
        assertEquals("获取经纬度失败，请检查网络或GPS设置", ShadowToast.getTextOfLatestToast());

        // with a position but nothing nearby, each page says there is no result
        AppPreferences.setGeoLat(prefs, String.valueOf(LAT));
        // With the stored latitude restored, the broadcast makes both pages load again.
        main.sendBroadcast(new Intent("fm.lele.app.activity.ISSUEPUBLIC"));
        for (View page : new View[]{tab.newIssueFragment.getView(), tab.hotIssueFragment.getView()}) {
            waitFor(() -> main.getString(R.string.no_result_title).equals(reason(page)));
            // With a position but no nearby issue, the list stays visible alongside the
            // no_result_title reason.
            assertEquals(View.VISIBLE, page.findViewById(R.id.list_view).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.result_layout).getVisibility());
        }
    }

    // ---- helpers

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = (TabNearbyFragment) main.getTabFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_1));
        assertNotNull(tab);
    }

    private ListView newPage() throws Exception {
        waitFor(() -> tab.newIssueFragment != null && tab.newIssueFragment.listView != null);
        return tab.newIssueFragment.listView;
    }

    private ListView hotPage() throws Exception {
        waitFor(() -> tab.hotIssueFragment != null && tab.hotIssueFragment.listView != null);
        return tab.hotIssueFragment.listView;
    }

    /** Whether the view is shown within outer. */
    private static boolean inside(View view, View outer) {
        // The loop walks up the parent chain and stops once a parent is not a View, which is where
        // the view hierarchy ends.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String reason(View page) {
        return ((TextView) page.findViewById(R.id.reason_title)).getText().toString();
    }

    /** The next screen started, which must be of the class. */
    private static Intent next(Class<?> screen) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** New up, switch to down, withdraw down, new down, switch to up, withdraw up. */
    private static void voteCycle(ListView list, String text) throws Exception {
        tapVote(list, text, true, "1");
        tapVote(list, text, false, "-1");
        tapVote(list, text, false, "0");
        tapVote(list, text, false, "-1");
        tapVote(list, text, true, "1");
        tapVote(list, text, true, "0");
    }

    /** Drags the list down from its top well past the header and lets go, as a pull to refresh. */
    private static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 1500}, {MotionEvent.ACTION_UP, 1500}}) {
            // obtain takes down time, event time, action, x, y and meta state. Here x stays at 100
            // while y goes from 10 to 40 to 1500 and the finger lifts at 1500, well past the
            // header.
            MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0);
            list.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** Uploads a small picture as the signed-in user; returns its id. */
    private String upload() throws Exception {
        AtomicReference<String> id = new AtomicReference<>();
        RequestParams params = new RequestParams();
        // The picture is three arbitrary bytes sent as a.jpg with the image/jpeg content type.
        params.put("image", new ByteArrayInputStream(new byte[]{1, 2, 3}), "a.jpg", "image/jpeg");
        // This handler's onVoted receives the new image's id.
        ApiClient.getInstance().uploadImage(params, token, new VoteHandler() {
            @Override
            public void onVoted(String imageId) {
                id.set(imageId);
            }
        });
        waitFor(() -> id.get() != null);
        return id.get();
    }

    /** Publishes an issue as the signed-in user at lat, lng, with a place when given and the pictures. */
    private String publishAt(String body, double lat, double lng, String poi, String... images) throws Exception {
        AtomicReference<Issue> issue = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("body", body);
        // The coordinates are sent as strings under the geo.lat and geo.lng keys.
        params.put("geo.lat", String.valueOf(lat));
        params.put("geo.lng", String.valueOf(lng));
        if (poi != null) {
            params.put("poi", poi);
        }
        for (String image : images) {
            // RequestParams.add appends a value instead of replacing it, so each image id is sent
            // as its own "image" value.
            params.add("image", image);
        }
        ApiClient.getInstance().publishIssue(params, token, new FaultsResponseHandler() {
            @Override
            public void onIssuePublished(Issue published) {
                issue.set(published);
            }
        });
        // Only the success callback is handled, so the wait ends only once the issue is published.
        waitFor(() -> issue.get() != null);
        return issue.get().getId();
    }
}

/*
 * Drives MainActivity under Robolectric against an ApiServer started fresh for each test. The
 * tests cover the unread badge, the action-bar credits and tab titles, the build notification at
 * launch, the redirect to BeginActivity on first run, and the location saved to preferences.
 * start() signs a user in and sets the first-run flag to true, and only firstRunShowsTheIntroOnce
 * clears it. stop() shuts the server and removes the location system property. The helpers are
 * public and static; the two that change UI state (openMain and showTab) idle the main looper, so
 * posted work runs before any assertion.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.publish;
import static fm.lele.app.DiscoverSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fm.lele.app.ApiTestSupport;
import fm.lele.app.BaseApplication;
import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import server.ApiServer;

/**
 * MainActivity with its tabs against the API stand-in: the unread badge, the credits title, the
 * update check at launch, the first-run intro and the location kept in preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static final String PHONE = "13900002222";

    private ApiServer server;
    private String token;

    @Before
    public void start() throws Exception {
        // A new server per test, so issues, replies and builds from one test never reach another.
        server = ApiTestSupport.startServer();
        // Granted before any activity is built, so MainActivity starts with location, camera and
        // notification permissions already held.
        grantPermissions();
        token = ApiTestSupport.signedIn(server, PHONE);
        // With true, launching MainActivity starts nothing else; firstRunShowsTheIntroOnce sets
        // false to get BeginActivity.
        AppPreferences.setFirst(prefs(), true);
    }

    @After
    public void stop() throws Exception {
        // System properties outlive a test in the same JVM, so the latitude set by
        // locationFixesAreKeptInPreferences is removed here.
        System.clearProperty("lele.location.lat");
        ApiTestSupport.stopServer(server);
    }

    /** The runtime permissions MainActivity asks for, granted as a user would. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    public static SharedPreferences prefs() {
        return BaseApplication.getInstance().getPreferences();
    }

    public static Intent next() {
        // Robolectric removes the intent from its queue as it returns it, so each call sees the
        // next start only, and null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static MainActivity openMain() {
        // setup() runs the activity from create through resume and makes it visible; the idle then
        // runs anything those callbacks posted to the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static void showTab(Activity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Idles so work posted by the tab switch has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow reports every notification posted through this manager so far.
        return shadowOf(manager).getAllNotifications();
    }

    /** The texts the user sees on the screen. */
    public static List<String> shownTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        // Starting at the decor view also reaches the action bar and the tab widget, not only the
        // content layout.
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so the walk stops at the first view that is not
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // TextView subclasses such as buttons count too, and an empty view adds an empty
            // string.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void badgeShowsTheUnreadCount() throws Exception {
        // The neighbour's two replies are unread for the author, and the author's own reply must
        // not add a third.
        String issueId = publish(token, "楼下的面包店开张了", null);
        String neighbour = ApiTestSupport.newUser(server, "13900003333");
        reply(neighbour, issueId, "好吃吗");
        reply(neighbour, issueId, "几点关门");
        reply(token, issueId, "八点");

        MainActivity main = openMain();
        final View badge = main.findViewById(R.id.notice_2_layout);
        // Right after launch, before any broadcast, the badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // A push broadcast makes the screen ask for the count; the author's own reply is not counted.
        main.sendBroadcast(new Intent("fm.lele.app.activity.NOTELIST_ACTION"));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) main.findViewById(R.id.notice_2)).getText().toString());
        assertEquals(2, AppPreferences.getUnreadCount(prefs()));

        // Reading the replies on the messages tab brings the count back to 0 at the next broadcast.
        showTab(main, 1);
        // Opening the messages tab at index 1 marks the replies read. The stored count drops to 0
        // first, and the badge only follows at the next broadcast.
        waitFor(() -> AppPreferences.getUnreadCount(prefs()) == 0);
        main.sendBroadcast(new Intent("fm.lele.app.activity.NOTELIST_ACTION"));
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void eachTabShowsItsTitleAndTheUsersCredits() throws Exception {
        // After this one publish, the action-bar title must read 5 on every tab.
        publish(token, "小区门口在修路", null);
        MainActivity main = openMain();
        assertTrue(shownTexts(main).containsAll(Arrays.asList("附近", "消息", "发现", "我的")));

        String[] titles = {"附近", "消息", "发现", "我的"};
        // Goes from the last tab down to the first so that every call changes the tab. TabHost
        // ignores a request for the tab that is already current, and a skipped switch would leave
        // the title blank.
        for (int tab = 3; tab >= 0; tab--) {
            // Blanking the title first makes the wait below prove that the tab switch itself
            // rewrote it.
            main.getActionBar().setTitle("");
            showTab(main, tab);
            waitFor(() -> "5".contentEquals(main.getActionBar().getTitle()));
            assertEquals(titles[tab], ((TextView) main.getActionBar().getCustomView()
                    .findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void aNewerBuildIsAnnouncedAtLaunch() throws Exception {
        openMain();
        // The pause and the idle give the launch check time to answer before the absence of any
        // notification is asserted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());

        // Once the server reports build 2 with a changelog, the next launch must post one
        // notification carrying that text.
        server.setBuild(2, "修复了定位");
        openMain();
        waitFor(() -> !notifications().isEmpty());
        Notification notice = notifications().get(0);
        assertEquals("发现新版本", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("修复了定位", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens a URI whose path ends with the build's file name.
        assertTrue(shadowOf(notice.contentIntent).getSavedIntent().getData().toString().endsWith("/builds/2.apk"));
    }

    @Test
    public void firstRunShowsTheIntroOnce() {
        AppPreferences.setFirst(prefs(), false);
        openMain();
        Intent intent = next();
        assertNotNull(intent);
        assertEquals(BeginActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records activity starts without running them, so BeginActivity is built here
        // from the captured intent.
        Activity begin = Robolectric.buildActivity(BeginActivity.class, intent).setup().get();
        assertTrue(shownTexts(begin).contains("欢迎来到乐乐"));

        openMain();
        // A second launch starts nothing, so the first launch must have stored the intro as seen.
        assertEquals(null, next());
    }

    @Test
    public void locationFixesAreKeptInPreferences() {
        // Only the latitude is set by the test, while both coordinates are asserted afterwards.
        System.setProperty("lele.location.lat", "30.5");
        openMain();
        assertEquals("30.5", AppPreferences.getGeoLat(prefs()));
        assertEquals("121.4737", AppPreferences.getGeoLng(prefs()));
    }
}

/*
 * Drives the discover tab, index 2, of a real MainActivity against the test server. Pins, places
 * and issues are created through DiscoverSupport before openDiscover builds the activity.
 * openDiscover switches to the tab, drains the main looper and discards the intents queued at
 * start-up, so next() returns only screens that a test's own click opened. names lays a list out
 * at a fixed size before reading it, because ListView creates row views only during layout, and
 * tests poll it with waitFor until the asynchronous loads land. pinAction and click drive the
 * long-press menu and the dialog buttons, idling the looper each time so posted work runs before
 * assertions.
 */
package fm.lele.app.fragment;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.LAT;
import static fm.lele.app.DiscoverSupport.LNG;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fm.lele.app.ApiTestSupport;
import fm.lele.app.DiscoverSupport;
import fm.lele.app.R;
import fm.lele.app.activity.GlobalHotActivity;
import fm.lele.app.activity.GlobalNewActivity;
import fm.lele.app.activity.MainActivity;
import fm.lele.app.activity.PoiDetailActivity;
import fm.lele.app.activity.PoiSearchActivity;
import fm.lele.app.activity.PoiSearchResultActivity;
import fm.lele.app.activity.TopicIssueActivity;
import fm.lele.app.model.Poi;
import fm.lele.app.model.Topic;
import server.ApiServer;

/**
 * The discover tab of the real MainActivity: saved places (list, rename, delete), pinned topics,
 * hot places, and the screens its rows, links and search menu open.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    private ApiServer server;
    /**
     * The signed-in user's token; each DiscoverSupport setup call acts as this user.
     */
    private String token;
    /**
     * Replaced by each openDiscover call, so views looked up earlier belong to the previous
     * activity.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        // Signed in before any activity is built, so the tab loads this user's saved places.
        token = ApiTestSupport.signedIn(server, "13900000011");
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void aSavedPlaceIsListedOpensAndCanBeRenamedAndDeleted() throws Exception {
        DiscoverSupport.savePin(token, "家", LAT, LNG);
        openDiscover();
        ListView pins = (ListView) main.findViewById(R.id.pin_list_view);
        // The pins load asynchronously, so the row appears only after the response is handled.
        waitFor(() -> names(pins).equals(Arrays.asList("家")));

        // A short tap on the pin opens the search-result screen with the pin's title and
        // coordinates.
        pins.performItemClick(pins.getChildAt(0), 0, 0);
        Intent opened = next();
        assertEquals(PoiSearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("家", opened.getStringExtra("title"));
        // A tolerance of 1e-9 compares the double extras without requiring exact equality.
        assertEquals(LAT, opened.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(LNG, opened.getDoubleExtra("lng", 0), 1e-9);

        // Action 0 is rename; its dialog's edit field starts with the current name.
        AlertDialog rename = pinAction(pins, 0);
        EditText name = (EditText) rename.findViewById(R.id.username_edit);
        assertEquals("家", name.getText().toString());
        name.setText("公司");
        click(rename, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> names(pins).equals(Arrays.asList("公司")));
        // A confirmed rename reloads the list with the new name and shows the save_ok toast.
        assertEquals(main.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());

        // Action 1 is delete. Confirming removes the only pin, so the list is hidden and the empty
        // note shows.
        click(pinAction(pins, 1), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> main.findViewById(R.id.no_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pins.getVisibility());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRenameWithoutANameOrACancelledDeleteKeepsThePlace() throws Exception {
        DiscoverSupport.savePin(token, "学校", LAT, LNG);
        openDiscover();
        ListView pins = (ListView) main.findViewById(R.id.pin_list_view);
        waitFor(() -> names(pins).equals(Arrays.asList("学校")));

        AlertDialog rename = pinAction(pins, 0);
        ((EditText) rename.findViewById(R.id.username_edit)).setText("");
        click(rename, AlertDialog.BUTTON_POSITIVE);
        // An empty name is refused with the add_name toast, and the place keeps its old name.
        assertEquals(main.getString(R.string.add_name), ShadowToast.getTextOfLatestToast());

        // The negative button cancels the delete.
        click(pinAction(pins, 1), AlertDialog.BUTTON_NEGATIVE);
        ((DiscoverFragment) discover()).refresh();
        waitFor(() -> names(pins).equals(Arrays.asList("学校")));
        assertEquals(View.GONE, main.findViewById(R.id.no_list).getVisibility());
    }

    @Test
    public void pinnedTopicsHotPlacesAndTheLinksOpenTheirScreens() throws Exception {
        String poi = DiscoverSupport.createPoi(token, "阳光小区", LAT, LNG);
        // The body's hash-delimited tag becomes the topic "wifi". Linking the issue to the place
        // makes that place the one hot place listed.
        DiscoverSupport.publish(token, "#wifi# 信号差", poi);
        openDiscover();
        ListView topics = (ListView) main.findViewById(R.id.topic_list_view);
        ListView hotPois = (ListView) main.findViewById(R.id.hot_poi_list_view);
        waitFor(() -> names(topics).equals(Arrays.asList("wifi")) && names(hotPois).equals(Arrays.asList("阳光小区")));
        // The topic label is shown once at least one topic is listed.
        assertEquals(View.VISIBLE, main.findViewById(R.id.topic_lable).getVisibility());

        topics.performItemClick(topics.getChildAt(0), 0, 0);
        Intent opened = next();
        assertEquals(TopicIssueActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("wifi", ((Topic) opened.getSerializableExtra("topic")).getSubject());

        hotPois.performItemClick(hotPois.getChildAt(0), 0, 0);
        opened = next();
        assertEquals(PoiDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(poi, ((Poi) opened.getSerializableExtra("poi")).getId());

        main.findViewById(R.id.globle_new).performClick();
        assertEquals(GlobalNewActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.globle_hot).performClick();
        assertEquals(GlobalHotActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.menu_search);
        assertEquals(PoiSearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anOpenedTopicLosesItsUnreadMarkAlsoAfterTheTopicsAreFetchedAgain() throws Exception {
        DiscoverSupport.publish(token, "#wifi# 信号差", null);
        openDiscover();
        ListView topics = (ListView) main.findViewById(R.id.topic_list_view);
        waitFor(() -> names(topics).equals(Arrays.asList("wifi")));
        // The image view in the topic row is the unread mark, and it is visible before the topic
        // is opened.
        assertEquals(View.VISIBLE, topics.getChildAt(0).findViewById(R.id.image).getVisibility());

        topics.performItemClick(topics.getChildAt(0), 0, 0);
        // Robolectric only records the intent, so building the topic screen from it is what lets
        // that screen run.
        Robolectric.buildActivity(TopicIssueActivity.class, next()).setup();
        // A new MainActivity fetches the topics again, so a hidden mark below shows the read state
        // outlasted the reload.
        openDiscover();
        ListView again = (ListView) main.findViewById(R.id.topic_list_view);
        waitFor(() -> names(again).equals(Arrays.asList("wifi")));
        assertEquals(View.GONE, again.getChildAt(0).findViewById(R.id.image).getVisibility());
    }

    @Test
    public void withNothingSavedOrPostedTheSectionsStayHiddenAndTheEmptyPinNoteShows() throws Exception {
        openDiscover();
        // With no pins, topics or hot places, only the empty-pin note becomes visible.
        waitFor(() -> main.findViewById(R.id.no_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.topic_lable).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.hot_poi_lable).getVisibility());
    }

    private void openDiscover() {
        // setup() runs the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Idling runs the work that the tab switch and its fragment transaction post to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Each next() call removes one recorded start; the loop ends when the queue is empty.
        while (next() != null) {
            // screens MainActivity opened at its start (the first-run intro)
        }
    }

    private android.support.v4.app.Fragment discover() {
        // The fragment is found by the tag equal to the main_tab_2 string.
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_2));
    }

    /** Long-presses the pin row and picks the action (0 rename, 1 delete); returns the dialog it shows. */
    private static AlertDialog pinAction(ListView pins, int action) {
        // The listener is called directly for row 0, so the action always applies to the first
        // pin.
        pins.getOnItemLongClickListener().onItemLongClick(pins, pins.getChildAt(0), 0, 0);
        // clickOnItem picks an entry in the action list dialog; afterwards the latest dialog is
        // the one that action opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the list's rows show, after laying it out. */
    private static List<String> names(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 480 by 4000 size lets the list create a child view for every row these tests
        // expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Pin, topic and hot-place rows all expose their name in a TextView with the id name.
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    /** The next screen the app started, or null. */
    private static Intent next() {
        // Robolectric records started intents instead of launching them; each call removes one and
        // returns null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

/*
 * Walks a new issue's place choice through PoiSelectActivity, PoiSelectSearchActivity,
 * PoiCreateActivity and its category and coordinate pickers, against a local ApiServer with a
 * signed-in user and a stored fix. Robolectric never launches the next screen itself, so each step
 * pops the intent a click recorded, builds that activity from it, and later feeds the child's
 * result code and intent back with receiveResult on the parent. Results therefore travel back by
 * hand in the reverse order of the starts. Places are seeded with createPoi near the fix, and
 * issues are seeded through the publish helper, which calls ApiClient directly.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.activity.IssuePublishTest.createPoi;
import static fm.lele.app.activity.IssuePublishTest.photo;
import static fm.lele.app.activity.IssuePublishTest.pickerResult;
import static fm.lele.app.activity.IssuePublishTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.R;
import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Issue;
import fm.lele.app.model.Poi;
import server.ApiServer;

/**
 * Choosing the place of a new issue: the nearby picker, searching by name, and creating a place
 * with its category, coordinate and photo when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiPickTest {

    /**
     * Started fresh in start and stopped in stop, so each test has its own server.
     */
    private ApiServer server;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        // Default shared preferences of the Robolectric application; the same store the screens
        // read the token and fix from.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ApiTestSupport.signedIn(server, "13900000002");
        // The stored fix; the coordinate picker later reports its map centre as 116.4,39.9, which
        // is this fix in longitude,latitude order.
        AppPreferences.setGeoLat(prefs, "39.9000");
        AppPreferences.setGeoLng(prefs, "116.4000");
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void placeCreatedWithCategoryIsThenFoundBySearch() throws Exception {
        // setup() runs the activity through create, start and resume so its views and first
        // requests exist.
        PoiSelectActivity select = Robolectric.buildActivity(PoiSelectActivity.class).setup().get();
        select.findViewById(R.id.keyword).performClick();
        // The intent is kept because receiveResult on the picker must be given the same requesting
        // intent when the search page's result comes back.
        Intent searchIntent = shadowOf(select).getNextStartedActivity();
        PoiSelectSearchActivity search = Robolectric.buildActivity(PoiSelectSearchActivity.class, searchIntent).setup().get();
        search(search, "星巴克");
        View create = search.findViewById(R.id.create_layout);
        // The search reply is asynchronous; the create row only appears once the server has
        // answered with no match.
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        assertEquals("创建新的位置：星巴克", ((TextView) search.findViewById(R.id.text)).getText().toString());

        create.performClick();
        Intent createIntent = shadowOf(search).getNextStartedActivity();
        PoiCreateActivity creator = Robolectric.buildActivity(PoiCreateActivity.class, createIntent).setup().get();
        assertEquals("星巴克", ((EditText) creator.findViewById(R.id.name)).getText().toString());
        // without a category and a coordinate the place is refused and the page stays
        creator.findViewById(R.id.submit).performClick();
        // Submitting without a category and coordinate shows a toast; the test waits for it before
        // checking the page did not finish.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(creator.isFinishing());

        // category: the list of kinds, tap the first
        creator.findViewById(R.id.category).performClick();
        Intent kindIntent = shadowOf(creator).getNextStartedActivity();
        PoiCategoryActivity kinds = Robolectric.buildActivity(PoiCategoryActivity.class, kindIntent).setup().get();
        ListView kindList = (ListView) kinds.findViewById(R.id.list_view);
        // The category list is loaded, so the test waits until all six kinds are in the adapter.
        waitFor(() -> kindList.getAdapter().getCount() == 6);
        kindList.performItemClick(null, 0, 0);
        assertTrue(kinds.isFinishing());
        // Hands the chosen kind back to the creator as Android would on return.
        shadowOf(creator).receiveResult(kindIntent, shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
        assertEquals("餐饮美食", ((TextView) creator.findViewById(R.id.category)).getText().toString());

        // coordinate: the map's centre when "done" is tapped
        creator.findViewById(R.id.coordinate).performClick();
        Intent mapIntent = shadowOf(creator).getNextStartedActivity();
        PoiCoordinateSelectActivity map = Robolectric.buildActivity(PoiCoordinateSelectActivity.class, mapIntent).setup().get();
        // Tapping the done menu item finishes the map page with its current centre as the result.
        shadowOf(map).clickMenuItem(R.id.menu_done);
        shadowOf(creator).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("116.4,39.9", ((TextView) creator.findViewById(R.id.coordinate)).getText().toString());

        // photo: one from the picker, uploaded at once
        creator.findViewById(R.id.image).performClick();
        Intent imageIntent = shadowOf(creator).getNextStartedActivity();
        // The image picker is asked for at most one image.
        assertEquals(1, imageIntent.getIntExtra("can_add_image_size", 0));
        // pickerResult wraps a generated green PNG as if the picker returned it.
        shadowOf(creator).receiveResult(imageIntent, Activity.RESULT_OK, pickerResult(photo("shop.png", Color.GREEN)));
        // imageId is filled once the upload finishes; submitting earlier would send the place
        // without its photo.
        waitFor(() -> creator.imageId != null);

        creator.findViewById(R.id.submit).performClick();
        waitFor(creator::isFinishing);
        // the new place goes back through the search page and the picker to the publish page
        shadowOf(search).receiveResult(createIntent, shadowOf(creator).getResultCode(), shadowOf(creator).getResultIntent());
        shadowOf(select).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(select.isFinishing());
        Poi chosen = (Poi) shadowOf(select).getResultIntent().getSerializableExtra("poi");
        assertEquals("星巴克", chosen.getCaption());

        // A second search page built without an intent, to look the new place up again by a
        // shorter keyword.
        PoiSelectSearchActivity again = Robolectric.buildActivity(PoiSelectSearchActivity.class).setup().get();
        search(again, "星巴");
        ListView rows = (ListView) again.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("星巴克"), titles(rows));
        // With a match present the create row stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.create_layout).getVisibility());
        // scrolling to the end asks for page 2 of the same keyword, which is empty: the results stay
        for (int i = 1; i <= 30; i++) createPoi(prefs, "地点" + i, 39.9 + i * 0.001, 116.4);
        AbsListView.OnScrollListener scroll = shadowOf(rows).getOnScrollListener();
        // First visible 0, one visible, one in total: the last row is on screen, which is what the
        // list treats as the end.
        scroll.onScroll(rows, 0, 1, 1);
        // The load is triggered when scrolling comes to rest, so the idle state must follow the
        // onScroll call.
        scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ApiTestSupport.settle();
        // The activity's page counter has moved to 2 even though that page brought nothing.
        assertEquals(2, again.page);
        assertEquals(View.GONE, again.findViewById(R.id.create_layout).getVisibility());
        assertEquals(Arrays.asList("星巴克"), titles(rows));
        rows.performItemClick(null, 0, 0);
        // Tapping the single row returns that place in the poi extra.
        assertEquals("星巴克", ((Poi) shadowOf(again).getResultIntent().getSerializableExtra("poi")).getCaption());
    }

    @Test
    public void nearbyPickerListsEachPlaceOnceByDistanceAndCanChooseNone() throws Exception {
        // Distances from the fix grow from about 0.0005 to 0.01 to 0.05 degrees, which fixes the
        // expected order.
        Poi near = createPoi(prefs, "社区医院", 39.9005, 116.4005);
        createPoi(prefs, "菜市场", 39.9100, 116.4100);
        Poi far = createPoi(prefs, "火车站", 39.9500, 116.4500);
        // Issues are published at two of the places so that a place with an issue could show up
        // twice; the list must still hold each once.
        publish("医院排队太久", near);
        publish("火车站打车难", far);

        PoiSelectActivity select = Robolectric.buildActivity(PoiSelectActivity.class).setup().get();
        ListView rows = (ListView) select.findViewById(R.id.list_view);
        // Waits for both the spinner to hide and the middle place to arrive, since a partial list
        // could pass the first check alone.
        waitFor(() -> select.findViewById(R.id.loading).getVisibility() == View.GONE && titles(rows).contains("菜市场"));
        // Row 0 is the choice not to show a location, followed by the places nearest first.
        assertEquals(Arrays.asList("不显示位置", "社区医院", "菜市场", "火车站"), titles(rows));

        // Choosing that first row still finishes with RESULT_OK, but with no poi extra.
        rows.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertNull(shadowOf(select).getResultIntent().getSerializableExtra("poi"));
    }

    @Test
    public void aFullPageEndsInAFooterAndScrollingToTheEndLoadsTheNext() throws Exception {
        // Thirty-one places, each 0.001 degree further north, so one more than a page of thirty.
        for (int i = 1; i <= 31; i++) createPoi(prefs, "地点" + i, 39.9 + i * 0.001, 116.4);

        PoiSelectActivity select = Robolectric.buildActivity(PoiSelectActivity.class).setup().get();
        ListView rows = (ListView) select.findViewById(R.id.list_view);
        waitFor(() -> titles(rows).contains("地点30"));
        List<String> first = titles(rows);
        // 32 rows: the no-location row, thirty places and a footer showing that more are loading.
        assertEquals(32, first.size());
        assertEquals("地点1", first.get(1));
        assertEquals("正在搜索附近位置...", first.get(31));

        AbsListView.OnScrollListener scroll = shadowOf(rows).getOnScrollListener();
        // First visible 2 plus 30 visible reaches the total of 32, so the end of the list is in
        // view.
        scroll.onScroll(rows, 2, 30, 32);
        scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> titles(rows).contains("地点31"));
        List<String> all = titles(rows);
        // Still 32 rows: the footer has gone and the thirty-first place takes its slot, because
        // page two was short.
        assertEquals(32, all.size());
        assertEquals("地点31", all.get(31));
    }

    // ---- helpers

    private static void search(PoiSelectSearchActivity page, String keyword) {
        // Types the keyword and fires the keyboard's search action, which the page uses instead of
        // a button.
        EditText input = (EditText) page.findViewById(R.id.keyword);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void publish(String text, Poi poi) throws Exception {
        // The callback runs on another thread, so the issue is passed out through an
        // AtomicReference and waited on.
        AtomicReference<Issue> done = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("body", text);
        params.put("poi", poi.getId());
        // Publishes as the user signed in by start, using the token saved in the preferences.
        ApiClient.getInstance().publishIssue(params, AppPreferences.getToken(prefs), new FaultsResponseHandler() {
            @Override
            public void onIssuePublished(Issue issue) {
                done.set(issue);
            }
        });
        waitFor(() -> done.get() != null);
    }
}

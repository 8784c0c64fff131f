/*
 * Covers place search and the issue lists around a place, run against a local ApiServer with one
 * signed-in user whose token is used to seed places, issues, votes and pins through
 * DiscoverSupport. PoiSearchActivity shows name suggestions as the keyword changes, moves its map
 * to the chosen one, and on submit starts PoiSearchResultActivity with title, lat and lng extras.
 * PoiSearchResultActivity hosts a newest-first fragment and a hot fragment, each reached through
 * pageList, and a menu action that saves the place as a named pin. Row checks shared with other
 * lists come from GlobalListsTest, so the new and hot pages run the same vote, copy and open
 * checks.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.LAT;
import static fm.lele.app.DiscoverSupport.LNG;
import static fm.lele.app.DiscoverSupport.publish;
import static fm.lele.app.DiscoverSupport.row;
import static fm.lele.app.activity.GlobalListsTest.assertCopies;
import static fm.lele.app.activity.GlobalListsTest.assertOpens;
import static fm.lele.app.activity.GlobalListsTest.pageList;
import static fm.lele.app.activity.GlobalListsTest.voteCycle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import fm.lele.app.BaseApplication;
import fm.lele.app.DiscoverSupport;
import fm.lele.app.R;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.Pin;
import server.ApiServer;

/**
 * Place search (PoiSearchActivity) and the issues around a place (PoiSearchResultActivity: new and
 * hot pages, votes, copy, save as a pin), against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {

    private ApiServer server;
    /**
     * The signed-in user's token; it seeds data and reads back saved pins.
     */
    private String token;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        token = ApiTestSupport.signedIn(server, "13900000021");
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void aSearchForANameFindsThePlaceThatHoldsItAndOpensItsIssues() throws Exception {
        // Two places, only one of whose names contains the keyword typed below.
        DiscoverSupport.createPoi(token, "阳光小区", 31.25, 121.50);
        DiscoverSupport.createPoi(token, "星河湾", 31.10, 121.30);
        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();

        ((EditText) search.findViewById(R.id.keyword)).setText("阳光");
        ListView tips = (ListView) search.findViewById(R.id.list_view);
        // Suggestions arrive asynchronously; exactly one must match the keyword.
        waitFor(() -> tips.getVisibility() == View.VISIBLE && tips.getAdapter().getCount() == 1);
        // Builds the suggestion's row view so its name field can be read and the same view passed
        // to the click.
        View tip = tips.getAdapter().getView(0, null, tips);
        assertEquals("阳光小区", ((TextView) tip.findViewById(R.id.name)).getText().toString());

        // Choosing a suggestion hides the list, then places one marker and centres the camera on
        // that place.
        tips.performItemClick(tip, 0, 0);
        assertEquals(View.GONE, tips.getVisibility());
        waitFor(() -> search.map.getMapScreenMarkers().size() == 1);
        assertEquals(31.25, search.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(121.50, search.map.getCameraPosition().target.longitude, 1e-9);

        search.findViewById(R.id.submit).performClick();
        // The start is read from the application's shadow, where the result page's intent is
        // recorded.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PoiSearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("阳光小区", opened.getStringExtra("title"));
        assertEquals(31.25, opened.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.50, opened.getDoubleExtra("lng", 0), 1e-9);

        ((EditText) search.findViewById(R.id.keyword)).setText("");
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void withoutALocatedPlaceTheSearchOpensTheIssuesAroundTheStoredFix() throws Exception {
        // With no suggestion chosen, submit falls back to this stored fix, kept as strings and
        // sent as doubles.
        AppPreferences.setGeoLat(BaseApplication.getInstance().getPreferences(), "31.2");
        AppPreferences.setGeoLng(BaseApplication.getInstance().getPreferences(), "121.4");
        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
        search.findViewById(R.id.submit).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(31.2, opened.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.4, opened.getDoubleExtra("lng", 0), 1e-9);
    }

    @Test
    public void thePlaceListsItsIssuesNewAndHotAndIsSavedAsAPinUnderAName() throws Exception {
        // publish returns the issue's id, which the vote below needs; null means no place is
        // attached.
        String older = publish(token, "门口修路", null);
        publish(token, "新开了面包店", null);
        // A second user's upvote on the older issue ranks it first on the hot page while it stays
        // second on the newest page.
        DiscoverSupport.voteUp(ApiTestSupport.newUser(server, "13900000022"), older);
        PoiSearchResultActivity place = openPlace("阳光小区");
        // The action bar takes its title from the title extra.
        assertEquals("阳光小区", place.getActionBar().getTitle().toString());

        ListView latest = pageList(place.issueFragment);
        ListView hot = pageList(place.hotFragment);
        // Waits for both fragments to have loaded, checking one row from each list.
        waitFor(() -> row(latest, "门口修路") != null && row(hot, "新开了面包店") != null);
        // indexOfChild gives the rows' visual order; here the newer issue comes first.
        assertTrue(latest.indexOfChild(row(latest, "新开了面包店")) < latest.indexOfChild(row(latest, "门口修路")));
        assertTrue(hot.indexOfChild(row(hot, "门口修路")) < hot.indexOfChild(row(hot, "新开了面包店")));

        AlertDialog save = saveDialog(place);
        // The save dialog's name field is filled with the place's title.
        assertEquals("阳光小区", ((EditText) save.findViewById(R.id.username_edit)).getText().toString());
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> place.getString(R.string.save_ok).equals(ShadowToast.getTextOfLatestToast()));
        // The pin is stored with the result page's lat and lng extras.
        Pin pin = (Pin) DiscoverSupport.pins(token).get(0);
        assertEquals("阳光小区", pin.getName());
        assertEquals(LAT, pin.getLat(), 1e-9);
        assertEquals(LNG, pin.getLng(), 1e-9);

        AlertDialog again = saveDialog(place);
        ((EditText) again.findViewById(R.id.username_edit)).setText("");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast is posted on the main looper, so it is drained before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(place.getString(R.string.add_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DiscoverSupport.pins(token).size());
    }

    @Test
    public void aVoteOnThePlacesNewPageChangesTheRowAndTheTextCanBeCopied() throws Exception {
        publish(token, "垃圾没人收", null);
        // The new and hot tests run the same three checks on a single issue, one per fragment.
        ListView latest = pageList(openPlace("阳光小区").issueFragment);
        waitFor(() -> row(latest, "垃圾没人收") != null);
        voteCycle(latest, "垃圾没人收");
        assertCopies(latest, "垃圾没人收", "垃圾没人收");
        assertOpens(latest, "垃圾没人收");
    }

    @Test
    public void aVoteOnThePlacesHotPageChangesTheRowAndTheTextCanBeCopied() throws Exception {
        publish(token, "电梯又坏了", null);
        ListView hot = pageList(openPlace("阳光小区").hotFragment);
        waitFor(() -> row(hot, "电梯又坏了") != null);
        voteCycle(hot, "电梯又坏了");
        assertCopies(hot, "电梯又坏了", "电梯又坏了");
        assertOpens(hot, "电梯又坏了");
    }

    /** Opens the place as a saved pin or a search does: its lat, lng and title. */
    private static PoiSearchResultActivity openPlace(String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchResultActivity.class)
                .putExtra("lat", LAT).putExtra("lng", LNG).putExtra("title", title);
        PoiSearchResultActivity place = Robolectric.buildActivity(PoiSearchResultActivity.class, intent).setup().get();
        // The fragment fields are set after setup returns, so the helper waits for both before a
        // test reads their lists.
        waitFor(() -> place.issueFragment != null && place.hotFragment != null);
        return place;
    }

    private static AlertDialog saveDialog(PoiSearchResultActivity place) {
        // The save action lives in the options menu and opens an AlertDialog, the latest one
        // shown.
        shadowOf(place).clickMenuItem(R.id.menu_save);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}

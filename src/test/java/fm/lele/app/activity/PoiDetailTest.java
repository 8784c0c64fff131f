/*
 * Builds PoiDetailActivity for places created on a fresh ApiServer and checks its header, its
 * issue list, its buttons and the intents they start. place() creates a place through ApiClient at
 * DiscoverSupport's LAT and LNG on a fixed street. publish() and publishWithPicture() add issues
 * to that place, and open() passes the Poi in the "poi" intent extra. Started intents are taken in
 * order with next() and their components and extras compared, and a test that needs the target
 * screen builds it from that intent. Two tests open the screen with a Poi holding only an id, so
 * anything it shows must come from the server's answer.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.DiscoverSupport.LAT;
import static fm.lele.app.DiscoverSupport.LNG;
import static fm.lele.app.DiscoverSupport.publish;
import static fm.lele.app.DiscoverSupport.row;
import static fm.lele.app.DiscoverSupport.votes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.DiscoverSupport;
import fm.lele.app.R;
import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.api.PoiHandler;
import fm.lele.app.api.VoteHandler;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.Pin;
import fm.lele.app.model.Poi;
import server.ApiServer;

/**
 * A place's detail screen (PoiDetailActivity) and the screens it opens, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailTest {

    private ApiServer server;
    private String token;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        // The places, issues, votes and saved pins in these tests all belong to this user.
        token = ApiTestSupport.signedIn(server, "13500000001");
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void aPlaceWithTwoIssuesShowsItselfAndBothIssuesOnly() throws Exception {
        Poi poi = place("街角咖啡", "021-5555");
        publish(token, "咖啡涨价了", poi.getId());
        publish(token, "周末有市集", poi.getId());
        // An issue with no place, which the place's list must not show.
        publish(token, "别处的事", null);
        PoiDetailActivity screen = open(poi);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        waitFor(() -> row(list, "咖啡涨价了") != null && row(list, "周末有市集") != null);
        assertNull(row(list, "别处的事"));
        assertEquals("街角咖啡", text(screen, R.id.name));
        // The street comes from place(), which always sets the same one.
        assertEquals("中山路1号", text(screen, R.id.address));
        // With issues present, the comment container shows and the empty view stays GONE.
        assertEquals(View.VISIBLE, screen.commentContainer.getVisibility());
        assertEquals(View.GONE, screen.emptyView.getVisibility());
    }

    @Test
    public void aVoteOnOneIssueChangesOnlyItsCount() throws Exception {
        Poi poi = place("菜市场", null);
        publish(token, "鱼很新鲜", poi.getId());
        publish(token, "停车难", poi.getId());
        ListView list = (ListView) open(poi).findViewById(R.id.list_view);
        waitFor(() -> row(list, "停车难") != null);
        GlobalListsTest.voteCycle(list, "鱼很新鲜");
        // After the cycle, one more up-vote leaves this row at 1 while the other row stays at 0.
        DiscoverSupport.tapVote(list, "鱼很新鲜", true, "1");
        assertEquals("0", votes(list, "停车难"));

        // A second screen for the same place loads the stored count of 1, and tapping again takes
        // it back to 0.
        ListView again = (ListView) open(poi).findViewById(R.id.list_view);
        waitFor(() -> "1".equals(votes(again, "鱼很新鲜")));
        DiscoverSupport.tapVote(again, "鱼很新鲜", true, "0");
    }

    @Test
    public void theDialIntentCarriesThePlacesNumber() throws Exception {
        PoiDetailActivity screen = open(place("药房", "021-6666"));
        screen.findViewById(R.id.phone).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is handed to the dialer as a tel: URI rather than called directly.
        assertEquals("tel:021-6666", dial.getData().toString());
    }

    @Test
    public void theMapPostHereAndSaveButtons() throws Exception {
        Poi poi = place("图书馆", null);
        PoiDetailActivity screen = open(poi);
        screen.findViewById(R.id.map_image).performClick();
        Intent map = next();
        assertEquals(PoiMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen is built from the captured intent; its title and camera target come from
        // the place, compared to within 1e-9.
        PoiMapActivity shown = Robolectric.buildActivity(PoiMapActivity.class, map).setup().get();
        assertEquals("图书馆", shown.getActionBar().getTitle().toString());
        AMap camera = ((MapView) shown.findViewById(R.id.map)).getMap();
        assertEquals(LAT, camera.getCameraPosition().target.latitude, 1e-9);
        assertEquals(LNG, camera.getCameraPosition().target.longitude, 1e-9);

        // The first publish tap goes through RuleActivity. After the rules are accepted, a second
        // tap goes straight to IssuePublishActivity, so acceptance must be remembered.
        screen.findViewById(R.id.publish).performClick();
        Intent rules = next();
        assertEquals(RuleActivity.class.getName(), rules.getComponent().getClassName());
        Robolectric.buildActivity(RuleActivity.class, rules).setup().get().findViewById(R.id.accept).performClick();
        Intent accepted = next();
        assertEquals(IssuePublishActivity.class.getName(), accepted.getComponent().getClassName());
        screen.findViewById(R.id.publish).performClick();
        Intent publish = next();
        assertEquals(IssuePublishActivity.class.getName(), publish.getComponent().getClassName());
        // The rules, accepted and direct-publish intents all carry the same place and coordinates.
        for (Intent i : new Intent[]{rules, accepted, publish}) {
            assertEquals(poi.getId(), ((Poi) i.getSerializableExtra("poi")).getId());
            assertEquals(LAT, i.getDoubleExtra("lat", 0), 1e-9);
            assertEquals(LNG, i.getDoubleExtra("lng", 0), 1e-9);
        }

        screen.findViewById(R.id.save).performClick();
        // The saved-place toast comes after the server answers, so the test waits for it before
        // reading the user's pins.
        waitFor(() -> screen.getString(R.string.save_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图书馆", ((Pin) DiscoverSupport.pins(token).get(0)).getName());
    }

    @Test
    public void aRowOpensItsIssueItsPictureAndItsPlaceAgain() throws Exception {
        Poi poi = place("体育馆", null);
        String id = publishWithPicture(token, "游泳池开放了", poi.getId());
        ListView list = (ListView) open(poi).findViewById(R.id.list_view);
        waitFor(() -> row(list, "游泳池开放了") != null);
        View row = row(list, "游泳池开放了");
        int position = list.getPositionForView(row);
        // An item click and a tap on the row's text must both open the same issue.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertEquals(id, ((IssueData) next().getSerializableExtra("issue")).getIssue().getId());
        row.findViewById(R.id.text).performClick();
        assertEquals(id, ((IssueData) next().getSerializableExtra("issue")).getIssue().getId());
        row.findViewById(R.id.image).performClick();
        Intent picture = next();
        assertEquals(OriginalImageActivity.class.getName(), picture.getComponent().getClassName());
        // One picture was uploaded, so the picture screen gets a list of one.
        assertEquals(1, ((List<?>) picture.getSerializableExtra("pics")).size());
        row.findViewById(R.id.poi).performClick();
        Intent again = next();
        // Tapping the place on a row opens this same place's detail screen again.
        assertEquals(PoiDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(poi.getId(), ((Poi) again.getSerializableExtra("poi")).getId());
    }

    @Test
    public void aPlaceWithoutIssuesOrNumberShowsTheEmptyNoteAndNoPhone() throws Exception {
        PoiDetailActivity screen = open(place("空地", null));
        waitFor(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.commentContainer.getVisibility());
        // A place created without a number hides the phone button.
        assertEquals(View.GONE, screen.findViewById(R.id.phone).getVisibility());
    }

    @Test
    public void thePlaceAsTheServerHasItReplacesTheOneItWasOpenedWith() throws Exception {
        Poi poi = place("老名字", "021-7777");
        // A Poi holding only the id, so the name, number and title shown must come from the
        // server.
        Poi stale = new Poi();
        stale.setId(poi.getId());
        PoiDetailActivity screen = open(stale);
        waitFor(() -> "老名字".equals(text(screen, R.id.name)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phone).getVisibility());
        assertEquals("老名字", screen.getActionBar().getTitle().toString());
        screen.findViewById(R.id.phone).performClick();
        assertEquals("tel:021-7777", next().getData().toString());
    }

    @Test
    public void aPlaceTheServerDoesNotKnowSaysTheRequestFailedAndListsNothing() throws Exception {
        Poi gone = new Poi();
        // An id the server has no place for.
        gone.setId("p-none");
        PoiDetailActivity screen = open(gone);
        waitFor(() -> "请求出错，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed load, neither the comment container nor the empty view shows.
        assertEquals(View.GONE, screen.commentContainer.getVisibility());
        assertEquals(View.GONE, screen.emptyView.getVisibility());
    }

    private PoiDetailActivity open(Poi poi) {
        // The screen reads its place from the "poi" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiDetailActivity.class).putExtra("poi", poi);
        return Robolectric.buildActivity(PoiDetailActivity.class, intent).setup().get();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(PoiDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Creates a place at LAT, LNG on 中山路1号 with the number tel, as the user of token. */
    private Poi place(String caption, String tel) throws Exception {
        AtomicReference<Poi> poi = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("caption", caption);
        params.put("kind", "k1");
        params.put("street", "中山路1号");
        // tel may be null, as several tests pass, giving a place with no number.
        params.put("tel", (String) tel);
        params.put("geo.lat", String.valueOf(LAT));
        params.put("geo.lng", String.valueOf(LNG));
        ApiClient.getInstance().createPoi(params, token, new PoiHandler() {
            @Override
            public void onPoi(Poi p) {
                poi.set(p);
            }
        });
        // Blocks until the create callback stores the Poi the server returned.
        waitFor(() -> poi.get() != null);
        return poi.get();
    }

    /** Publishes an issue with one uploaded picture at the place; returns its id. */
    static String publishWithPicture(String token, String body, String poiId) throws Exception {
        AtomicReference<String> image = new AtomicReference<>();
        RequestParams params = new RequestParams();
        // A three-byte body sent as a JPEG named a.jpg, which is enough for the server to issue an
        // image id.
        params.put("image", new ByteArrayInputStream(new byte[]{1, 2, 3}), "a.jpg", "image/jpeg");
        // The upload's answer arrives through a VoteHandler, whose onVoted receives the new image
        // id.
        ApiClient.getInstance().uploadImage(params, token, new VoteHandler() {
            @Override
            public void onVoted(String imageId) {
                image.set(imageId);
            }
        });
        waitFor(() -> image.get() != null);
        AtomicReference<Issue> issue = new AtomicReference<>();
        params = new RequestParams();
        params.put("body", body);
        params.put("poi", poiId);
        // The issue refers to the uploaded picture by the id returned above, so the upload has to
        // finish first.
        params.put("image", image.get());
        ApiClient.getInstance().publishIssue(params, token, new FaultsResponseHandler() {
            @Override
            public void onIssuePublished(Issue published) {
                issue.set(published);
            }
        });
        waitFor(() -> issue.get() != null);
        return issue.get().getId();
    }
}

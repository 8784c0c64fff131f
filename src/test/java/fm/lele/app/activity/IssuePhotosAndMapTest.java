/*
 * Runs Robolectric tests against a test API server started before each test and stopped after it.
 * Each test publishes an issue through ApiClient as the `author` account, then opens it in
 * IssueDetailActivity while signed in as a second number, so the issue is viewed by someone other
 * than its author. The tests follow each started intent into the next screen:
 * OriginalImageActivity, PoiDetailActivity or IssueMapActivity. `upload` and `publish` turn the
 * asynchronous client into blocking calls by polling with `waitFor` until a handler callback fills
 * an AtomicReference.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static fm.lele.app.activity.IssueDetailTest.openIssue;
import static fm.lele.app.activity.IssueDetailTest.row;
import static fm.lele.app.activity.IssueDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;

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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.R;
import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.api.PoiHandler;
import fm.lele.app.api.VoteHandler;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.Poi;
import fm.lele.app.widget.ZoomImageView;
import server.ApiServer;

/**
 * The issue screen's photos (OriginalImageActivity), its place and its map (IssueMapActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class IssuePhotosAndMapTest {

    private ApiServer server;
    private String author;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        // Holds the string `newUser` returns, which `upload` and `publish` pass to ApiClient as
        // the author, so every issue in these tests belongs to this account and not to the
        // signed-in one.
        author = ApiTestSupport.newUser(server, "13900000011");
        ApiTestSupport.signedIn(server, "13900000012");
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    /**
     * Sends a three-byte body named a.jpg as image/jpeg and blocks until `onVoted` delivers the
     * server's image id. The AtomicReference lets the callback and the `waitFor` lambda share the
     * result, since a lambda cannot assign a local.
     */
    private String upload() throws Exception {
        AtomicReference<String> id = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("image", new ByteArrayInputStream(new byte[]{1, 2, 3}), "a.jpg", "image/jpeg");
        ApiClient.getInstance().uploadImage(params, author, new VoteHandler() {
            @Override
            public void onVoted(String imageId) {
                id.set(imageId);
            }
        });
        waitFor(() -> id.get() != null);
        return id.get();
    }

    /** Publishes with the given extra parameters (image[n], poi) at 31.23, 121.47. */
    private String publish(String body, String... extra) throws Exception {
        AtomicReference<Issue> issue = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("body", body);
        params.put("geo.lat", "31.23");
        params.put("geo.lng", "121.47");
        // `extra` is read as name/value pairs, so ("image[0]", a, "image[1]", b) puts image[0]=a
        // and image[1]=b. An odd count throws ArrayIndexOutOfBoundsException at `extra[k + 1]`.
        for (int k = 0; k < extra.length; k += 2) {
            params.put(extra[k], extra[k + 1]);
        }
        ApiClient.getInstance().publishIssue(params, author, new FaultsResponseHandler() {
            @Override
            public void onIssuePublished(Issue published) {
                issue.set(published);
            }
        });
        waitFor(() -> issue.get() != null);
        // The location is always 31.23, 121.47; the map test asserts its camera against these
        // numbers, not against the place's location.
        return issue.get().getId();
    }

    private static Intent next(android.app.Activity from, Class<?> screen) {
        // Consumes the started intent, so each call checks the next screen in order. If nothing
        // was started, `getComponent()` is called on null and throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Drags the pager from right to left, as a finger swipes to the next photo. */
    private static void swipeLeft(View pager) {
        // The finger moves over 80%, 60%, 40% and 20% of the width, 10 ms apart, and lifts at
        // t+40. With a 480-pixel pager that is 384, 288, 192 and 96, a 288-pixel drag to the left,
        // which is enough to turn to the next page.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float[] xs = {pager.getWidth() * 0.8f, pager.getWidth() * 0.6f, pager.getWidth() * 0.4f, pager.getWidth() * 0.2f};
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int k = 1; k < xs.length; k++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, xs[k], y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, xs[3], y, 0));
        // Running a second of main-looper time lets the pager settle on the new page before the
        // caller reads `getCurrentItem`.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void aPhotoOpensTheViewerWhereASwipeMovesTheIndicatorThePhotoClearsAndATapCloses() throws Exception {
        String[] ids = {upload(), upload(), upload()};
        // The images are put as image[0..2] in upload order, so grid position 0 is `ids[0]` and
        // the viewer starts at "1 / 3".
        String issue = publish("三张照片", "image[0]", ids[0], "image[1]", ids[1], "image[2]", ids[2]);
        IssueDetailActivity screen = openIssue(issue);
        GridView grid = (GridView) row(screen, 0).findViewById(R.id.image_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());

        // A null view is accepted here. Only the position matters to the grid's click listener,
        // and it opens the viewer at that photo.
        grid.performItemClick(null, 0, 0);
        Intent intent = next(screen, OriginalImageActivity.class);
        OriginalImageActivity viewer = Robolectric.buildActivity(OriginalImageActivity.class, intent).setup().get();
        // Idling lets the viewer's posted work run before the index text is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("1 / 3", text(viewer.getWindow().getDecorView(), R.id.index));

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", text(viewer.getWindow().getDecorView(), R.id.index));

        ZoomImageView photo = (ZoomImageView) pager.findViewById(R.id.image_view);
        // Both the bitmap and the drawable are cleared so the view holds no image. The test then
        // expects a tap on the empty photo to still finish the viewer.
        photo.setImageBitmap(null);
        photo.setImageDrawable(null);
        assertNull(photo.getDrawable());
        photo.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theShownPhotoIsSavedUnderItsId() throws Exception {
        String[] ids = {upload(), upload()};
        String issue = publish("两张照片", "image[0]", ids[0], "image[1]", ids[1]);
        IssueDetailActivity screen = openIssue(issue);
        ((GridView) row(screen, 0).findViewById(R.id.image_grid_view)).performItemClick(null, 1, 1);
        Intent intent = next(screen, OriginalImageActivity.class);
        OriginalImageActivity viewer = Robolectric.buildActivity(OriginalImageActivity.class, intent).setup().get();
        assertEquals("2 / 2", text(viewer.getWindow().getDecorView(), R.id.index));

        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        viewer.findViewById(R.id.save).performClick();
        assertEquals("正在保存...", ShadowToast.getTextOfLatestToast());
        DownloadManager.Request request = shadowOf(downloads).getRequest(viewer.downloadId);
        // The download URL is the server's /octet/ path for the shown photo followed by a query
        // string, and the file is named after the photo id.
        assertTrue(shadowOf(request).getUri().toString().startsWith(server.url() + "/octet/" + ids[1] + "?"));
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/" + ids[1]));
        // A failed download must give the failure toast and no media-scan broadcast.
        downloaded(viewer, request, DownloadManager.STATUS_FAILED);
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());

        // A second save issues a new request, and `viewer.downloadId` now names it. This is why
        // the request is fetched again instead of reusing the first one.
        viewer.findViewById(R.id.save).performClick();
        downloaded(viewer, shadowOf(downloads).getRequest(viewer.downloadId), DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // After a successful download, the most recent broadcast must ask the media scanner to
        // pick up the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
    }

    /** The device's download manager finishes the request with status and says so. */
    private static void downloaded(OriginalImageActivity viewer, DownloadManager.Request request, int status) {
        // The status has to be set before the broadcast. The viewer's receiver runs during
        // `idle()` and is expected to toast according to this status.
        shadowOf(request).setStatus(status);
        viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, viewer.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSinglePhotoOpensTheViewerAtIt() throws Exception {
        String id = upload();
        IssueDetailActivity screen = openIssue(publish("一张照片", "image[0]", id));
        View header = row(screen, 0);
        // With one photo the grid is hidden and the header's single image view shows it instead.
        assertEquals(View.GONE, header.findViewById(R.id.image_grid_view).getVisibility());

        header.findViewById(R.id.image).performClick();
        Intent intent = next(screen, OriginalImageActivity.class);
        // The viewer intent carries the start position and the whole photo list. Here that is
        // position 0 and a one-element list of IssueImage holding the uploaded id.
        assertEquals(0, intent.getIntExtra("position", -1));
        List<?> pics = (List<?>) intent.getSerializableExtra("pics");
        assertEquals(1, pics.size());
        assertEquals(id, ((IssueImage) pics.get(0)).getId());
    }

    @Test
    public void thePlaceOpensItsPageAndTheHeaderOpensTheMap() throws Exception {
        AtomicReference<Poi> poi = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("caption", "星光广场");
        // The place sits at 31.25, 121.5, away from the issue's own 31.23, 121.47, so the map
        // camera assertions below show that the map centres on the issue.
        params.put("kind", "k1");
        params.put("geo.lat", "31.25");
        params.put("geo.lng", "121.5");
        ApiClient.getInstance().createPoi(params, author, new PoiHandler() {
            @Override
            public void onPoi(Poi p) {
                poi.set(p);
            }
        });
        waitFor(() -> poi.get() != null);
        IssueDetailActivity screen = openIssue(publish("广场今晚有演出", "poi", poi.get().getId()));
        View header = row(screen, 0);

        assertEquals("星光广场", text(header, R.id.poi));
        header.findViewById(R.id.poi).performClick();
        Intent place = next(screen, PoiDetailActivity.class);
        assertEquals(poi.get().getId(), ((Poi) place.getSerializableExtra("poi")).getId());

        // A tap on the header outside the place view opens the map, not the place page.
        header.performClick();
        Intent map = next(screen, IssueMapActivity.class);
        assertEquals("广场今晚有演出", ((IssueData) map.getSerializableExtra("issue")).getIssue().getText());
        IssueMapActivity mapScreen = Robolectric.buildActivity(IssueMapActivity.class, map).setup().get();
        CameraPosition camera = ((MapView) mapScreen.findViewById(R.id.map)).getMap().getCameraPosition();
        assertEquals(31.23, camera.target.latitude, 1e-6);
        assertEquals(121.47, camera.target.longitude, 1e-6);
        // The zoom is compared with delta 0, so the camera must be at exactly 16.
        assertEquals(16f, camera.zoom, 0f);
    }
}

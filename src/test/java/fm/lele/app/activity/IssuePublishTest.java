/*
 * Runs Robolectric tests of IssuePublishActivity, the screen that writes an issue, reached from
 * MainActivity's create menu or built directly. Setup signs in and stores a location of 39.9000,
 * 116.4000 in the default shared preferences, which the nearby place list and the published issue
 * use. Photos arrive as activity results fed back with `receiveResult`: the camera through the
 * file named in its "output" extra, and the picker through an "image_list" extra. The unsent
 * photos persist as a draft in AppPreferences' temp image list, and the tests check when that list
 * is restored, trimmed or cleared. The helpers at the end drive the add-photo dialog, write small
 * PNGs, serve a media query from `Photos`, and read list rows by building each one through its
 * adapter.
 */
package fm.lele.app.activity;

import static fm.lele.app.ApiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.loopj.android.http.RequestParams;

import fm.lele.app.ApiClient;
import fm.lele.app.ApiTestSupport;
import fm.lele.app.R;
import fm.lele.app.api.PoiHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.ImageItem;
import fm.lele.app.model.Poi;
import server.ApiServer;

/**
 * Writing and publishing an issue from the nearby tab: photos from the camera and the picker, a
 * place from the nearby picker, upload then publish, and the draft kept, restored and discarded.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuePublishTest {

    private ApiServer server;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        server = ApiTestSupport.startServer();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ApiTestSupport.signedIn(server, "13900000001");
        // The stored location matters to `createPoi` calls in the tests, which place points about
        // 0.001 degrees away so the nearby place picker lists them.
        AppPreferences.setGeoLat(prefs, "39.9000");
        AppPreferences.setGeoLng(prefs, "116.4000");
        AppPreferences.setRules(prefs, true);
        AppPreferences.setFirst(prefs, true);
    }

    @After
    public void stop() throws Exception {
        ApiTestSupport.stopServer(server);
    }

    @Test
    public void issueWithTwoPhotosAndPlaceIsPublishedAndListedNearby() throws Exception {
        // The place is created with the signed-in token stored in prefs, so it exists on the
        // server before the picker loads.
        createPoi(prefs, "日坛公园", 39.9010, 116.4010);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_create);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IssuePublishActivity.class.getName(), started.getComponent().getClassName());
        IssuePublishActivity publish = Robolectric.buildActivity(IssuePublishActivity.class, started).setup().get();
        ((TextView) publish.findViewById(R.id.content)).setText("公园门口的长椅坏了");

        // first photo: the camera writes it to the file it was given
        allowCamera();
        // With no photos the grid holds only the add cell, at position 0. Item 0 of the source
        // dialog is the camera.
        Intent camera = chooseSource(publish, 0, 0);
        // The photo is written to the path the screen chose and the result carries null data, so
        // the screen must read the picture from its own file.
        writePng(new File(((Uri) camera.getParcelableExtra("output")).getPath()), Color.RED);
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        // second photo: the picker returns the chosen one
        Intent picker = chooseSource(publish, 1, 1);
        // The picker is allowed 8 more photos: the limit of nine minus the one already taken.
        assertEquals(8, picker.getIntExtra("can_add_image_size", 0));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, pickerResult(photo("b.png", Color.BLUE)));
        // Three cells: two photos plus the add cell.
        assertEquals(3, grid(publish).getAdapter().getCount());

        // the place, from the nearby picker
        publish.findViewById(R.id.poi).performClick();
        Intent select = shadowOf(publish).getNextStartedActivity();
        PoiSelectActivity poiPicker = Robolectric.buildActivity(PoiSelectActivity.class, select).setup().get();
        ListView rows = (ListView) poiPicker.findViewById(R.id.list_view);
        waitFor(() -> titles(rows).contains("日坛公园"));
        // The picker's first row is a no-location choice, so the created place is at row 1, the
        // row tapped next.
        assertEquals(Arrays.asList("不显示位置", "日坛公园"), titles(rows));
        rows.performItemClick(null, 1, 1);
        // The picker's result code and intent are handed back by hand, because Robolectric does
        // not route results between activities built separately.
        shadowOf(publish).receiveResult(select, shadowOf(poiPicker).getResultCode(), shadowOf(poiPicker).getResultIntent());
        assertEquals("日坛公园", ((TextView) publish.findViewById(R.id.poi)).getText().toString());

        publish.findViewById(R.id.publish).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // A successful publish must clear the draft entirely, leaving null and not an empty list.
        assertNull(AppPreferences.getTempImageList(prefs));

        // the broadcast refreshes the nearby list (the pager's first page), which shows the issue
        // with its place and photos
        ListView nearby = (ListView) main.findViewById(R.id.pager).findViewById(R.id.list_view);
        // The nearby list is filled asynchronously after the publish broadcast, so the test waits
        // for more than one row before looking for the new issue.
        waitFor(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 1);
        View row = rowWith(nearby, "公园门口的长椅坏了");
        assertEquals("日坛公园", ((TextView) row.findViewById(R.id.poi)).getText().toString());
        // The issue row shows both uploaded photos, the camera one and the picked one.
        assertEquals(2, ((GridView) row.findViewById(R.id.image_grid_view)).getAdapter().getCount());
    }

    @Test
    public void aRejectedPublishCanBeRetriedAndBlankTextIsRefused() throws Exception {
        IssuePublishActivity publish = Robolectric.buildActivity(IssuePublishActivity.class).setup().get();
        TextView content = (TextView) publish.findViewById(R.id.content);
        Button button = (Button) publish.findViewById(R.id.publish);
        // the server rejects the issue (the token is no longer valid): the page stays for a retry
        AppPreferences.setToken(prefs, "expired");
        content.setText("路灯不亮");
        button.performClick();
        assertFalse(button.isEnabled());
        waitFor(button::isEnabled);
        assertFalse(publish.isFinishing());
        // The progress dialog shown during the request must be dismissed once the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // blank text is refused before anything is sent, even with a photo
        shadowOf(publish).receiveResult(gallery(publish, 0), Activity.RESULT_OK, pickerResult(photo("a.png", Color.RED)));
        // Whitespace-only text counts as blank and is refused before any request, even though a
        // photo is attached.
        content.setText("   ");
        button.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(publish.isFinishing());
    }

    @Test
    public void nineIsTheMostPhotosAnIssueTakes() throws Exception {
        IssuePublishActivity publish = Robolectric.buildActivity(IssuePublishActivity.class).setup().get();
        ImageItem[] seven = new ImageItem[7];
        // Seven photos with distinct reds: Color.rgb(0..180, 0, 0) in steps of 30.
        for (int i = 0; i < 7; i++) seven[i] = photo("p" + i + ".png", Color.rgb(i * 30, 0, 0));
        shadowOf(publish).receiveResult(gallery(publish, 0), Activity.RESULT_OK, pickerResult(seven));

        // the picker may add two more: a third tap is refused
        Intent pick = gallery(publish, 7);
        assertEquals(2, pick.getIntExtra("can_add_image_size", 0));
        // The provider is registered under the authority "media" and serves three album photos,
        // all in one bucket.
        Photos photos = Robolectric.buildContentProvider(Photos.class).create("media").get();
        for (int i = 0; i < 3; i++) photos.paths.add(photo("album" + i + ".png", Color.BLUE).path);
        ImageBucketChooseActivity picker = Robolectric.buildActivity(ImageBucketChooseActivity.class, pick).setup().get();
        GridView cells = (GridView) picker.findViewById(R.id.grid_view);
        // All three photos share one bucket, so the chooser first shows a single cell. Tapping it
        // switches the same grid to that bucket's photos.
        assertEquals(1, cells.getAdapter().getCount());
        cells.performItemClick(null, 0, 0);
        // Three photos are tapped while only two are allowed, so the third is refused with a toast
        // naming the remaining count of 2.
        for (int i = 0; i < 3; i++) cells.performItemClick(null, i, i);
        assertEquals("最多还能选2张", ShadowToast.getTextOfLatestToast());
        shadowOf(picker).clickMenuItem(R.id.menu_done);
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // nine photos and no add cell: the last cell opens the photo, not the source dialog
        assertEquals(9, grid(publish).getAdapter().getCount());
        grid(publish).performItemClick(null, 8, 8);
        Intent zoom = shadowOf(publish).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // A photo cell opens ImageZoomActivity at that photo's position and does not open the
        // source dialog.
        assertEquals(8, zoom.getIntExtra("current_img_position", -1));
    }

    @Test
    public void draftIsRestoredAndAPhotoRemovedInZoomLeavesIt() throws Exception {
        IssuePublishActivity first = Robolectric.buildActivity(IssuePublishActivity.class).setup().get();
        shadowOf(first).receiveResult(gallery(first, 0), Activity.RESULT_OK,
                pickerResult(photo("a.png", Color.RED), photo("b.png", Color.BLUE)));
        // Finishing without publishing or discarding keeps the two photos in the temp list for the
        // next screen to restore.
        first.finish();

        IssuePublishActivity again = Robolectric.buildActivity(IssuePublishActivity.class).setup().get();
        // The restored draft shows two photos plus the add cell.
        assertEquals(3, grid(again).getAdapter().getCount());
        grid(again).performItemClick(null, 1, 1);
        Intent zoomIntent = shadowOf(again).getNextStartedActivity();
        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, zoomIntent).setup().get();
        assertEquals("2 / 2", ((TextView) zoom.findViewById(R.id.index)).getText().toString());
        zoom.findViewById(R.id.delete).performClick();
        // Deleting in the zoom screen shrinks its list, so the index changes from "2 / 2" to "1 /
        // 1".
        assertEquals("1 / 1", ((TextView) zoom.findViewById(R.id.index)).getText().toString());
        // Only the result code is passed back, with null data. The publish screen must therefore
        // re-read the shortened draft itself, ending with one photo plus the add cell.
        shadowOf(again).receiveResult(zoomIntent, shadowOf(zoom).getResultCode(), null);
        assertEquals(2, grid(again).getAdapter().getCount());
        // The photo that remains is the first one, a.png; the deleted one was b.png.
        assertEquals(photoPath("a.png"), ((ImageItem) AppPreferences.getTempImageList(prefs).get(0)).path);
    }

    @Test
    public void leavingAsksFirstAndDiscardingClearsTheDraft() throws Exception {
        IssuePublishActivity publish = Robolectric.buildActivity(IssuePublishActivity.class).setup().get();
        shadowOf(publish).receiveResult(gallery(publish, 0), Activity.RESULT_OK, pickerResult(photo("a.png", Color.RED)));

        publish.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(publish.isFinishing());
        // Cancelling the leave dialog keeps both the page and its one-photo draft.
        assertEquals(1, AppPreferences.getTempImageList(prefs).size());
        publish.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(publish.isFinishing());
        // Confirming the dialog closes the page and removes the draft entirely, leaving null.
        assertNull(AppPreferences.getTempImageList(prefs));

        // the up button asks the same; with nothing written the page closes at once
        IssuePublishActivity second = Robolectric.buildActivity(IssuePublishActivity.class).setup().get();
        // Only the add cell is shown: the discard left nothing to restore.
        assertEquals(1, grid(second).getAdapter().getCount());
        ((TextView) second.findViewById(R.id.content)).setText("草稿");
        shadowOf(second).clickMenuItem(android.R.id.home);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(second.isFinishing());
        // Confirming discard from the up button also empties the written text.
        assertEquals("", ((TextView) second.findViewById(R.id.content)).getText().toString());
        IssuePublishActivity empty = Robolectric.buildActivity(IssuePublishActivity.class).setup().get();
        // Clearing earlier dialogs makes a null latest dialog prove that this back press asked
        // nothing.
        ShadowAlertDialog.reset();
        empty.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(empty.isFinishing());
    }

    // ---- helpers

    /** A stand-in for the phone's media store: one album of the given photos. */
    public static class Photos extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Only the images-media path is answered; any other URI gets a null cursor.
            if (!uri.getPath().endsWith("/images/media")) return null;
            MatrixCursor cursor = new MatrixCursor(columns);
            // Each row is (id, path, bucket name) in that order, so the caller's projection must
            // have three columns in this order. MatrixCursor throws IllegalArgumentException if
            // the row length differs from the column count.
            for (int i = 0; i < paths.size(); i++) cursor.addRow(new Object[]{i + 1, paths.get(i), "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Taps a button of the dialog on show and lets its listener run. */
    private static void answer(int button) {
        // Idling afterwards lets any work the button's listener posted run before the caller
        // checks the result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the gallery from the add cell at addPosition; returns the picker's intent. */
    private static Intent gallery(IssuePublishActivity publish, int addPosition) {
        // Item 1 of the source dialog is the picker. `addPosition` must be the add cell, which
        // sits at the current photo count.
        return chooseSource(publish, addPosition, 1);
    }

    private static String photoPath(String name) {
        // Rebuilds the absolute path `photo` used for the same name, so it can be compared with
        // stored ImageItem paths.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name).getAbsolutePath();
    }

    /**
     * Creates a place of kind k4 as the signed-in user and blocks until the server returns it. It
     * is package-visible so other tests can reuse it.
     */
    static Poi createPoi(SharedPreferences prefs, String caption, double lat, double lng) throws Exception {
        AtomicReference<Poi> made = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("caption", caption);
        params.put("kind", "k4");
        params.put("geo.lat", lat);
        params.put("geo.lng", lng);
        ApiClient.getInstance().createPoi(params, AppPreferences.getToken(prefs), new PoiHandler() {
            @Override
            public void onPoi(Poi poi) {
                made.set(poi);
            }
        });
        waitFor(() -> made.get() != null);
        return made.get();
    }

    private static GridView grid(Activity publish) {
        return (GridView) publish.findViewById(R.id.image_grid_view);
    }

    /** Taps the add cell and the source's item in the dialog; returns the screen started. */
    private static Intent chooseSource(IssuePublishActivity publish, int addPosition, int item) {
        // Tapping the add cell shows the source dialog. The item tap inside it must start an
        // activity, or `assertNotNull` fails. That happens if `addPosition` points at a photo,
        // since a photo cell opens zoom and shows no new dialog.
        grid(publish).performItemClick(null, addPosition, addPosition);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static void allowCamera() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "Camera";
        // Only an intent matching the bare capture action resolves; extras are not part of the
        // match.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), info);
    }

    static Intent pickerResult(ImageItem... items) {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (ImageItem i : items) list.add(i);
        // The list goes into the same "image_list" extra the picker returns, so the screen handles
        // it like a real picker result.
        return new Intent().putExtra("image_list", list);
    }

    static ImageItem photo(String name, int color) throws Exception {
        // Photos live in the app's files directory; reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        writePng(file, color);
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    static void writePng(File file, int color) throws Exception {
        // An 8 by 8 single-colour bitmap keeps files tiny. PNG is lossless, so the quality
        // argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The titles of the rows as the list shows them. */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build a fresh row for each index, so rows off
            // screen are read too. A row without a title view would throw NullPointerException.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows lacking a text view, such as the list's other row kinds, are skipped. If no
            // row's text matches exactly, an AssertionError naming the text is thrown.
            TextView t = (TextView) row.findViewById(R.id.text);
            if (t != null && text.equals(t.getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }
}

/*
 * Picks photos from the phone's pictures. onCreate reads every image MediaStore knows, grouped by
 * album into PageResult buckets (BucketAdapter). Tapping an album shows its photos in the picker
 * grid (ImageAdapter), where each tap selects or unselects one photo, at most the
 * "can_add_image_size" extra in all. "Done" returns the selected photos as ImageItem elements in
 * the "image_list" extra with RESULT_OK. Back from an album's photos goes back to the albums.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fm.lele.app.R;
import fm.lele.app.adapter.BucketAdapter;
import fm.lele.app.adapter.ImageAdapter;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.ImageItem;
import fm.lele.app.model.PageResult;
import com.umeng.analytics.MobclickAgent;

public class ImageBucketChooseActivity extends BaseActivity {

    static final String TAG = ImageBucketChooseActivity.class.getSimpleName();

    private GridView gridView;
    private BucketAdapter bucketAdapter;
    private ImageAdapter imageAdapter;

    /**
     * PageResult albums, filled by loadBuckets after the bucket adapter has been made with this
     * list; a tap's position indexes into it while the albums are on show.
     */
    private List buckets = new ArrayList();

    /** The album whose photos are on show, or null while the albums are. */
    private PageResult currentBucket;

    /**
     * ImageItem elements in the order they were picked; toggleImage keeps the size at or under
     * canAddImageSize.
     */
    private ArrayList selectedImages = new ArrayList();

    /**
     * The cap on picked photos, taken from the intent once in onCreate.
     */
    private int canAddImageSize;

    /** Thumbnail paths by image id, as MediaStore keeps them. */
    private Map<String, String> loadThumbnails() {
        // An empty map if the query gives no cursor, so every image then gets a null title.
        Map<String, String> thumbnails = new HashMap<String, String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return thumbnails;
    }

    /** Every image on the phone, newest first, grouped by album in the order the albums appear. */
    private void loadBuckets() {
        Map<String, String> thumbnails = loadThumbnails();
        // Insertion order keeps albums in the order first seen; with images newest first, the
        // album holding the newest photo leads. For example, newest photos Camera, Screenshots,
        // Camera give [Camera (2), Screenshots (1)].
        Map<String, PageResult> byName = new LinkedHashMap<String, PageResult>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // The title field holds the thumbnail path found by image id, null when MediaStore
                // has no thumbnail row for it.
                item.title = thumbnails.get(cursor.getString(0));
                item.path = cursor.getString(1);
                String name = cursor.getString(2);
                // A null album name is a valid key here, so images without one share a single
                // bucket.
                PageResult bucket = byName.get(name);
                if (bucket == null) {
                    bucket = new PageResult();
                    bucket.name = name;
                    bucket.items = new ArrayList<ImageItem>();
                    byName.put(name, bucket);
                }
                bucket.items.add(item);
                // Kept equal to the list size after every add.
                bucket.count = bucket.items.size();
            }
            cursor.close();
        }
        buckets.addAll(byName.values());
    }

    private void showBuckets() {
        // A null currentBucket marks album mode, which the item click listener and onBackPressed
        // both test.
        currentBucket = null;
        gridView.setNumColumns(2);
        gridView.setAdapter(bucketAdapter);
    }

    private void showBucket(PageResult bucket) {
        currentBucket = bucket;
        // A new adapter per opened album; toggleImage refreshes this one.
        imageAdapter = new ImageAdapter(this, bucket.items);
        gridView.setNumColumns(3);
        gridView.setAdapter(imageAdapter);
    }

    private void toggleImage(ImageItem item) {
        // The cap applies only to adding: with a cap of 3 and 3 picked, tapping a fourth shows the
        // toast, while tapping a picked one unselects it, leaving 2.
        if (!item.selected && selectedImages.size() >= canAddImageSize) {
            ToastUtils.showMessage(getApplicationContext(), getString(R.string.image_limit, canAddImageSize));
            return;
        }
        // The flag lives on the shared ImageItem, so a picked photo still shows as picked when its
        // album is opened again.
        item.selected = !item.selected;
        if (item.selected) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        imageAdapter.notifyDataSetChanged();
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra("image_list", selectedImages);
        // RESULT_OK is set even with nothing picked, so the caller then gets an empty list.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_choose);

        // Without the extra, the cap is IssuePublishActivity.MAX_IMAGES.
        canAddImageSize = getIntent().getIntExtra("can_add_image_size", IssuePublishActivity.MAX_IMAGES);

        gridView = (GridView) findViewById(R.id.grid_view);
        bucketAdapter = new BucketAdapter(this, buckets);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position means an album index in album mode and a photo index within
                // the open album otherwise.
                if (currentBucket == null) {
                    showBucket((PageResult) buckets.get(position));
                } else {
                    toggleImage(currentBucket.items.get(position));
                }
            }
        });

        loadBuckets();
        showBuckets();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing here sets no result, so the caller gets RESULT_CANCELED and no
                // "image_list".
                finish();
                break;
            case R.id.menu_done:
                returnSelected();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (currentBucket != null) {
            // Back from an album's photos returns to the album grid and keeps every selection.
            showBuckets();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing under TAG ends here and starts again in onResume, paired with the session
        // pause and resume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}

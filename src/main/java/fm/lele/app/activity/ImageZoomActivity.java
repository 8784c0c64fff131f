/*
 * Shows the draft's chosen photos full-screen, starting at the "current_img_position" extra, and
 * removes the one on show when delete is tapped. The photos are read from and written back to
 * AppPreferences' temporary image list, which the publish page reloads when this page returns
 * RESULT_OK. Removing the last photo closes the page.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fm.lele.app.R;
import fm.lele.app.adapter.PicturePagerAdapter;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.model.ImageItem;
import fm.lele.app.model.IssueImage;
import com.umeng.analytics.MobclickAgent;

/**
 * The pager page listener and the delete button both go through position and images, so the index
 * on show and the list are always read from these two fields rather than from the pager.
 */
public class ImageZoomActivity extends BaseActivity {

    /**
     * Used as the page name for the analytics page start and end calls.
     */
    static final String TAG = ImageZoomActivity.class.getSimpleName();

    /**
     * Raw list of ImageItem from preferences; each deletion writes the whole list back, so it is
     * the one copy both pages agree on.
     */
    private List images;
    /**
     * Zero-based index of the photo on show, kept in step with the pager by onPageSelected and
     * shown one-based by showIndex.
     */
    private int position;

    private ViewPager viewPager;
    private TextView indexView;

    /** The pager shows IssueImage pages whose id is the photo's file path. */
    private void showImages() {
        ArrayList pictures = new ArrayList();
        for (Object o : images) {
            IssueImage picture = new IssueImage();
            picture.setId(((ImageItem) o).path);
            pictures.add(picture);
        }
        // A fresh adapter is set on each call, including after a deletion, which resets the pager;
        // setCurrentItem must follow so the view returns to position.
        viewPager.setAdapter(new PicturePagerAdapter(this, pictures));
        viewPager.setCurrentItem(position);
        showIndex();
    }

    private void showIndex() {
        // For example, position 0 in a list of 3 reads "1 / 3".
        indexView.setText((position + 1) + " / " + images.size());
    }

    private void removeCurrentImage() {
        images.remove(position);
        // Written back before the result is set, so the publish page finds the shorter list when
        // it reloads from preferences.
        AppPreferences.setTempImageList(preferences, images);
        // RESULT_OK is set on every deletion, so a later back or home press still tells the caller
        // to reload.
        setResult(Activity.RESULT_OK);
        if (images.isEmpty()) {
            finish();
            return;
        }
        // Only deleting the last photo needs clamping: removing index 2 of 3 leaves 2 photos and
        // moves position to 1, while deleting a middle photo keeps the index, which now points at
        // the next photo.
        if (position >= images.size()) {
            position = images.size() - 1;
        }
        showImages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);

        images = AppPreferences.getTempImageList(preferences);
        // A missing stored list is handled as an empty one.
        if (images == null) {
            images = new ArrayList();
        }
        // Without the extra, the first photo is shown.
        position = getIntent().getIntExtra("current_img_position", 0);

        indexView = (TextView) findViewById(R.id.index);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Keeps position on the page the user swiped to, so delete removes the photo
                // actually on show.
                position = page;
                showIndex();
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCurrentImage();
            }
        });
        showImages();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home closes the page and still hands the item to the superclass; the result stays
        // whatever the deletions set.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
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

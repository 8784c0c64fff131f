/*
 * Supplies ViewPager pages that each show one IssueImage from the list. A page inflates
 * item_original_pic, loads a 500 by 500 version into a plain ImageView and a screen-sized version
 * into a ZoomImageView, and sends taps on the zoom view to CallbackClickListener built with this
 * adapter. Pages are added to and removed from the container directly, and the page view itself
 * serves as the key object. The screen size is read once in the constructor and reused for every
 * page.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.model.IssueImage;
import fm.lele.app.widget.ZoomImageView;

import java.util.ArrayList;

public class OriginalImagePagerAdapter extends PagerAdapter {

    /**
     * A raw list whose elements are cast to IssueImage for each page; it may be null.
     */
    private ArrayList images;
    private Context context;
    private String token;
    ActionCallback callback;
    private DisplayImageOptions displayOptions;
    public int screenWidth;
    public int screenHeight;

    private View.OnClickListener clickListener = new CallbackClickListener(this);

    /**
     * Reads the display size once here; every page later requests its zoomable image at that size.
     */
    public OriginalImagePagerAdapter(Context context, String token, ActionCallback callback, ArrayList images) {

        this.context = context;
        this.images = images;
        this.token = token;
        this.callback = callback;

        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public int getCount() {

        // A null list shows no pages.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so matching is a check against
        // that view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = View.inflate(context, R.layout.item_original_pic, null);
        IssueImage image = (IssueImage) images.get(position);
        Log.d("pic---->", image.toString());

        // small preview first, then the screen-sized image in the zoomable view
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ImageLoader
            .getInstance()
            .displayImage(ApiClient.getInstance().fillUrl("/octet", 500, 500, image.getId(),
                token), imageView, displayOptions);

        ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.image_view);
        // For example, a 1080x1920 display builds this URL with 1080 and 1920.
        ImageLoader
            .getInstance()
            .displayImage(ApiClient.getInstance().fillUrl("/octet", screenWidth, screenHeight, image.getId(),
                token), zoomImageView, displayOptions);

        zoomImageView.setOnClickListener(clickListener);

        // Adds the page at index 0. The returned view is the key later passed to isViewFromObject
        // and destroyItem.
        container.addView(view, 0);

        return view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves nothing, and restoreState ignores what it is given, so the pager
        // keeps no adapter state across a save.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}

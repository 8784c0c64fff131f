/*
 * Pages through IssueImage pictures, showing each one from a local file URL formed from the
 * image's id. instantiateItem inflates a fresh page, starts the load and adds the page to the
 * container. destroyItem removes that page, and isViewFromObject matches the page view against the
 * object returned for it.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.lele.app.R;
import fm.lele.app.model.IssueImage;

import java.util.ArrayList;

public class PicturePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList pictures;
    /**
     * RGB_565 uses two bytes per pixel and drops alpha.
     */
    private DisplayImageOptions options;

    public PicturePagerAdapter(Context context, ArrayList pictures) {
        this.context = context;
        this.pictures = pictures;
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_pic_add, null);
        IssueImage image = (IssueImage) this.pictures.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        ImageLoader.getInstance().displayImage("file://" + image.getId(), imageView, this.options);

        // The returned view is the object later passed to destroyItem and isViewFromObject.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }
}

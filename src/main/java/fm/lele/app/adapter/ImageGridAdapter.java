/*
 * Shows the images of one Issue as a three-column grid of square cells, loaded with Universal
 * Image Loader. The constructor reads the image list from the issue once and builds one set of
 * display options that caches in memory and on disk and honours EXIF orientation. getView builds a
 * server URL for each image from its id and the token and hands it to the loader with those
 * options.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.model.Issue;
import fm.lele.app.g.DensityUtil;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private fm.lele.app.model.Issue issue;
    private String token;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Read from the issue once, in the constructor; a null list gives an empty grid.
     */
    private fm.lele.app.model.IssueImageList items;

    public ImageGridAdapter(Context context, Issue issue, String token) {
        this.context = context;
        this.token = token;
        this.issue = issue;
        this.items = issue.getImages();

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;

        if (convertView == null) {
            // The inflated layout's root is itself the ImageView, so it is cast directly and no
            // child lookup is needed.
            holder = new ImageGridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
            holder.imageView = (ImageView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Let the height equal to the width
        int padding = DensityUtil.dpToPx(context, 24 + 24 + 4);
        // Raw pixels, not passed through DensityUtil like the padding above.
        int paddingGridverticalSpacing = 72;
        // If the 52 dp padding converts to 156 px on a 1080 px screen, the width is (1080 - 156 -
        // 72) / 3 = 284 px, and the height matches it.
        int itemWidth = (screenWidth - padding - paddingGridverticalSpacing) / 3;
        int itemHeight = itemWidth;

        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        fm.lele.app.model.IssueImage item = (fm.lele.app.model.IssueImage) getItem(position);

        // Issue and image are tagged on the view so click handlers can read them back.
        holder.imageView.setTag(R.id.tag_1, this.issue);
        holder.imageView.setTag(R.id.tag_2, item);

        // fillUrl is given the path, two 500 arguments, the image id and the token; the resulting
        // URL is loaded into the cell with the cached display options.
        imageLoader.displayImage(ApiClient.getInstance().fillUrl("/octet", 500, 500, item.getId(), token),
                holder.imageView, displayOptions);

        return convertView;
    }
}

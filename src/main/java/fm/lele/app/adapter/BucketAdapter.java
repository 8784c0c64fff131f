/*
 * Feeds a list of PageResult buckets to an AbsListView, drawing each as a square cell with a cover
 * image, the bucket name and its count. getView reuses recycled rows through a BucketViewHolder
 * stored in the view tag, sizes the cell from the screen width, then binds the bucket at that
 * position. The constructor stores the list reference itself, so later changes to that list show
 * once the view rebinds.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.model.ImageItem;
import fm.lele.app.model.PageResult;
import fm.lele.app.g.DensityUtil;
import fm.lele.app.g.ImageLoader;

import java.util.List;

public class BucketAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list; getView casts every element to PageResult.
     */
    private List buckets;

    public BucketAdapter(Context context, List buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null rather than throwing.
        if (position < 0 || position >= buckets.size()) {
            return null;
        } else {
            return buckets.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder = null;

        // On first use the row is inflated and its three child views are cached in the tag; later
        // calls reuse them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bucket_list, null);
            holder = new BucketViewHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.countView = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Let the height equal to the width
        int itemWidth = (screenWidth - DensityUtil.dpToPx(context, 12 + 12)) / 2;
        int itemHeight = itemWidth;
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));

        PageResult bucket = (PageResult) buckets.get(position);
        // The first item supplies the cover's title and path; a null or empty item list clears the
        // image so a recycled row does not keep another bucket's cover.
        if (bucket.items != null && bucket.items.size() > 0) {
            String name = ((ImageItem)bucket.items.get(0)).title;
            String path = ((ImageItem)bucket.items.get(0)).path;
            ImageLoader.getInstance(context).displayImage(holder.coverView, name, path);
        } else {
            holder.coverView.setImageBitmap(null);
        }

        // The bucket's name field is used as its title.
        holder.titleView.setText(bucket.name);
        holder.countView.setText(bucket.count + "张");

        return convertView;
    }
}

/*
 * Grid adapter for ImageItem lists: each cell is a square image with a selection icon and a
 * background that follow the item's selected flag. getView reuses rows through an ImageViewHolder
 * kept in the view tag, sizes the cell from the screen width and loads the picture through the
 * app's ImageLoader by title and path.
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
import fm.lele.app.g.DensityUtil;
import fm.lele.app.g.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private List images;

    public ImageAdapter(Context context, List images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_list, null);
            holder = new ImageViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selected_tag);
            holder.selectedBg = (TextView) convertView.findViewById(R.id.image_selected_bg);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Let the height equal to the width
        int itemWidth = (screenWidth - DensityUtil.dpToPx(context, 8 * 4)) / 3;
        int itemHeight = itemWidth;
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));

        ImageItem image = (ImageItem) images.get(position);
        ImageLoader.getInstance(context).displayImage(holder.imageView, image.title, image.path);

        // Both branches set the icon and the background, so a recycled cell never keeps the
        // previous item's selection look.
        if (image.selected) {
            holder.selectedIcon.setImageResource(R.mipmap.ic_pic_select);
            holder.selectedBg.setBackgroundResource(R.color.base_color);
        } else {
            holder.selectedIcon.setImageResource(R.mipmap.ic_pic_unselect);
            holder.selectedBg.setBackgroundResource(R.color.light_gray);
        }

        return convertView;
    }
}

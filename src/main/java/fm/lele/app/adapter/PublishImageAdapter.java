/*
 * Backs a grid of picked images for a post: one cell for each ImageItem, plus a trailing "add"
 * cell while there are fewer than nine images. Every cell is a square sized from the screen width,
 * and getItem and getView index the list by position in the same way.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import fm.lele.app.R;
import fm.lele.app.model.ImageItem;
import fm.lele.app.g.DensityUtil;
import fm.lele.app.g.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishImageAdapter extends BaseAdapter {

    private List images = new ArrayList();
    private Context context;

    public PublishImageAdapter(Context context, List images) {
        this.context = context;
        this.images = images;
    }

    // the cell right after the last image is the "add" button
    private boolean isAddItem(int position) {

        // A null list counts as empty, so position 0 is the add cell.
        return position == (images == null ? 0 : images.size());
    }

    @Override
    public int getCount() {
        // Three images give 4 cells, with the add cell at position 3. Nine images give 9 cells and
        // no add cell. A null list gives the single add cell.
        return images == null ? 1 : (images.size() == 9 ? 9 : images.size() + 1);
    }

    @Override
    public Object getItem(int position) {

        // Positions map straight onto the list, as in getView; the "add" cell returns null.
        return (images != null && position < images.size()) ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = View.inflate(context, R.layout.item_publish, null);

        // A quarter of the screen width less dpToPx(56). On a 1080-pixel screen, with dpToPx(56)
        // returning 168, each side is (1080 - 168) / 4 = 228.
        int picSize = (context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context, 56)) / 4;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(picSize, picSize);
        convertView.setLayoutParams(layoutParams);
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_grid_image);

        if (isAddItem(position)) {
            iv.setImageResource(R.drawable.pic_add_selector);

        } else {
            // Indexes by position directly, as getItem does.
            ImageItem item = (ImageItem) images.get(position);

            // Uses the app's own ImageLoader from fm.lele.app.g rather than Universal Image
            // Loader, passing the item's title and path.
            ImageLoader.getInstance(context).displayImage(iv, item.title, item.path);

        }

        return convertView;
    }
}

/*
 * Holds a grid cell's ImageView and the adapter that created it.
 */
package fm.lele.app.adapter;

import android.widget.ImageView;

class ImageGridViewHolder {
    public ImageView imageView;
    final ImageGridAdapter owner;

    ImageGridViewHolder(ImageGridAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Caches one image cell's picture, selection icon and selection background.
 */
package fm.lele.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
    ImageView imageView;
    ImageView selectedIcon;
    TextView selectedBg;
}

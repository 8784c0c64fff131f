/*
 * Caches the cover image and the two text views of one bucket row.
 */
package fm.lele.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView countView;
}

/*
 * Caches the caption view of one saved-location row.
 */
package fm.lele.app.adapter;

import android.widget.TextView;

class SavedPoiViewHolder {
    TextView nameView;
}

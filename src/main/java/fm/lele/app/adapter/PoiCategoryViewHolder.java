/*
 * Caches the caption and synopsis views of one category row.
 */
package fm.lele.app.adapter;

import android.widget.TextView;

class PoiCategoryViewHolder {
    TextView nameView;
    TextView contentView;
}

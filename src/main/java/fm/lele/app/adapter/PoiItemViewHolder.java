/*
 * Caches the title and address views of one location row.
 */
package fm.lele.app.adapter;

import android.widget.TextView;

class PoiItemViewHolder {
    TextView titleView;
    TextView addressView;
}

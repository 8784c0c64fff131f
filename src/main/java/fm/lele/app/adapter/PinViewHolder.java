/*
 * Caches the name TextView of one pin row for reuse.
 */
package fm.lele.app.adapter;

import android.widget.TextView;

class PinViewHolder {
    TextView nameView;
}

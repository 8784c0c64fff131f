/*
 * Caches the name and district views of one tip row.
 */
package fm.lele.app.adapter;

import android.widget.TextView;

class TipViewHolder {
    TextView name;
    TextView district;
}

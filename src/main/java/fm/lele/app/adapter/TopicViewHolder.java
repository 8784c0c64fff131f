/*
 * Caches the subject text and unread indicator of one topic row.
 */
package fm.lele.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder {
    TextView name;
    ImageView image;
}

/*
 * Caches the avatar, body, time, preview image and preview text of one reply row.
 */
package fm.lele.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IssueReplyViewHolder {
    ImageView avatar;
    TextView body;
    TextView time;
    ImageView image;
    TextView text;
}

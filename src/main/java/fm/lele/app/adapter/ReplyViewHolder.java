/*
 * Caches the seven child views of one reply row, including its up and down vote buttons.
 */
package fm.lele.app.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {
    ImageView avatar;
    TextView body;
    TextView time;
    TextView replyCount;
    TextView voteCount;
    ImageButton upButton;
    ImageButton downButton;
}

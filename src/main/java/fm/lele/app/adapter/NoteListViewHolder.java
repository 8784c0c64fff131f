/*
 * Holds the avatar, text, time and count views of one note-list row.
 */
package fm.lele.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NoteListViewHolder {

    ImageView avatarView;
    TextView textView;
    TextView timeView;
    TextView countView;
}

/*
 * Holds the text and time views of one note row, cached by NoteListAdapter in the row's tag.
 */
package fm.lele.app.adapter;

import android.widget.TextView;

class NoteChatViewHolder {

    TextView timeView;
    TextView textView;
}

/*
 * Shows chat-style notes in a list, choosing a left or a right text layout by whether the note's
 * sender id equals the current user's id. The row type drives both inflation and reuse:
 * getItemViewType returns 0 or 1, and a row is inflated only when no view is offered for reuse,
 * with its NoteChatViewHolder kept in the tag. Each bind sets the body, and shows a formatted time
 * only for notes flagged to show one.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.lele.app.R;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Note;
import fm.lele.app.g.TimeFormatter;

public class NoteListAdapter extends ItemAdapter {

    private LayoutInflater inflater;
    private String currentUserId;

    public NoteListAdapter(Context context, String currentUserId) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.currentUserId = currentUserId;
    }

    /**
     * Hands the list to ItemAdapter.setData; its items are read back as Note.
     */
    public void setNotes(IssueImageList notes) {
        super.setData(notes);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType returns, so the list keeps separate reuse
        // pools for left and right rows.
        return 2;
    }

    // 1 for notes sent by the current user, 0 for received ones
    @Override
    public int getItemViewType(int position) {
        Note note = (Note) getItem(position);
        // equals is called on the sender id, so a note with a null sender id throws. A null
        // currentUserId makes every note type 0.
        return note.getSenderId().equals(currentUserId) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NoteChatViewHolder holder = null;

        if (convertView == null) {
            holder = new NoteChatViewHolder();
            switch (getItemViewType(position)) {

                case 0:
                    convertView = inflater.inflate(R.layout.item_note_l_text, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.text);
                    holder.timeView = (TextView) convertView.findViewById(R.id.time);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_note_r_text, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.text);
                    holder.timeView = (TextView) convertView.findViewById(R.id.time);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        } else {
            // A reused view comes from the pool for the same type, so its tag holds a holder for
            // the matching layout.
            holder = (NoteChatViewHolder) convertView.getTag();
        }

        Note note = (Note) getItem(position);
        holder.textView.setText(note.getBody());
        if (note.isTimeShowState()) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeFormatter.formatDateTime(note.getCreatedAt()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        if (getItemViewType(position) == 0) {

        } else {
            if (getItemViewType(position) == 1) {

            } else {

            }
        }
        return convertView;
    }
}

/*
 * Binds each note thread row to the note's body, a relative time, an unread badge counted through
 * NoteDao and an avatar picked from the thread's participants in ThreadStore. Rows are recycled
 * through a NoteListViewHolder kept as the view tag. The list is replaced whole by setNotes, which
 * redraws it through the base class. Avatars are requested from ApiClient.fillUrl at 80 by 80 and
 * loaded by Universal Image Loader with memory and disk caching.
 */
package fm.lele.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.data.ThreadStore;
import fm.lele.app.data.NoteDao;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Note;
import fm.lele.app.model.Participant;
import fm.lele.app.g.TimeFormatter;

/**
 * Lists note threads with the latest body, time, unread count and the other participant's avatar.
 */
public class NoteAdapter extends ItemAdapter {

    private LayoutInflater inflater;
    /**
     * Used both to skip the user's own participant entry and as the last argument when building
     * avatar URLs.
     */
    private String currentUserId;
    private NoteDao noteDao;
    private DisplayImageOptions displayOptions;
    private ThreadStore threadStore;

    public NoteAdapter(Context context, ThreadStore threadStore, NoteDao noteDao, String currentUserId) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.currentUserId = currentUserId;
        this.noteDao = noteDao;
        this.threadStore = threadStore;

        displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();

    }

    public void setNotes(IssueImageList notes) {
        super.setData(notes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteListViewHolder holder;
        // Only a fresh row is inflated and looked up; the holder in its tag lets later rebinds
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_note, null);
            holder = new NoteListViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.countView = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (NoteListViewHolder) convertView.getTag();
        }

        // The cast holds only if setNotes was given Note objects.
        Note note = (Note) getItem(position);
        holder.textView.setText(note.getBody());
        holder.timeView.setText(TimeFormatter.formatRelativeTime(note.getCreatedAt()));

        // Runs a DAO query for every row bound.
        int count = noteDao.countUnread(note.getThreadId());

        // Both branches set visibility because a recycled row keeps its old state: a count of 3
        // shows "3", and 0 hides the badge with GONE so it takes no space.
        if (count > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText("" + count);
        } else {
            holder.countView.setVisibility(View.GONE);
        }

        // The entries are cast to Participant below, so this list must hold participants of the
        // note's thread.
        IssueImageList threads = threadStore.getThreads(note.getThreadId());

        // With fewer than two participants the avatar is hidden; otherwise the first participant
        // not equal to the current user is shown, falling back to the second.
        if (threads.size() >= 2) {

            // show the avatar of the other participant
            if (!((Participant) threads.get(0)).getUserId().equals(currentUserId)) {
                ImageLoader.getInstance()
                    .displayImage(ApiClient.getInstance()
                            .fillUrl("/octet", 80, 80, ((Participant) threads.get(0)).getAvatar(), currentUserId), holder.avatarView,
                        displayOptions);
            } else {
                ImageLoader.getInstance()
                    .displayImage(ApiClient.getInstance()
                            .fillUrl("/octet", 80, 80, ((Participant) threads.get(1)).getAvatar(), currentUserId), holder.avatarView,
                        displayOptions);
            }
            // Set again on every bind because this recycled row may have been hidden for a thread
            // with fewer than two participants.
            holder.avatarView.setVisibility(View.VISIBLE);
        } else {

            holder.avatarView.setVisibility(View.GONE);
        }

        return convertView;
    }
}

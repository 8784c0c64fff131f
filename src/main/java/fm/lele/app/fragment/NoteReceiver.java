/*
 * Broadcast receiver that answers any intent by calling TabNoteFragment.onResume, which reloads
 * the latest note of each thread into the list.
 */
package fm.lele.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoteReceiver extends BroadcastReceiver {


    final TabNoteFragment fragment;

    public NoteReceiver(TabNoteFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onResume();
    }
}

/*
 * Observes touches on a note list view without acting on them; returning false lets the view
 * handle each event normally.
 */
package fm.lele.app.activity;

import android.view.MotionEvent;
import android.view.View;

class NoteListTouchListener implements View.OnTouchListener {
    final NoteListActivity activity;

    NoteListTouchListener(NoteListActivity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

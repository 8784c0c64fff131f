/*
 * Handles the answer to creating a thread. Each member in the result is stored in the activity's
 * local note database, then the note list opens for the returned thread id.
 */
package fm.lele.app.activity;

import android.content.Intent;
import android.util.Log;

import fm.lele.app.error.ApiException;
import fm.lele.app.api.ThreadHandler;
import fm.lele.app.model.Thread;
import fm.lele.app.model.Threads;
import fm.lele.app.g.ToastUtils;

class NoteThreadLoadCallback extends ThreadHandler {
    final IssueDetailActivity activity;

    NoteThreadLoadCallback(IssueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(Threads threads) {
        Log.d(IssueDetailActivity.TAG, threads.toString());
        // Members are inserted before the note list starts, so they are already in the database
        // when it opens.
        for (Thread member : threads.getMembers()) {
            activity.noteDb.insert(member);
        }
        activity.startActivity(new Intent(activity,
                NoteListActivity.class).putExtra(
                "thread_id", threads.getThreadId()));
    }

    @Override
    public void handleError(ApiException e) {
        // An error only shows a toast, and no screen opens.
        if (e != null) {
            ToastUtils.showToast(
                    activity.getApplicationContext(),
                    e.getCode());
        }
    }
}

/*
 * Handles the notes list fetched after a note push. For each note it decides whether its time
 * should be shown, stores it as unread, moves the saved cursor, requests the note's thread and
 * tells the note list by broadcast. When AppPreferences.isOpen is false it also posts a system
 * notification. It reads and writes the package fields of the RespReceiver that created it (prefs,
 * noteStore, apiClient, context, notificationManager), so that receiver's onReceive must have
 * filled them first.
 */
package fm.lele.app.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import fm.lele.app.R;
import fm.lele.app.activity.NoteListActivity;
import fm.lele.app.api.NotesHandler;
import fm.lele.app.error.ApiException;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.NoteDao;
import fm.lele.app.g.DeviceUtils;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Note;

class NoteReceiverCallback extends NotesHandler {
	
	final RespReceiver receiver;
	
	NoteReceiverCallback(RespReceiver receiver) {
		this.receiver = receiver;
	}

	@SuppressLint("NewApi")
	@Override
	public void onNotes(IssueImageList notes) {
		// NoteListParser gives null when the answer held no notes.
		if (notes == null) {
			return;
		}
		Log.d(RespReceiver.TAG, notes.toString());
		// currentTime is read once before the loop, so every note in this batch is compared with
		// the time saved before it. A note created at most 60000 ms after that time (e.g. 45000
		// ms, or earlier than it) gets setTimeShowState(false); one 60001 ms or more after gets
		// true.
		long currentTime = AppPreferences.getTime(receiver.prefs);
		for (Note note : (IssueImageList<Note>) notes) {
			if (note.getCreatedAt() - currentTime <= 60000) {
				note.setTimeShowState(false);
			} else {
				note.setTimeShowState(true);
			}
			// The saved time becomes each note's creation time in turn, so the last note in the
			// list leaves its time for the next batch.
			AppPreferences.setTime(receiver.prefs, note.getCreatedAt());
			
			// The store is rebuilt from the app database when the field is null, so the insert
			// always has a store.
			if (receiver.noteStore == null) {
				receiver.noteStore = new NoteDao(receiver.app.getDatabase());
			}
			note.setReadState(false);
			receiver.noteStore.insert(note);
			
			// The cursor moves to each note id in turn and ends on the id of the last note in the
			// list.
			AppPreferences.setCursor(receiver.prefs, note.getNoteId());
			
			// The thread is fetched with the saved token, and ThreadReceiverCallback stores
			// whatever comes back in threadStore.
			RequestParams params = new RequestParams();
			params.put("token", AppPreferences.getToken(receiver.prefs));
			receiver.apiClient.getThread(params, note.getThreadId(), receiver.createThreadCallback());

			// The note list is told about every note by broadcast, whether or not a notification
			// follows.
			Intent intent = new Intent("fm.lele.app.activity.NOTELIST_ACTION");
			intent.putExtra("note_id", note.getNoteId());
			receiver.context.sendBroadcast(intent);
			
			if (!AppPreferences.isOpen(receiver.prefs)) {
				// The note id is used as the notification id and the request code, so a repeated note
				// replaces its earlier notification rather than adding a second one, and each
				// notification opens its own note.
				int msgId = note.getNoteId();
				Intent openIntent = new Intent(receiver.context, NoteListActivity.class);
				openIntent.putExtra("note_id", msgId);
				openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(receiver.context, msgId,
								openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				
				Notification.Builder builder = new Notification.Builder(receiver.context)
					.setContentTitle("您收到一条消息")
					.setContentText(note.getBody())
					.setDefaults(Notification.DEFAULT_ALL | Notification.DEFAULT_LIGHTS)
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.mipmap.ic_launcher)
					.setLargeIcon(BitmapFactory.decodeResource(
							receiver.context.getResources(),R.mipmap.ic_launcher))
					.setAutoCancel(true)
					.setContentIntent(pendingIntent);
				
				// build() is used where DeviceUtils.hasJellyBean is true; getNotification() is
				// used on older systems.
				if (DeviceUtils.hasJellyBean()) {
					receiver.notificationManager.notify(msgId, builder.build());
				} else {
					receiver.notificationManager.notify(msgId, builder.getNotification());
				}
			}
		}
	}

	@Override
	public void onNotesError(ApiException exception) {
		Log.d(RespReceiver.TAG, exception.getMessage());
	}
}

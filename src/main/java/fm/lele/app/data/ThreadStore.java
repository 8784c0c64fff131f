/*
 * Maps rows of the t_thread table to Thread objects and back over a SQLiteDatabase supplied by the
 * caller. A read runs a query, cursorToThreads walks every row with cursorToThread, and the cursor
 * is closed before the list is returned. insert runs inside a transaction that commits only when
 * SQLite reports a new row id.
 */
package fm.lele.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Thread;

public class ThreadStore {
	private SQLiteDatabase database = null;

	public ThreadStore(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Walks the cursor from its first row until it is past the last one, so an empty cursor gives
	 * an empty list rather than null.
	 */
	private IssueImageList cursorToThreads(Cursor cursor) {
		IssueImageList threads = new IssueImageList();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Thread thread = cursorToThread(cursor);
			threads.add(thread);
			cursor.moveToNext();
		}
		return threads;

	}

	private Thread cursorToThread(Cursor cursor) {
		Thread thread = new Thread();
		// Columns are looked up by name, so a missing column throws instead of reading the wrong
		// index.
		thread.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		thread.setThreadId(cursor.getString(cursor.getColumnIndexOrThrow("t_id")));
		thread.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("u_id")));
		thread.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
		thread.setReferer(cursor.getString(cursor.getColumnIndexOrThrow("referer")));
		thread.setJoinedInAt(cursor.getLong(cursor.getColumnIndexOrThrow("joinedInAt")));
		return thread;
	}

	public IssueImageList getThreads(String threadId) {
		// String.valueOf turns a null threadId into the text null, which is then bound as the t_id
		// argument.
		Cursor cursor = database.query("t_thread", null, "t_id=?", new String[] { String.valueOf(threadId) }, null, null, null);
		IssueImageList threads = this.cursorToThreads(cursor);
		cursor.close();
		return (threads);
	}

	public boolean insert(Thread thread) {
		boolean success = false;
		database.beginTransaction();
		try {

			ContentValues contentValues = new ContentValues();
			contentValues.put("t_id", thread.getThreadId());
			contentValues.put("u_id", thread.getUserId());
			contentValues.put("avatar", thread.getAvatar());
			contentValues.put("referer", thread.getReferer());
			contentValues.put("joinedInAt", thread.getJoinedInAt());

			final long rowId = database.insert("t_thread", null, contentValues);
			// Returning here skips setTransactionSuccessful, so endTransaction in the finally
			// block rolls the transaction back and the method reports false.
			if (rowId == -1) {
				return false;
			}
			Log.d("t_thread", "the row ID of the newly inserted row : " + rowId);
			database.setTransactionSuccessful();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		return success;
	}
}

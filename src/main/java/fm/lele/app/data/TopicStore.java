/*
 * Stores Topic rows in the t_topic table and reads them back, using a SQLiteDatabase shared with
 * the caller. Each write (clearTopics, insert, markRead) opens its own transaction and marks it
 * successful only on the path that returns true. The finally block always ends the transaction, so
 * a failed or early-returning write is rolled back. A read queries the table, turns the cursor
 * into either the first matching Topic or a full list, and then closes the cursor.
 */
package fm.lele.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Topic;

public class TopicStore {

	private SQLiteDatabase database = null;

	public TopicStore(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Reads only the first row of the cursor and returns null when there is none, so callers must
	 * check for null.
	 */
	private Topic cursorToTopic(Cursor cursor) {
		Topic topic = null;
		if (cursor.moveToFirst()) {
			topic = new Topic();
			topic.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			topic.setTopicId(cursor.getString(cursor.getColumnIndexOrThrow("t_id")));
			topic.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("subject")));
			// Booleans are stored as integers, and only 1 reads as true; 0 or any other value
			// reads as false.
			topic.setRead(cursor.getInt(cursor.getColumnIndexOrThrow("isRead")) == 1 ? true : false);
			topic.setReadonly(cursor.getInt(cursor.getColumnIndexOrThrow("isReadOnly")) == 1 ? true : false);
			topic.setCreatedAt(cursor.getLong(cursor.getColumnIndexOrThrow("createdAt")));
		}
		return topic;
	}

	/**
	 * Repeats the column mapping of cursorToTopic for every row, so a schema change has to be made
	 * in both places.
	 */
	private IssueImageList cursorToTopics(Cursor cursor) {
		IssueImageList topics = new IssueImageList();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Topic topic = new Topic();
			topic.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
			topic.setTopicId(cursor.getString(cursor.getColumnIndexOrThrow("t_id")));
			topic.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("subject")));
			topic.setRead(cursor.getInt(cursor.getColumnIndexOrThrow("isRead")) == 1 ? true : false);
			topic.setReadonly(cursor.getInt(cursor.getColumnIndexOrThrow("isReadOnly")) == 1 ? true : false);
			topic.setCreatedAt(cursor.getLong(cursor.getColumnIndexOrThrow("createdAt")));
			topics.add(topic);
			cursor.moveToNext();
		}
		return topics;
	}

	public boolean clearTopics() {
		database.beginTransaction();
		try {
			// The where clause 1 matches every row, so the whole table is emptied, and count holds
			// the number of rows removed.
			int count = database.delete("t_topic", "1", null);
			Log.v("t_topic", "the number of rows deleted : " + count);
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		return false;
	}

	public boolean insert(Topic topic) {
		boolean success = false;
		database.beginTransaction();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("t_id", topic.getTopicId());
			contentValues.put("subject", topic.getSubject());
			// SQLite binds a Boolean as 1 or 0, which is what the == 1 checks on read expect.
			contentValues.put("isRead", topic.isRead());
			contentValues.put("isReadOnly", topic.isReadonly());
			contentValues.put("createdAt", topic.getCreatedAt());

			final long rowId = database.insert("t_topic", null, contentValues);
			if (rowId == -1) {
				return false;
			}
			Log.d("t_topic", "the row ID of the newly inserted row : " + rowId);
			database.setTransactionSuccessful();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		return success;
	}

	public boolean markRead(String t_id) {
		database.beginTransaction();
		try {

			ContentValues contentValues = new ContentValues();
			contentValues.put("isRead", true);

			int count = database.update("t_topic", contentValues, "t_id=?",
			     new String[] { String.valueOf(t_id) });
			// When no row has this t_id there is nothing to commit, so returning here rolls back
			// and reports false.
			if (count == 0) {
				return false;
			}
			Log.d("t_topic", "the number of rows updated : " + count);
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		return false;
	}

	public IssueImageList findAll() {
		Cursor cursor = database.query("t_topic", null, null, null, null, null, null);
		IssueImageList topics = this.cursorToTopics(cursor);
		cursor.close();
		return (topics);
	}

	/**
	 * The value is matched against t_topic.t_id, and cursorToTopic keeps only the first matching
	 * row.
	 */
	public Topic findById(String topicId) {
		Cursor cursor = database.query("t_topic", null, "t_id=?", new String[] { String.valueOf(topicId) }, null, null,
		     null);
		Topic topic = this.cursorToTopic(cursor);
		cursor.close();
		return (topic);
	}
}

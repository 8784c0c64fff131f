/*
 * Data access for chat notes in t_note on a database supplied by the caller. It lists the latest
 * note of each thread, lists a thread's notes oldest first, inserts notes, deletes by thread,
 * marks a thread read and counts unread notes. Writes run in transactions that commit only after
 * setTransactionSuccessful, so an early return or an exception rolls them back. Booleans are
 * stored as 0 or 1 and turned back into booleans on read.
 */
package fm.lele.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fm.lele.app.model.Items;
import fm.lele.app.model.Note;

public class NoteDao {

    private SQLiteDatabase database = null;

    /**
     * @param database {@link SQLiteDatabase}
     */
    public NoteDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * @return Note items.
     */
    private Items cursorToNotes(Cursor cursor) {
        Items notes = new Items();
        // Walks every row starting from the first; an empty cursor yields an empty Items, never
        // null.
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Note note = cursorToNote(cursor);
            notes.add(note);
        }
        return notes;
    }

    /**
     * @return A Note object, or null if the cursor is empty.
     */
    private Note cursorToFirstNote(Cursor cursor) {
        Note note = null;
        // Null when the query matched no row.
        if (cursor.moveToFirst()) {
            note = cursorToNote(cursor);
        }
        return note;
    }


    /**
     * Maps the cursor's current row without moving the cursor, so callers must position it first.
     * getColumnIndexOrThrow throws if a query leaves out any of these columns.
     */
    private Note cursorToNote(Cursor cursor) {
        Note note = new Note();

        // _id
        note.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        // note_id
        note.setNoteId(cursor.getInt(cursor.getColumnIndexOrThrow("note_id")));
        // thread_id
        note.setThreadId(cursor.getString(cursor.getColumnIndexOrThrow("thread_id")));
        // sender_id
        note.setSenderId(cursor.getString(cursor.getColumnIndexOrThrow("sender_id")));
        // body
        note.setBody(cursor.getString(cursor.getColumnIndexOrThrow("body")));
        // createdAt
        note.setCreatedAt(cursor.getLong(cursor.getColumnIndexOrThrow("createdAt")));
        // cursor returns an integer, SQLite’s way of storing Boolean values.
        // readState
        int is_readState = cursor.getInt(cursor.getColumnIndexOrThrow("readState"));
        // Any nonzero value reads as true: 1 gives true, 0 gives false.
        note.setReadState(is_readState != 0);
        // timeShowState
        int is_timeShowState = cursor.getInt(cursor.getColumnIndexOrThrow("timeShowState"));
        note.setTimeShowState(is_timeShowState != 0);

        return note;
    }

    /**
     * @return A Note-item list, one per thread, newest first.
     */
    public Items findAll() {
        // 2. query
        final String queryStr = "SELECT _id, note_id, thread_id, sender_id, body, MAX(createdAt) AS createdAt, readState, timeShowState FROM t_note GROUP BY thread_id ORDER BY createdAt DESC;";
        // With a single MAX() aggregate, SQLite fills the bare columns from the row that holds the
        // maximum, so each thread yields its newest note. ORDER BY uses the aliased maximum. For
        // example, thread A with notes at 10 and 30 and thread B with a note at 20 come back as
        // A(30), then B(20).
        Cursor cursor = database.rawQuery(queryStr, null);
        // cursor to note list
        Items noteList = this.cursorToNotes(cursor);
        cursor.close();

        return noteList;
    }

    /**
     * @return A Note object.
     */
    public Note findByNoteId(int noteId) {
        // query
        Cursor cursor = database.query("t_note", null, "note_id=" + noteId, null, null, null, null);
        // cursor
        Note note = cursorToFirstNote(cursor);
        cursor.close();

        // Null when no note has this note_id; note_id is unique, so at most one row matches.
        return note;
    }

    /**
     * Returns true only after the commit. A -1 from insert, such as a duplicate note_id, returns
     * false before setTransactionSuccessful, so the finally block rolls back; exceptions are
     * printed and leave isSuccess false.
     */
    public boolean insert(Note note) {
        boolean isSuccess = false;

        database.beginTransaction();
        try {
            // 1. put data
            ContentValues values = new ContentValues();

            // note_id
            values.put("note_id", note.getNoteId());
            // thread_id
            values.put("thread_id", note.getThreadId());
            // sender_id
            values.put("sender_id", note.getSenderId());
            // body
            values.put("body", note.getBody());
            // createdAt
            values.put("createdAt", note.getCreatedAt());

            // readState
            values.put("readState", note.isReadState() ? 1 : 0);
            // timeShowState
            values.put("timeShowState", note.isTimeShowState() ? 1 : 0);

            // 2. insert
            long insertId = database.insert("t_note", null, values);
            if (insertId == -1) {
                return false;
            } else {
                Log.d("t_note", "the row ID of the newly inserted row : " + insertId);
            }
            database.setTransactionSuccessful();
            isSuccess = true;
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

        return isSuccess;

    }

    /**
     * Deletes every note of the thread and returns true even when no rows match; it returns false
     * only when delete throws.
     */
    public boolean deleteByThreadId(String thread_id) {

        database.beginTransaction();
        try {
            int num = database.delete("t_note", "thread_id=?", new String[]{String.valueOf(thread_id)});
            Log.v("t_note", "the number of rows deleted : " + num);

            database.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }

        return true;
    }

    /**
     * Sets readState to 1 on every note of the thread. It returns false when the thread has no
     * notes, because the early return skips setTransactionSuccessful and the empty update is
     * rolled back.
     */
    public boolean markThreadRead(String thread_id) {
        database.beginTransaction();
        try {
            // 1. put data
            ContentValues values = new ContentValues();

            // readState
            values.put("readState", 1);

            // 2. update
            int num = database.update("t_note", values, "thread_id=?", new String[]{String.valueOf(thread_id)});
            if (num == 0) {
                return false;
            } else {
                Log.d("t_note", "the number of rows updated : " + num);
            }
            database.setTransactionSuccessful();
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();
        }

        return true;
    }

    public int countUnread(String thread_id) {
        int count = 0;

        // Counts rows whose readState is 0; a NULL readState is not counted, because NULL != 1 is
        // not true in SQL.
        String queryStr = "select count(*) as n from t_note where thread_id=? and readState!=1";
        // 2. query
        Cursor cursor = database.rawQuery(queryStr, new String[]{String.valueOf(thread_id)});
        // cursor count
        if ( cursor.getCount() <= 0 ) {
            cursor.close();
        } else {
            // count(*) always returns exactly one row, so the loop reads that single value and
            // stops.
            while ( cursor.moveToNext() ) {
                count = cursor.getInt(0);
                break;
            }
            cursor.close();
        }
        if (count<=0) {
            return 0;
        }
        return count;
    }

    /**
     * @return A Note list.
     */
    public Items findByThreadId(String threadId) {
        // query: ASC
        Cursor cursor = database.query("t_note", null, "thread_id=?", new String[]{String.valueOf(threadId)}, null, null, "createdAt");
        // cursor
        Items notes = cursorToNotes(cursor);
        // Notes come back oldest first because the "createdAt" order sorts ascending by default;
        // an unknown thread yields an empty list.
        cursor.close();

        return notes;
    }

}

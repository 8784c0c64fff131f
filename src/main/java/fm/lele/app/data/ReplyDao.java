/*
 * Stores and reads replies in t_reply on a database supplied by the caller, mapping rows to Reply
 * objects by column name. Lookups and deletes go by the unique r_id text key, and the full list
 * comes back newest first by repliedAt. Each insert and each delete runs inside its own
 * transaction.
 */
package fm.lele.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fm.lele.app.model.Items;
import fm.lele.app.model.Reply;

public class ReplyDao {

    /**
     * Owned by the caller; it is not opened or closed here.
     */
    private SQLiteDatabase database = null;

    /**
     * @param database {@link SQLiteDatabase}
     */
    public ReplyDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * @return A Reply object, or null if the cursor is empty.
     */
    private Reply cursorToReply(Cursor cursor) {
        Reply reply=null;
        // Reads only the first row; because r_id is unique, there is at most one. Returns null
        // when nothing matched.
        if (cursor.moveToFirst()) {
            reply = new Reply();
            // r_id
            reply.setId(cursor.getString(cursor.getColumnIndexOrThrow("r_id")));
            // issue
            reply.setIssue(cursor.getString(cursor.getColumnIndexOrThrow("issue")));
            // user
            reply.setUser(cursor.getString(cursor.getColumnIndexOrThrow("user")));
            // avatar
            reply.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
            // body
            reply.setBody(cursor.getString(cursor.getColumnIndexOrThrow("body")));
            // repliedAt
            reply.setRepliedAt(cursor.getLong(cursor.getColumnIndexOrThrow("repliedAt")));
        }
        return reply;
    }

    /**
     * @return Reply items.
     */
    private Items cursorToReplies(Cursor cursor) {
        Items replies = new Items();
        // Maps every row in order, copying the same fields as cursorToReply; an empty cursor
        // yields an empty Items.
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Reply reply = new Reply();
            // r_id
            reply.setId(cursor.getString(cursor.getColumnIndexOrThrow("r_id")));
            // issue
            reply.setIssue(cursor.getString(cursor.getColumnIndexOrThrow("issue")));
            // user
            reply.setUser(cursor.getString(cursor.getColumnIndexOrThrow("user")));
            // avatar
            reply.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
            // body
            reply.setBody(cursor.getString(cursor.getColumnIndexOrThrow("body")));
            // repliedAt
            reply.setRepliedAt(cursor.getLong(cursor.getColumnIndexOrThrow("repliedAt")));

            replies.add(reply);
        }
        return replies;
    }

    /**
     * @return A Reply list, newest first.
     */
    public Items findAll() {

        // 2. query
        Cursor cursor = database.query("t_reply", null, null, null, null, null, "repliedAt DESC");
        // cursor to reply list
        Items repliesList = this.cursorToReplies(cursor);
        // Safe to close here because cursorToReplies has already copied every field into Reply
        // objects.
        cursor.close();

        return repliesList;
    }

    /**
     * Insert new Reply into database.
     *
     * @param reply new Reply
     *
     * @return true if the reply is created
     */
    public boolean insert(Reply reply) {
        // Stays false unless the row is inserted and the transaction is marked successful.
        boolean isSuccess = false;

        // Transaction
        database.beginTransaction();
        try {
            // 1. put data
            ContentValues values = new ContentValues();

            // r_id
            values.put("r_id", reply.getId());
            // issue
            values.put("issue", reply.getIssue());
            // user
            values.put("user", reply.getUser());
            // avatar
            values.put("avatar", reply.getAvatar());
            // body
            values.put("body", reply.getBody());
            // repliedAt
            values.put("repliedAt", reply.getRepliedAt());

            // 2. insert
            long insertId = database.insert("t_reply", null, values);
            // -1 means the row was not written, for example because a reply with this r_id already
            // exists; returning here skips setTransactionSuccessful, so endTransaction rolls back.
            if (insertId == -1) {
                return isSuccess;
            } else {
                Log.d("t_reply", "the row ID of the newly inserted row : " + insertId);
            }

            // Transaction successful
            database.setTransactionSuccessful();
            isSuccess = true;
        } catch (final Exception e) {
            // The exception is printed and swallowed; the caller sees only false.
            e.printStackTrace();
        } finally {
            // Transaction end
            database.endTransaction();
        }

        return isSuccess;
    }

    /**
     * Delete Reply from database.
     *
     * @return true if no error occurred
     */
    public boolean deleteById(String reply_id) {
        // Returns true even when no row has this r_id; it returns false only when delete throws.
        database.beginTransaction();
        try {
            int num = database.delete("t_reply", "r_id=?", new String[]{String.valueOf(reply_id)});
            Log.v("t_reply", "the number of rows deleted : " + num);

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
     * @return A Reply object.
     */
    public Reply findById(String reply_id) {
        // 2. query
        Cursor cursor = database.query("t_reply", null, "r_id=?", new String[]{String.valueOf(reply_id)}, null, null, null);
        // 3. cursorToReply
        Reply reply = cursorToReply(cursor);
        // Null when no reply has this id.
        cursor.close();

        return reply;
    }

}

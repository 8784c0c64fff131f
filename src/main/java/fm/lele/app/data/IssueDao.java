/*
 * Reads and writes issue rows in t_issue on a database supplied by the caller, mapping columns to
 * Issue objects. Lookups go by the i_id text key. Inserts run inside a transaction that commits
 * only when the row is actually written.
 */
package fm.lele.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import fm.lele.app.model.Issue;

public class IssueDao {

    /**
     * Owned by the caller; this class never opens or closes it.
     */
    private SQLiteDatabase database = null;

    /**
     * @param database {@link SQLiteDatabase}
     */
    public IssueDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * @return An Issue object, or null if the cursor is empty.
     */
    private Issue cursorToIssue(Cursor cursor) {
        Issue issue = null;
        // Only the first row is mapped; i_id is unique, so at most one row matches.
        if (cursor.moveToFirst()) {
            issue = new Issue();
            // i_id
            issue.setId(cursor.getString(cursor.getColumnIndexOrThrow("i_id")));
            // text
            issue.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
            // image
            issue.setUser(cursor.getString(cursor.getColumnIndexOrThrow("image")));
        }
        return issue;
    }

    /**
     * @return An Issue object.
     */
    public Issue findById(String issueId) {
        // 2. query
        Cursor cursor = database.query("t_issue", null, "i_id=?", new String[]{String.valueOf(issueId)}, null, null, null);
        // 3. cursorToIssue
        Issue issue = cursorToIssue(cursor);
        // Closed after cursorToIssue has copied the values out into plain strings.
        cursor.close();

        return issue;
    }


    /**
     * Returns true only when the row is written and committed; a failed insert or any exception
     * returns false, and endTransaction in finally rolls back because setTransactionSuccessful was
     * never reached.
     */
    public boolean insert(Issue issue) {
        database.beginTransaction();
        try {
            // 1. put data
            ContentValues values = new ContentValues();
            // i_id
            values.put("i_id", issue.getId());
            // image null check
            if (issue.getImages() != null && issue.getImages().size()>0) {
                // image
                values.put("image", issue.getImages().get(0).getId());
            }

            // text
            if (!TextUtils.isEmpty(issue.getText())) {
                // Empty or null text is left out, so the column stays NULL; image likewise stores
                // only the first image's id, and only when there is at least one image.
                values.put("text", issue.getText());
            }

            // 2. insert
            long insertId = database.insert("t_issue", null, values);
            // -1 is SQLiteDatabase.insert's failure result, for example a unique-constraint clash
            // on i_id.
            if (insertId == -1) {
                return false;
            } else {
                Log.d("t_issue", "the row ID of the newly inserted row : " + insertId);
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

}

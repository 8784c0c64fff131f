/*
 * Single access point that opens a writable, tag-specific database through DatabaseHelper; the one
 * instance lives in DatabaseManagerHolder.
 */
package fm.lele.app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager
{
    static final String TAG = DatabaseManager.class.getSimpleName();
    /**
     * Overwritten by every getInstance call, and openDatabase uses whichever context was set last.
     */
    static Context appContext;
    private SQLiteDatabase database;
    private DatabaseHelper helper;

    DatabaseManager(Context ctx) {
        appContext = ctx;
    }



    public static DatabaseManager getInstance(Context ctx) {
        // This must happen before DatabaseManagerHolder is first loaded, because its static
        // initializer reads appContext.
        appContext = ctx;
        return DatabaseManagerHolder.instance;
    }

    public synchronized SQLiteDatabase openDatabase(String tag)
    {
        // A new helper is built on each call, so passing a different tag switches to another
        // database file.
        helper = new DatabaseHelper(appContext, tag);
        database = helper.getWritableDatabase();
        return database;
    }
}

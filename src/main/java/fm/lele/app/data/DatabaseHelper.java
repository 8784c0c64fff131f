/*
 * SQLiteOpenHelper for a database file named "<tag>_lele.db" at schema version 2. onCreate builds
 * five tables (topics, notes, thread members, replies, issues) with "if not exists". onUpgrade
 * drops only t_topic and then runs onCreate again. The DAO classes in this package read and write
 * these tables by column name.
 */
package fm.lele.app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper
        extends SQLiteOpenHelper
{
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing file is
     * opened.
     */
    private static final int VERSION = 2;


    DatabaseHelper(Context context, String tag)
    {
        // For example, tag "u42" opens u42_lele.db, so each tag gets a separate database.
        super(context, tag + "_lele.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.d(DatabaseManager.TAG, "onCreate");
        db.execSQL("create table if not exists t_topic (_id integer primary key autoincrement, t_id text unique not null, subject text, isRead integer, isReadOnly integer, createdAt integer);");
        // note_id is unique, so inserting a note whose note_id is already stored fails; readState
        // and timeShowState hold booleans as 0 or 1.
        db.execSQL("create table if not exists t_note (_id integer primary key autoincrement, note_id integer unique not null, thread_id text, sender_id text, body text, readState integer, timeShowState integer, createdAt integer);");
        // t_id is not unique here, so one thread can have many member rows.
        db.execSQL("create table if not exists t_thread (_id integer primary key autoincrement, t_id text not null, u_id text, avatar text, referer text, joinedInAt integer);");
        db.execSQL("create table if not exists t_reply (_id integer primary key autoincrement, r_id text unique not null, issue text, user text, avatar text, body text, repliedAt integer);");
        db.execSQL("create table if not exists t_issue (_id integer primary key autoincrement, i_id text unique not null, text text, image text);");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.d(DatabaseManager.TAG, " Update oldVersion : " + oldVersion + " to newVersion : " + newVersion);
        // Because onCreate uses "if not exists", only t_topic comes back empty; rows in the other
        // four tables survive the upgrade.
        db.execSQL("DROP TABLE IF EXISTS t_topic");
        onCreate(db);
    }
}

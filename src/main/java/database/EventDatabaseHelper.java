/*
 * SQLiteOpenHelper calls onCreate only when it first creates the database file, at the schema
 * version fixed in the constructor. b0_2 opens a new helper for each operation and closes it
 * afterwards.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database file ftpsite.db (holiday, event, build and region tables).
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {

    public EventDatabaseHelper(Context context) {
        super(context, "ftpsite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes each statement a no-op when its table is already present. Each
        // table's id is an autoincrementing primary key, which insert returns as the new row id.
        db.execSQL("CREATE TABLE IF NOT EXISTS holiday(id INTEGER PRIMARY KEY AUTOINCREMENT, YEAR INTEGER  , REGION_ID INTEGER , NAME TEXT, DATE INTEGER  , THUMBNAIL BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS event(id INTEGER PRIMARY KEY AUTOINCREMENT, YEAR INTEGER  , NAME TEXT, DATE INTEGER  , THUMBNAIL BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS build(id INTEGER PRIMARY KEY AUTOINCREMENT, BUILD_NUM INTEGER DEFAULT 0 )");
        db.execSQL("CREATE TABLE IF NOT EXISTS region(id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT)");
    }

    /**
     * Left empty; with version 1 fixed in the constructor there is no older version to upgrade
     * from, so this is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

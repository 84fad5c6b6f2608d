/*
 * Defines the two score tables through SQLiteOpenHelper, which calls onCreate once when the
 * database file is first created and onUpgrade when the constructor's version number rises above
 * the stored one.
 */
package app.callbacks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The per-trade score database: saved scores and the questions of each score. MainActivity keeps
 * the open handle in database.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static SQLiteDatabase database;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id rising without reuse, so sorting by "_id DESC" lists the newest
        // score first.
        db.execSQL("CREATE TABLE scoreitem (_id INTEGER PRIMARY KEY AUTOINCREMENT, score REAL, title TEXT, subtitle TEXT)");
        // scoreid holds the _id of the scoreitem row a question belongs to; ScoreActivity counts a
        // score's questions by this column.
        db.execSQL("CREATE TABLE testitems (scoreid INTEGER, sn INTEGER, groupid INTEGER, ans INTEGER, userans INTEGER,"
                + " maintitle TEXT, ans1 TEXT, ans2 TEXT, ans3 TEXT, ans4 TEXT, endtitle TEXT, mainpic TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}

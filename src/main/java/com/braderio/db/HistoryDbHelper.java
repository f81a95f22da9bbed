/*
 * Creates the history table whose columns HistoryManager reads and writes, naming it with
 * HistoryManager.TABLE so both sides agree on the name. The database is at schema version 1.
 */
package com.braderio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    public HistoryDbHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The size, downloaded-bytes and status columns default to 0, so a row inserted without
        // them reads as an empty download in the downloading state.
        db.execSQL("CREATE TABLE " + HistoryManager.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, url TEXT, file_name TEXT, file_path TEXT, "
                + "file_size INTEGER NOT NULL DEFAULT 0, file_down_size INTEGER NOT NULL DEFAULT 0, "
                + "status INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

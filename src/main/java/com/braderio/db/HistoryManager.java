/*
 * Reads and writes download rows in the history table through the connection it is given, mapping
 * columns to History fields in both directions. insert fills in the new row id, and update,
 * updateStatus, delete and load then find the row by that id. load and loadAll go through query,
 * which returns rows newest first. load and isPaused read the stored row again rather than
 * trusting the caller's copy.
 */
package com.braderio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The download history. Download threads and the UI share one database connection.
 */
public class HistoryManager {
    /**
     * Package-private so HistoryDbHelper creates the table under this same name.
     */
    static final String TABLE = "history";
    private static final String BY_ID = "_id = ?";

    private final SQLiteDatabase db;

    public HistoryManager(Context context, SQLiteDatabase db) {
        this.db = db;
    }

    public void insert(History history) {
        // uuid and url are written only here; values() leaves them out, so later updates never
        // change them.
        ContentValues values = values(history);
        values.put("uuid", history.uuid);
        values.put("url", history.url);
        // SQLiteDatabase.insert returns the new _id, or -1 if the insert fails, and that value
        // lands in history.id.
        history.id = db.insert(TABLE, null, values);
    }

    public void update(History history) {
        db.update(TABLE, values(history), BY_ID, id(history));
    }

    /**
     * Writes the status alone, so the progress that a running task stored stays.
     */
    public void updateStatus(History history) {
        ContentValues values = new ContentValues();
        values.put("status", history.status);
        db.update(TABLE, values, BY_ID, id(history));
    }

    public boolean isPaused(History history) {
        History stored = load(history.id);
        // A row that no longer exists counts as paused too, not only one whose stored status is
        // paused.
        return stored == null || stored.status == History.STATUS_PAUSED;
    }

    public History load(long id) {
        List<History> rows = query(BY_ID, new String[]{String.valueOf(id)});
        // _id is the primary key, so at most one row matches; no match gives null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Newest first. */
    public List<History> loadAll() {
        return query(null, null);
    }

    public void delete(History history) {
        db.delete(TABLE, BY_ID, id(history));
    }

    private List<History> query(String selection, String[] args) {
        List<History> rows = new ArrayList<>();
        // null columns selects every column, and ordering by _id descending puts the latest insert
        // first.
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                History history = new History();
                history.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                history.uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
                history.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                history.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
                history.filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
                history.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("file_size"));
                history.fileDownSize = cursor.getLong(cursor.getColumnIndexOrThrow("file_down_size"));
                history.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                rows.add(history);
            }
        } finally {
            // Closed in finally so that a failing column lookup does not leave the cursor open.
            cursor.close();
        }
        return rows;
    }

    private static ContentValues values(History history) {
        ContentValues values = new ContentValues();
        values.put("file_name", history.fileName);
        values.put("file_path", history.filePath);
        values.put("file_size", history.fileSize);
        values.put("file_down_size", history.fileDownSize);
        values.put("status", history.status);
        return values;
    }

    private static String[] id(History history) {
        return new String[]{String.valueOf(history.id)};
    }
}

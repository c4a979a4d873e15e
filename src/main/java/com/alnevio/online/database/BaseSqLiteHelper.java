/*
 * Base class for the table helpers. The constructor builds a DatabaseHelper and opens one writable
 * SQLiteDatabase, and subclasses run their reads and writes through the protected database field.
 * The query overloads pass straight through to that handle. close releases the helper and the
 * handle once, guarded by the closed flag.
 */
package com.alnevio.online.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;

/**
 * 
 * 基础Sqlite操作方法，所基于此类实现
 *
 */
class BaseSqLiteHelper implements BaseDatabaseHelper {
    protected Context        context;

    protected DatabaseHelper dbHelper;

    /**
     * Set only after both closes finish without an exception, so a failed close leaves it false
     * and a later close tries again.
     */
    protected boolean        closed;

    protected SQLiteDatabase database;

    /**
     * Subclasses format and parse datetime columns with this one pattern, so text written by one
     * helper reads back with the same pattern.
     */
    protected SimpleDateFormat       dateFormat;

    public BaseSqLiteHelper(Context context) {
        this.context = context;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.dbHelper = new DatabaseHelper(context, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
        // If opening fails, the exception is only printed and database stays null, so any later
        // call through it throws NullPointerException.
        try {
            this.database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Closes the helper before the handle; after a successful pass, further calls do nothing.
     */
    public void close() {
        if (!closed) {
            try {
                if (dbHelper != null) {
                    dbHelper.close();
                }
                if (database != null) {
                    database.close();
                }
                this.closed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void closeDatabase() {
        close();
    }

    public boolean isClosed() {
        return closed;
    }
}

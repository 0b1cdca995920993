package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's cursor driver (see SQLiteDatabase): the query a cursor factory is asked to
 * make a cursor for, run on Android's SQLite when SQLiteCursor.FACTORY makes the cursor.
 */
public final class SQLiteCursorDriver {
    final SQLiteDatabase db;
    final String sql;
    final String editTable;
    final android.os.CancellationSignal signal;

    SQLiteCursorDriver(SQLiteDatabase db, String sql, String editTable, android.os.CancellationSignal signal) {
        this.db = db;
        this.sql = sql;
        this.editTable = editTable;
        this.signal = signal;
    }
}

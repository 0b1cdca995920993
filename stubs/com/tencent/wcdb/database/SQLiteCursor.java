package com.tencent.wcdb.database;

import android.database.CursorWrapper;

import com.tencent.wcdb.Cursor;

/**
 * Stand-in for WCDB's cursor (see SQLiteDatabase): FACTORY compiles a query into a program that
 * keeps its bound values, and makes the cursor by running it on Android's SQLite.
 */
public class SQLiteCursor extends CursorWrapper implements Cursor {

    public static final SQLiteDatabase.CursorFactory FACTORY = new SQLiteDatabase.CursorFactory() {
        @Override
        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram program) {
            return new SQLiteCursor(masterQuery, editTable, program);
        }

        @Override
        public SQLiteProgram newQuery(SQLiteDatabase db, String sql, Object[] bindArgs, com.tencent.wcdb.support.CancellationSignal cancellationSignal) {
            return new SQLiteProgram(db, sql, bindArgs);
        }
    };

    public SQLiteCursor(SQLiteCursorDriver driver, String editTable, final SQLiteProgram query) {
        super(driver.db.db.rawQueryWithFactory((db, masterQuery, table, androidQuery) -> {
            query.bindTo(androidQuery);
            return new android.database.sqlite.SQLiteCursor(masterQuery, table, androidQuery);
        }, query.sql, null, editTable, driver.signal));
    }
}

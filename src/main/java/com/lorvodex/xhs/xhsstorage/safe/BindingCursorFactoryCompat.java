/*
 * Binds a SupportSQLiteQuery's arguments in the same way as BindingCursorFactory. WCDBDatabase
 * uses this one for the query path that accepts a cancellation signal.
 */
package com.lorvodex.xhs.xhsstorage.safe;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteCursor;
import com.tencent.wcdb.database.SQLiteCursorDriver;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteProgram;
import com.tencent.wcdb.support.CancellationSignal;

import storage.BaseTask;

public final class BindingCursorFactoryCompat implements SQLiteDatabase.CursorFactory {
    public final SupportSQLiteQuery query;

    public BindingCursorFactoryCompat(SupportSQLiteQuery query) {
        this.query = query;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram program) {
        // Arguments are bound onto the WCDB program before the default factory builds the cursor
        // around it.
        this.query.bindTo(new BaseTask(program));
        return SQLiteCursor.FACTORY.newCursor(db, masterQuery, editTable, program);
    }

    @Override
    public SQLiteProgram newQuery(SQLiteDatabase db, String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        return SQLiteCursor.FACTORY.newQuery(db, sql, bindArgs, cancellationSignal);
    }
}

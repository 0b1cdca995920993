/*
 * A WCDB cursor factory that binds a SupportSQLiteQuery's arguments onto the compiled program just
 * before the cursor is created. This lets WCDBDatabase send the SQL with a null bind array and
 * still have its parameters filled.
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

public final class BindingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportSQLiteQuery query;

    public BindingCursorFactory(SupportSQLiteQuery query) {
        this.query = query;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram program) {
        // Binding must happen before the cursor runs the program. BaseTask adapts the WCDB program
        // to the type bindTo accepts.
        this.query.bindTo(new BaseTask(program));
        return SQLiteCursor.FACTORY.newCursor(db, masterQuery, editTable, program);
    }

    @Override
    public SQLiteProgram newQuery(SQLiteDatabase db, String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        // Creating the program is left to WCDB's default factory. The callers in WCDBDatabase pass
        // null bindArgs here.
        return SQLiteCursor.FACTORY.newQuery(db, sql, bindArgs, cancellationSignal);
    }
}

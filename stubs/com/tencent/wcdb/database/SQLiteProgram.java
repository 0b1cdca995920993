/*
 * Keeps bound values in a list that bind pads with nulls. Binding index 3 on an empty program
 * leaves parameters 1 and 2 as NULL. No index is checked against the statement's parameter count,
 * where Android's programs throw.
 */
package com.tencent.wcdb.database;

import java.util.ArrayList;

/**
 * Stand-in for WCDB's compiled program (see SQLiteDatabase): keeps the values bound to its
 * parameters (1-based), which are handed to Android's SQLite when the program runs.
 */
public class SQLiteProgram {
    final SQLiteDatabase db;
    final String sql;
    final ArrayList<Object> bindArgs = new ArrayList<>();

    SQLiteProgram(SQLiteDatabase db, String sql, Object[] args) {
        this.db = db;
        this.sql = sql;
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                bind(i + 1, args[i]);
            }
        }
    }

    private void bind(int index, Object value) {
        while (bindArgs.size() < index) {
            bindArgs.add(null);
        }
        bindArgs.set(index - 1, value);
    }

    public void bindNull(int index) {
        bind(index, null);
    }

    public void bindLong(int index, long value) {
        bind(index, value);
    }

    public void bindDouble(int index, double value) {
        bind(index, value);
    }

    public void bindString(int index, String value) {
        bind(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        bind(index, value);
    }

    public void clearBindings() {
        bindArgs.clear();
    }

    public void close() {
    }

    /** Binds the kept values onto an Android program by their types. */
    void bindTo(android.database.sqlite.SQLiteProgram program) {
        program.clearBindings();
        for (int i = 0; i < bindArgs.size(); i++) {
            Object arg = bindArgs.get(i);
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) arg);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }
}

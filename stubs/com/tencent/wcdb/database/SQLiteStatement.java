/*
 * Nothing is held between runs: each try-with-resources closes its Android statement, so the
 * inherited empty close() has nothing to release.
 */
package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's statement (see SQLiteDatabase): each run compiles the SQL on Android's
 * SQLite, binds the kept values and runs it.
 */
public final class SQLiteStatement extends SQLiteProgram {

    SQLiteStatement(SQLiteDatabase db, String sql) {
        super(db, sql, null);
    }

    private android.database.sqlite.SQLiteStatement compile() {
        android.database.sqlite.SQLiteStatement statement = db.db.compileStatement(sql);
        bindTo(statement);
        return statement;
    }

    public void execute() {
        try (android.database.sqlite.SQLiteStatement statement = compile()) {
            statement.execute();
        }
    }

    public int executeUpdateDelete() {
        try (android.database.sqlite.SQLiteStatement statement = compile()) {
            return statement.executeUpdateDelete();
        }
    }

    public long executeInsert() {
        try (android.database.sqlite.SQLiteStatement statement = compile()) {
            return statement.executeInsert();
        }
    }

    public long simpleQueryForLong() {
        try (android.database.sqlite.SQLiteStatement statement = compile()) {
            return statement.simpleQueryForLong();
        }
    }

    public String simpleQueryForString() {
        try (android.database.sqlite.SQLiteStatement statement = compile()) {
            return statement.simpleQueryForString();
        }
    }
}

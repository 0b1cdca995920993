package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's database error (see SQLiteDatabase).
 */
public class SQLiteException extends android.database.SQLException {
    public SQLiteException() {
    }

    public SQLiteException(String error) {
        super(error);
    }
}

package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's disk I/O error (see SQLiteDatabase).
 */
public class SQLiteDiskIOException extends SQLiteException {
    public SQLiteDiskIOException() {
    }

    public SQLiteDiskIOException(String error) {
        super(error);
    }
}

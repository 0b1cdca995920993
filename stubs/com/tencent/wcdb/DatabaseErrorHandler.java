package com.tencent.wcdb;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Stand-in for WCDB's corruption callback (see com.tencent.wcdb.database.SQLiteDatabase): told when
 * Android's SQLite finds the database file corrupt.
 */
public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}

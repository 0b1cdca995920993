package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's cipher settings (see SQLiteDatabase): kept, but Android's SQLite, which the
 * stand-in hands on to, stores the database unencrypted.
 */
public class SQLiteCipherSpec {
    public int pageSize = 1024;
    public int kdfIteration;

    public SQLiteCipherSpec setPageSize(int size) {
        this.pageSize = size;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iter) {
        this.kdfIteration = iter;
        return this;
    }
}

/*
 * Room's entry point for opening databases through WCDB. Each create call builds a WCDBOpenHelper
 * from Room's configuration plus the key, cipher spec and write-ahead setting held in this
 * factory's public fields.
 */
package com.lorvodex.xhs.xhsstorage.safe;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.database.SQLiteCipherSpec;

public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    /**
     * These fields are read on each create call, so they must be set before Room builds the
     * database.
     */
    public byte[] key;
    public SQLiteCipherSpec cipherSpec;
    public boolean writeAheadLogging;

    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        WCDBOpenHelper helper = new WCDBOpenHelper(configuration.context, configuration.name, this.key, this.cipherSpec, configuration.callback);
        helper.setWriteAheadLoggingEnabled(this.writeAheadLogging);
        // Set before any open because onConfigure reads it; async checkpointing is always off
        // here.
        helper.helper.asyncCheckpoint = false;
        return helper;
    }
}

/*
 * Implements the androidx SupportSQLiteOpenHelper on top of WCDB's SQLiteOpenHelper. It opens the
 * database with the given password and cipher spec and forwards configure, create, upgrade,
 * downgrade, open and corruption events to Room's Callback. A one-slot array, shared between the
 * helper and its corruption handler, holds the WCDBDatabase wrapper. The wrapper is created on
 * first use and cleared on close, so callbacks, readers and writers all get the same wrapper while
 * the database is open.
 */
package com.lorvodex.xhs.xhsstorage.safe;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.DatabaseErrorHandler;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class WCDBOpenHelper implements SupportSQLiteOpenHelper {
    public final CallbackOpenHelper helper;

    public WCDBOpenHelper(Context context, String name, byte[] password, SQLiteCipherSpec spec, Callback callback) {
        // The slot array is created here so that the corruption handler, built inside the super
        // constructor call before any field is assigned, can still reach the wrapper through the
        // captured parameter.
        this.helper = new CallbackOpenHelper(context, name, new WCDBDatabase[1], password, spec, callback);
    }

    public final String getDatabaseName() {
        return this.helper.getDatabaseName();
    }

    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        this.helper.setWriteAheadLoggingEnabled(enabled);
    }

    public final SupportSQLiteDatabase getWritableDatabase() {
        try {
            return this.helper.getWritable();
        } catch (Exception e) {
            throw e;
        }
    }

    public final void close() {
        this.helper.close();
    }

    public final SupportSQLiteDatabase getReadableDatabase() {
        // Reading uses the same wrap cache as writing, so it returns the stored wrapper if one
        // already exists.
        return this.helper.wrap(this.helper.getReadableDatabase());
    }

    public static final class CallbackOpenHelper extends SQLiteOpenHelper {
        public final Callback callback;
        public final WCDBDatabase[] databases;

        /**
         * Read in onConfigure, so it has an effect only if it is set before the database is first
         * opened.
         */
        public boolean asyncCheckpoint = false;

        public CallbackOpenHelper(Context context, String name, WCDBDatabase[] databases, byte[] password, SQLiteCipherSpec spec, Callback callback) {
            // callback.version is the schema version the helper compares with the stored one to
            // choose create, upgrade or downgrade. No cursor factory is given.
            super(context, name, password, spec, null, callback.version, new DatabaseErrorHandler() {
                @Override
                public void onCorruption(SQLiteDatabase dbObj) {
                    // Corruption found before any wrapper exists is not passed to the callback.
                    WCDBDatabase db = databases[0];
                    if (db != null) {
                        callback.onCorruption(db);
                    }
                }
            });
            this.callback = callback;
            this.databases = databases;
        }

        public final WCDBDatabase wrap(SQLiteDatabase sqLiteDatabase) {
            // The first database seen is kept, and later calls return that wrapper whatever
            // SQLiteDatabase they are given, until close clears the slot.
            if (databases[0] == null) {
                databases[0] = new WCDBDatabase(sqLiteDatabase);
            }
            return databases[0];
        }

        public final WCDBDatabase getWritable() {
            return wrap(super.getWritableDatabase());
        }

        @Override
        public final synchronized void close() {
            super.close();
            // Clearing the slot after closing means the next open builds a fresh wrapper around
            // the newly opened database.
            databases[0] = null;
        }

        @Override
        public final void onConfigure(SQLiteDatabase db) {
            // Configuration runs before the create, upgrade and open callbacks, so on a fresh open
            // the first wrap usually happens here.
            db.setAsyncCheckpointEnabled(asyncCheckpoint);
            this.callback.onConfigure(wrap(db));
        }

        @Override
        public final void onCreate(SQLiteDatabase sqLiteDatabase) {
            this.callback.onCreate(wrap(sqLiteDatabase));
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            this.callback.onUpgrade(wrap(sqLiteDatabase), oldVersion, newVersion);
        }

        @Override
        public final void onOpen(SQLiteDatabase sqLiteDatabase) {
            this.callback.onOpen(wrap(sqLiteDatabase));
        }

        @Override
        public final void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            this.callback.onDowngrade(wrap(sqLiteDatabase), oldVersion, newVersion);
        }

    }
}

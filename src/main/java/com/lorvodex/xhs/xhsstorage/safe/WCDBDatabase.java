/*
 * Adapts a WCDB SQLiteDatabase to the androidx SupportSQLiteDatabase interface so Room can run on
 * it. Most methods pass straight through to the wrapped database. The exceptions are compiled
 * statements, which are wrapped in AnnounceViewState, and queries built from SupportSQLiteQuery,
 * which bind their arguments through a cursor factory. Cancellable queries bridge the Android
 * signal to a WCDB one, and delete and update turn their Object arguments into strings.
 * WCDBOpenHelper keeps a single instance per open database and hands it to all callers.
 */
package com.lorvodex.xhs.xhsstorage.safe;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.wcdb.database.SQLiteDatabase;

import storage.AnnounceViewState;

import java.io.IOException;
import java.util.List;

public class WCDBDatabase implements SupportSQLiteDatabase {
    /**
     * Shared through the open helper's cache, so closing it here closes the database for every
     * holder of this wrapper.
     */
    public final SQLiteDatabase db;

    public WCDBDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public final void close() throws IOException {
        // Only the WCDB database is closed here; the helper's cached wrapper is cleared by
        // WCDBOpenHelper.close.
        this.db.close();
    }

    public final String getPath() {
        return this.db.getPath();
    }

    public final boolean isWriteAheadLoggingEnabled() {
        return this.db.isWriteAheadLoggingEnabled();
    }

    public final SupportSQLiteStatement compileStatement(String sql) {
        // The WCDB statement is wrapped in AnnounceViewState to meet the SupportSQLiteStatement
        // return type.
        return new AnnounceViewState(this.db.compileStatement(sql));
    }

    public final void beginTransaction() {
        this.db.beginTransaction();
    }

    public final void beginTransactionNonExclusive() {
        this.db.beginTransactionNonExclusive();
    }

    public final void endTransaction() {
        this.db.endTransaction();
    }

    public final void setTransactionSuccessful() {
        this.db.setTransactionSuccessful();
    }

    public final boolean inTransaction() {
        return this.db.inTransaction();
    }

    public final boolean isOpen() {
        return this.db.isOpen();
    }

    public final void execSQL(String sql) throws SQLException {
        this.db.execSQL(sql);
    }

    public final Cursor query(String query) {
        // Runs with no bind arguments, so the SQL must be complete as given.
        return this.db.rawQuery(query, null);
    }

    public final Cursor query(SupportSQLiteQuery query) {
        // The SQL is sent with null bind arguments; BindingCursorFactory binds the query's own
        // arguments to the compiled program when the cursor is created.
        return this.db.rawQueryWithFactory(new BindingCursorFactory(query), query.getSql(), null, null);
    }

    public final Cursor query(SupportSQLiteQuery query, CancellationSignal signal) {
        // Stays null when the caller passes no signal.
        com.tencent.wcdb.support.CancellationSignal sign = null;
        if (signal != null) {
            sign = new com.tencent.wcdb.support.CancellationSignal();
            // A signal that is already cancelled marks the WCDB signal cancelled before the query
            // starts.
            if (signal.isCanceled()) {
                sign.cancel();
            }
            // Later cancels on the Android signal reach the WCDB signal through
            // CancelSignalListener.
            signal.setOnCancelListener(new CancelSignalListener(sign));
        }
        // The Compat factory binds the query's arguments in the same way as the path without a
        // signal.
        return this.db.rawQueryWithFactory(new BindingCursorFactoryCompat(query), query.getSql(), null, null, sign);
    }

    public final List<Pair<String, String>> getAttachedDbs() {
        return this.db.getAttachedDbs();
    }

    public final void beginTransactionWithListener(android.database.sqlite.SQLiteTransactionListener listener) {
        this.db.beginTransactionWithListener(listener);
    }

    public final void beginTransactionWithListenerNonExclusive(android.database.sqlite.SQLiteTransactionListener listener) {
        this.db.beginTransactionWithListenerNonExclusive(listener);
    }

    public final boolean isDbLockedByCurrentThread() {
        return this.db.isDbLockedByCurrentThread();
    }

    public final boolean yieldIfContendedSafely() {
        return this.db.yieldIfContendedSafely();
    }

    public final boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return this.db.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    public final int getVersion() {
        return this.db.getVersion();
    }

    public final void setVersion(int version) {
        this.db.setVersion(version);
    }

    public final long getMaximumSize() {
        return this.db.getMaximumSize();
    }

    public final long setMaximumSize(long numBytes) {
        return this.db.setMaximumSize(numBytes);
    }

    public final long getPageSize() {
        return this.db.getPageSize();
    }

    public final void setPageSize(long numBytes) {
        this.db.setPageSize(numBytes);
    }

    public final Cursor query(String query, Object[] bindArgs) {
        return this.db.rawQuery(query, bindArgs);
    }

    public final long insert(String table, int conflictAlgorithm, android.content.ContentValues values) {
        // WCDB takes the conflict algorithm as its last argument, and the null column hack is
        // passed as null.
        return this.db.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    public final int delete(String table, String whereClause, Object[] whereArgs) {
        // WCDB's delete and update take String arrays, so whereArgs are converted first.
        return this.db.delete(table, whereClause, toStrings(whereArgs));
    }

    public final int update(String table, int conflictAlgorithm, android.content.ContentValues values, String whereClause, Object[] whereArgs) {
        return this.db.updateWithOnConflict(table, values, whereClause, toStrings(whereArgs), conflictAlgorithm);
    }

    public final void execSQL(String sql, Object[] bindArgs) throws SQLException {
        // Unlike delete and update, these arguments are passed on as Objects without conversion.
        this.db.execSQL(sql, bindArgs);
    }

    public final boolean isReadOnly() {
        return this.db.isReadOnly();
    }

    public final boolean needUpgrade(int newVersion) {
        return this.db.needUpgrade(newVersion);
    }

    public final void setLocale(java.util.Locale locale) {
        this.db.setLocale(locale);
    }

    public final void setMaxSqlCacheSize(int cacheSize) {
        this.db.setMaxSqlCacheSize(cacheSize);
    }

    public final void setForeignKeyConstraintsEnabled(boolean enable) {
        this.db.setForeignKeyConstraintsEnabled(enable);
    }

    public final boolean enableWriteAheadLogging() {
        return this.db.enableWriteAheadLogging();
    }

    public final void disableWriteAheadLogging() {
        this.db.disableWriteAheadLogging();
    }

    public final boolean isDatabaseIntegrityOk() {
        return this.db.isDatabaseIntegrityOk();
    }

    /**
     * Converts each argument with String.valueOf and keeps null entries null rather than the text
     * "null". For example, {5, null, true} becomes {"5", null, "true"}. A null array returns null,
     * and an empty array returns an empty one.
     */
    private static String[] toStrings(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return strings;
    }
}

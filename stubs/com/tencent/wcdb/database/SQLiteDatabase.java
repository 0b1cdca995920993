package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteTransactionListener;
import android.util.Pair;

import com.tencent.wcdb.Cursor;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for WCDB's database (WCDB, the encrypted SQLite library, is native code that does not
 * load on the JVM): every call hands on to an Android SQLiteDatabase. Queries go through the
 * caller's cursor factory as in WCDB: newQuery compiles, newCursor makes the cursor once the
 * factory has bound its values.
 */
public final class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase db;
    private boolean asyncCheckpointEnabled;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public interface CursorFactory {
        Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteProgram program);

        SQLiteProgram newQuery(SQLiteDatabase db, String sql, Object[] bindArgs, com.tencent.wcdb.support.CancellationSignal cancellationSignal);
    }

    public Cursor rawQueryWithFactory(CursorFactory factory, String sql, Object[] bindArgs, String editTable) {
        return rawQueryWithFactory(factory, sql, bindArgs, editTable, null);
    }

    public Cursor rawQueryWithFactory(CursorFactory factory, String sql, Object[] bindArgs, String editTable,
                                      com.tencent.wcdb.support.CancellationSignal cancellationSignal) {
        CursorFactory cursorFactory = factory != null ? factory : SQLiteCursor.FACTORY;
        SQLiteProgram program = cursorFactory.newQuery(this, sql, bindArgs, cancellationSignal);
        SQLiteCursorDriver driver = new SQLiteCursorDriver(this, sql, editTable, cancellationSignal == null ? null : cancellationSignal.signal);
        return cursorFactory.newCursor(this, driver, editTable, program);
    }

    public Cursor rawQuery(String sql, Object[] bindArgs) {
        return rawQueryWithFactory(null, sql, bindArgs, null);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(this, sql);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    /**
     * Android's execSQL with bind arguments throws IllegalArgumentException on a null array, so
     * null becomes an empty array here and the SQL runs with no bound values.
     */
    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
    }

    public void close() {
        db.close();
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean isWriteAheadLoggingEnabled() {
        return db.isWriteAheadLoggingEnabled();
    }

    public boolean enableWriteAheadLogging() {
        return db.enableWriteAheadLogging();
    }

    public void disableWriteAheadLogging() {
        db.disableWriteAheadLogging();
    }

    /** WCDB's background checkpointing; Android's SQLite checkpoints on its own, so it is only kept. */
    public void setAsyncCheckpointEnabled(boolean enabled) {
        asyncCheckpointEnabled = enabled;
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void beginTransactionNonExclusive() {
        db.beginTransactionNonExclusive();
    }

    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        db.beginTransactionWithListener(listener);
    }

    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
        db.beginTransactionWithListenerNonExclusive(listener);
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    public boolean yieldIfContendedSafely() {
        return db.yieldIfContendedSafely();
    }

    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return db.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    public List<Pair<String, String>> getAttachedDbs() {
        return db.getAttachedDbs();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean needUpgrade(int newVersion) {
        return db.needUpgrade(newVersion);
    }

    public long getMaximumSize() {
        return db.getMaximumSize();
    }

    public long setMaximumSize(long numBytes) {
        return db.setMaximumSize(numBytes);
    }

    public long getPageSize() {
        return db.getPageSize();
    }

    public void setPageSize(long numBytes) {
        db.setPageSize(numBytes);
    }

    public void setLocale(Locale locale) {
        db.setLocale(locale);
    }

    public void setMaxSqlCacheSize(int cacheSize) {
        db.setMaxSqlCacheSize(cacheSize);
    }

    public void setForeignKeyConstraintsEnabled(boolean enable) {
        db.setForeignKeyConstraintsEnabled(enable);
    }

    public boolean isDatabaseIntegrityOk() {
        return db.isDatabaseIntegrityOk();
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        return db.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }
}

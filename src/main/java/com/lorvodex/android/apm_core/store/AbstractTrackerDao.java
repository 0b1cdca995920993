/*
 * Base for DAOs over the shared tracker SQLite database. The constructor opens a writable
 * connection through a lazily created, process-wide TrackerDbHelper and turns on write-ahead
 * logging. Subclasses build insert, batch query, count and batch delete on db. Because a failed
 * open is swallowed and can leave db null, subclasses check isDatabaseOpen before touching it.
 */
package com.lorvodex.android.apm_core.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import database.TrackerDbHelper;

public abstract class AbstractTrackerDao<T> {
    public SQLiteDatabase db;
    /**
     * Set when an open is attempted and reset to false if opening throws.
     */
    public final AtomicBoolean opening = new AtomicBoolean(false);

    public abstract long insert(TrackerData data);

    public abstract ArrayList<TrackerData> queryBatch();

    public abstract long count();

    public abstract boolean deleteBatch(ArrayList<TrackerData> results);

    public AbstractTrackerDao(Context context) {
        try {
            if ((!isDatabaseOpen()) && (!this.opening.getAndSet(true))) {
                // Double-checked locking on the helper class creates the helper once per process,
                // from the application context so no activity is retained.
                if (TrackerDbHelper.instance == null) {
                    synchronized (TrackerDbHelper.class) {
                        if (TrackerDbHelper.instance == null) {
                            TrackerDbHelper.instance = new TrackerDbHelper(context.getApplicationContext());
                        }
                    }
                }
                this.db = TrackerDbHelper.instance.getWritableDatabase();
                this.db.enableWriteAheadLogging();
            }
            return;
        } catch (Exception ignore) {
            // Any failure is swallowed; callers only see it through isDatabaseOpen.
            this.opening.set(false);
        }

    }

    public final boolean isDatabaseOpen() {
        return (this.db != null) && (this.db.isOpen());
    }
}

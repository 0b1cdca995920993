/*
 * Stores tracker events in the "apm" table of the shared database. insert adds one row stamped
 * with the current time. queryBatch reads the oldest rows first, deleteBatch removes rows by id,
 * and count reports the row total. Every method returns a neutral value (0, -1, null or false)
 * when the database is not open or an exception occurs, so callers must treat those values as
 * failure.
 */
package com.lorvodex.android.apm_core.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import database.TrackerContract;

public class TrackerApmDao extends AbstractTrackerDao<TrackerData> {

    public TrackerApmDao(Context context) {
        super(context);
    }

    @Override
    public final long count() {
        if (!isDatabaseOpen()) {
            return 0L;
        }
        try {
            // A result of 0 is ambiguous: it means an empty table, a closed database or a query
            // error.
            long entries = DatabaseUtils.queryNumEntries(this.db, "apm");
            return entries;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    @Override
    public final long insert(TrackerData data) {
        if (!isDatabaseOpen()) {
            return -1L;
        }

        try {
            ContentValues values = new ContentValues(4);
            values.put("eventName", data.eventName);
            values.put("eventId", data.eventId);
            values.put("data", data.data);
            // The creation time is stamped here at insert, not taken from the TrackerData.
            values.put("createTime", Long.valueOf(System.currentTimeMillis()));
            // SQLiteDatabase.insert itself also returns -1 on a failed insert, so -1 always means
            // no row was written.
            long rowId = this.db.insert("apm", null, values);
            return rowId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    @Override
    public final ArrayList<TrackerData> queryBatch() {
        if (!isDatabaseOpen()) {
            return null;
        }

        try {
            // Rows come back in ascending id order, at most 100 per call, so repeated query and
            // delete cycles drain the table oldest first.
            Cursor cursor = this.db.query("apm", TrackerContract.columns, null, null, null, null, "id ASC LIMIT + 100");
            ArrayList<TrackerData> list;
            try {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Columns are read by position, so TrackerContract.columns must list the id,
                    // the two strings and then the blob in exactly this order.
                    list.add(new TrackerData(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getBlob(3)));
                }
            } catch (Throwable e) {
                // On a read error the cursor is closed, keeping any close error as suppressed, and
                // the exception is rethrown to the outer catch, which returns null.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                throw e;
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final boolean deleteBatch(ArrayList<TrackerData> list) {
        if (!isDatabaseOpen()) {
            return false;
        }

        try {
            for (TrackerData data : list) {
                // Rows are deleted one at a time. A failure partway returns false with the earlier
                // rows already gone, and an empty list returns true.
                this.db.delete("apm", "id = " + data.id, null);
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}

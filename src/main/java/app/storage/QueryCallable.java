/*
 * Runs one prepared Room query inside a transaction and turns each row into an Entry from its key
 * and value columns, keeping SQL NULL as null. The list is returned only after every row has been
 * read and the transaction has been marked successful.
 */
package app.storage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.reactnativecommunity.asyncstorage.next.Entry;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final RoomStorageDao dao;
    public final RoomSQLiteQuery query;

    public QueryCallable(RoomStorageDao roomStorageDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = roomStorageDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        RoomStorageDao roomStorageDao = this.dao;
        RoomDatabase roomDatabase = roomStorageDao.database;
        RoomDatabase roomDatabase2 = roomStorageDao.database;
        roomDatabase.beginTransaction();
        ArrayList arrayList;
        try {
            Cursor query = DBUtil.query(roomDatabase2, roomSQLiteQuery, false, null);
            try {
                // Throws if the result lacks a key or value column; the transaction is then left
                // unmarked and is rolled back.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "key");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "value");
                // Sized from the cursor's row count so the loop does not grow the list.
                arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    String key = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                    String value = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    arrayList.add(new Entry(key, value));
                }
                roomDatabase2.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the query released even when reading fails; after
                // release, this callable's query must not be run again.
                query.close();
                roomSQLiteQuery.release();
            }
        } finally {
            roomDatabase2.endTransaction();
        }
        return arrayList;
    }
}

/*
 * Inserts the whole entry list through the DAO's insert adapter inside one transaction and returns
 * m.a. If the insert throws, the finally block ends the transaction without marking it successful,
 * so no entry from the batch is kept.
 */
package app.storage;

import androidx.room.RoomDatabase;

import fz.m;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertCallable implements Callable {
    public final RoomStorageDao dao;
    public final List entries;

    public InsertCallable(RoomStorageDao roomStorageDao, ArrayList arrayList) {
        this.dao = roomStorageDao;
        this.entries = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        RoomStorageDao roomStorageDao = this.dao;
        RoomDatabase roomDatabase = roomStorageDao.database;
        roomDatabase.beginTransaction();
        try {
            roomStorageDao.entryInsertAdapter.insert(this.entries);
            roomDatabase.setTransactionSuccessful();
            return m.a;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}

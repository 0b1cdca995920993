/*
 * Implements StorageDao on a Room database shared by the whole process: the Factory builds
 * StorageDb once, and every StorageDaoImpl delegates to the StorageStore that database provides.
 * Operations with no result pass the store's suspension marker up when it suspends, and otherwise
 * answer m.a. Merges go through StorageStore.Merger instead of the store directly.
 */
package app.storage;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.reactnativecommunity.asyncstorage.next.StorageDb;

import fz.m;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageDaoImpl implements StorageDao {
    public final StorageStore dao;

    public static final class Factory {
        public static StorageDaoImpl getInstance(Context context) {
            StorageDb.a_2 companion = StorageDb.Companion;
            Context applicationContext = context.getApplicationContext();
            StorageDb storageDb = StorageDb.instance;
            // Double-checked locking on the companion: the unlocked read skips the lock once the
            // database exists, and the second read inside the lock stops two threads from each
            // building one.
            if (storageDb == null) {
                synchronized (companion) {
                    storageDb = StorageDb.instance;
                    if (storageDb == null) {
                    // The file checked is RKStorage in the app's database directory; the Room
                    // database itself is named AsyncStorage.
                    File databasePath = applicationContext.getDatabasePath("RKStorage");
                    RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(applicationContext, StorageDb.class, "AsyncStorage");
                    // Import the legacy database file when one is present
                    if (databasePath.exists()) {
                        databaseBuilder.createFromFile(databasePath).addMigrations(LegacyStorageMigration.MIGRATION);
                    }
                    StorageDb.instance = (StorageDb) databaseBuilder.build();
                    storageDb = StorageDb.instance;
                    }
                }
            }
            // Each call returns a new wrapper, but all of them share the one StorageDb instance.
            return new StorageDaoImpl(storageDb);
        }
    }

    public StorageDaoImpl(StorageDb storageDb) {
        this.dao = storageDb.storage();
    }

    @Override
    public final Object getValues(ArrayList arrayList, jz.d continuation) {
        return this.dao.getEntries(arrayList, continuation);
    }

    @Override
    public final Object getAllKeys(jz.d<? super List<String>> continuation) {
        return this.dao.getAllKeys(continuation);
    }

    @Override
    public final Object clearAll(jz.d<? super m> continuation) {
        Object clear = this.dao.clear(continuation);
        // The store's result is discarded: a suspension marker is passed up so the caller
        // suspends, and anything else becomes m.a.
        if (clear == kz.a_2.COROUTINE_SUSPENDED) {
            return clear;
        }
        return m.a;
    }

    @Override
    public final Object removeValues(ArrayList arrayList, jz.d continuation) {
        Object removeItems = this.dao.removeItems(arrayList, continuation);
        if (removeItems == kz.a_2.COROUTINE_SUSPENDED) {
            return removeItems;
        }
        return m.a;
    }

    @Override
    public final Object setValues(ArrayList arrayList, jz.d continuation) {
        Object saveItems = this.dao.saveItems(arrayList, continuation);
        if (saveItems == kz.a_2.COROUTINE_SUSPENDED) {
            return saveItems;
        }
        return m.a;
    }

    @Override
    public final Object mergeValues(ArrayList arrayList, jz.d continuation) {
        Object items = StorageStore.Merger.INSTANCE.mergeEntries(this.dao, arrayList, continuation);
        if (items == kz.a_2.COROUTINE_SUSPENDED) {
            return items;
        }
        return m.a;
    }
}

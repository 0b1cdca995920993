/*
 * Builds Room databases from a config and caches one per database class in a concurrent map.
 * initDatabase reuses a cached database while it is open. Otherwise it builds a new one with the
 * config's name, migrations, main-thread permission and journal mode, routes it through an
 * encrypting WCDB open helper when a passphrase is given, and replaces the cache entry.
 */
package storage;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.soltarex.chat.datacenter.database.MsgDBConfig;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.lorvodex.xhs.xhsstorage.XhsDatabase;
import com.lorvodex.xhs.xhsstorage.safe.WCDBOpenHelperFactory;

import java.util.concurrent.ConcurrentHashMap;

public final class RoomDatabaseFactory {

    /**
     * Keyed by config.databaseClass(); the values are the built databases.
     */
    public static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();

    public static void initDatabase(Application application, MsgDBConfig config) {
        Class cls = config.databaseClass();
        XhsDatabase xhsDatabase = (XhsDatabase) instances.get(cls);
        if (xhsDatabase == null || !xhsDatabase.isOpen()) {
            RoomDatabase.Builder storageBuilder = Room.databaseBuilder(application, config.databaseClass(), config.configDatabaseName());
            // On a schema downgrade Room drops and recreates the tables instead of failing.
            storageBuilder.fallbackToDestructiveMigrationOnDowngrade();
            if (config.allowedMainThread()) {
                storageBuilder.allowMainThreadQueries();
            }
            if (config.passphrase() != null) {
                // Fixed cipher settings, passed to the WCDB helper together with the passphrase.
                SQLiteCipherSpec sQLiteCipherSpec = new SQLiteCipherSpec().setPageSize(1024).setKDFIteration(64000);
                WCDBOpenHelperFactory wCDBOpenHelperFactory = new WCDBOpenHelperFactory();
                wCDBOpenHelperFactory.key = config.passphrase();
                wCDBOpenHelperFactory.cipherSpec = sQLiteCipherSpec;
                wCDBOpenHelperFactory.writeAheadLogging = config.setWALEnabled();
                storageBuilder.openHelperFactory(wCDBOpenHelperFactory);
            }
            if (config.migrations() != null) {
                storageBuilder.addMigrations(config.migrations());
            }
            // setWALEnabled drives both the helper's write-ahead flag and Room's journal mode, so
            // the two agree.
            storageBuilder.setJournalMode(config.setWALEnabled() ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE);
            XhsDatabase build = (XhsDatabase) storageBuilder.build();
            instances.put(config.databaseClass(), build);
        }
    }

}

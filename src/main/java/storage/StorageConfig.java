/*
 * Describes one database for a builder: subclasses must give its class and may override the
 * defaults of no main-thread queries, null name, no migrations, WAL off and no passphrase.
 */
package storage;

import com.lorvodex.xhs.xhsstorage.XhsDbMigrations;

public abstract class StorageConfig {

    public abstract Class<?> databaseClass();

    public boolean allowedMainThread(){
        return false;
    }

    public String configDatabaseName(){
        return null;
    }

    public XhsDbMigrations[] migrations() {
        return null;
    }

    public boolean setWALEnabled() {
        return false;
    }

    public byte[] passphrase(){
        return null;
    }
}

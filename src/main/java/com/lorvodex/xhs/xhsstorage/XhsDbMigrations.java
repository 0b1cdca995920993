/*
 * Base for Room schema migrations in which each subclass supplies only the SQL for one version
 * step. The Room hook runs those statements in array order on the given database, logs the version
 * range on an SQLException and rethrows it.
 */
package com.lorvodex.xhs.xhsstorage;

import android.database.SQLException;
import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class XhsDbMigrations extends Migration {

    private static final String TAG = XhsDbMigrations.class.getName();

    public XhsDbMigrations(int start, int end) {
        super(start, end);
    }

    @Override
    public void migrate(SupportSQLiteDatabase ssdb) {
        try {
            // This method opens no transaction of its own, so a failure midway leaves earlier
            // statements applied unless the caller wraps the migration.
            for (String sql : this.migrate()) {
                ssdb.execSQL(sql);
            }
        } catch (SQLException e) {
            Log.e(TAG, String.format("database migrate from version %s to version %s failed", this.startVersion, this.endVersion), e);
            // Rethrown so that opening the database fails rather than carrying on at the new
            // version.
            throw e;
        }
    }

    /**
     * 返回数据库升级SQL语句
     * @return 返回数据库升级SQL语句
     */
    public abstract String[] migrate();
}

/*
 * Deletes every Storage row whose key is in the given list, using one statement in one
 * transaction. The SQL gets one placeholder per key, e.g. three keys give "in (?,?,?)". Keys are
 * bound in list order, and null keys are bound as SQL NULL.
 */
package app.storage;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fz.m;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {
    public final RoomStorageDao dao;
    public final List keys;

    public DeleteCallable(RoomStorageDao roomStorageDao, ArrayList arrayList) {
        this.dao = roomStorageDao;
        this.keys = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM Storage WHERE `key` in (");
        List list = this.keys;
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        String sb = newStringBuilder.toString();
        RoomStorageDao roomStorageDao = this.dao;
        SupportSQLiteStatement compileStatement = roomStorageDao.database.compileStatement(sb);
        Iterator it = list.iterator();
        // SQLite bind indexes start at 1.
        int i = 1;
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        RoomDatabase roomDatabase = roomStorageDao.database;
        // If the delete throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the transaction back.
        roomDatabase.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return m.a;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}

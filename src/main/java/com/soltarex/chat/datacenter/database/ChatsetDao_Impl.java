/*
 * Reads and writes chat sets in the chat_set table through Room, on the RoomDatabase passed to the
 * constructor. Writes use one insert-or-replace adapter and two reusable shared statements, each
 * run inside its own transaction that rolls back if the statement throws. The one read fills a
 * pooled query, maps every row into a new ChatSet by column name, and closes the cursor and
 * releases the query in finally.
 */
package com.soltarex.chat.datacenter.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.chat.datacenter.database.entity.ChatSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the chat_set table, in the form of the tree's other generated DAOs (ChatDao_Impl):
 * each write in its own transaction, each read mapped into ChatSet by column name.
 */
public final class ChatsetDao_Impl implements ChatsetDao {
    private final RoomDatabase __db;
    /**
     * Writes all eleven columns with INSERT OR REPLACE, so a row that conflicts with a stored
     * row's key replaces that row whole.
     */
    private final EntityInsertionAdapter<ChatSet> __insertionAdapterOfChatSet;
    /**
     * Each shared statement is acquired, bound and released around every call instead of being
     * prepared anew.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearUnreadCount;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalId;

    public ChatsetDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfChatSet = new EntityInsertionAdapter<ChatSet>(roomDatabase) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chat_set` (`chatset_id`,`type`,`last_message_content`,`last_message_id`,`unread_count`,`name`,`local_chatset_id`,`nickname`,`avatar`,`link`,`last_activated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatSet chatSet) {
                // Bind indexes 1 to 11 follow the column list in createQuery one for one, so a
                // column added or moved there must move here too.
                bindString(statement, 1, chatSet.getChatSetId());
                bindString(statement, 2, chatSet.getType());
                bindString(statement, 3, chatSet.getLastMsgContent());
                bindString(statement, 4, chatSet.getLastMsgId());
                // The int counter is widened to long, the only integer binding the statement
                // offers.
                statement.bindLong(5, (long) chatSet.getUnreadCount());
                bindString(statement, 6, chatSet.getName());
                bindString(statement, 7, chatSet.getLocalChatSetId());
                bindString(statement, 8, chatSet.getNickname());
                bindString(statement, 9, chatSet.getAvatar());
                bindString(statement, 10, chatSet.getLink());
                statement.bindLong(11, chatSet.getLastActivatedAt());
            }
        };
        this.__preparedStmtOfClearUnreadCount = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                return "UPDATE chat_set SET unread_count=0 WHERE local_chatset_id=?";
            }
        };
        this.__preparedStmtOfDeleteByLocalId = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                return "DELETE FROM chat_set WHERE local_chatset_id=?";
            }
        };
    }

    /**
     * Null fields go to bindNull, so a ChatSet with unset text stores NULL in those columns
     * instead of failing the bind.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insertOrReplace(ChatSet chatSet) {
        // Room's check that this blocking call is not made inside a coroutine-based transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the write back.
            this.__insertionAdapterOfChatSet.insert(chatSet);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The argument is a LIKE pattern ("%@accountId" selects one account's sets).
     */
    @Override
    public List<ChatSet> getChatSets(String str) {
        // The 1 is the number of argument slots; rows come back newest activation first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat_set WHERE local_chatset_id LIKE ? ORDER BY last_activated_at DESC", 1);
        // A null pattern binds NULL, and LIKE NULL is never true in SQL, so the result is an empty
        // list rather than an error; a pattern of "%@42" returns every set whose local id ends in
        // "@42".
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column indexes are resolved once by name before the loop; a column missing from the
            // result throws here.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chatset_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "local_chatset_id");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "link");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            // The list is sized to the row count up front.
            ArrayList<ChatSet> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                ChatSet chatSet = new ChatSet();
                chatSet.setChatSetId(query.getString(columnIndexOrThrow));
                chatSet.setType(query.getString(columnIndexOrThrow2));
                chatSet.setLastMsgContent(query.getString(columnIndexOrThrow3));
                chatSet.setLastMsgId(query.getString(columnIndexOrThrow4));
                // unread_count is read back as int, the type it was written from.
                chatSet.setUnreadCount(query.getInt(columnIndexOrThrow5));
                chatSet.setName(query.getString(columnIndexOrThrow6));
                chatSet.setLocalChatSetId(query.getString(columnIndexOrThrow7));
                chatSet.setNickname(query.getString(columnIndexOrThrow8));
                chatSet.setAvatar(query.getString(columnIndexOrThrow9));
                chatSet.setLink(query.getString(columnIndexOrThrow10));
                chatSet.setLastActivatedAt(query.getLong(columnIndexOrThrow11));
                arrayList.add(chatSet);
            }
            return arrayList;
        } finally {
            // Runs on success and on failure: the cursor is closed first, then the query goes back
            // to Room's pool.
            query.close();
            acquire.release();
        }
    }

    @Override
    public void clearUnreadCount(String str) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens and, in finally, released
        // only after endTransaction.
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearUnreadCount.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            // An id that matches no row changes nothing and raises no error.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearUnreadCount.release(acquire);
        }
    }

    @Override
    public void deleteByLocalId(String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteByLocalId.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            // Deletes at most the rows whose local id equals the argument exactly; no pattern is
            // applied here.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByLocalId.release(acquire);
        }
    }

    /**
     * Lists no type converters, since every ChatSet field binds directly as text or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Stores and reads chat messages in the SQLite `message` table through Room, converting between
 * table rows and Message objects. The constructor builds each adapter and shared statement once.
 * __bindMessage writes a Message into positions 1 to 25 in the table's column order, and the
 * cursor converter reads a row back by column name. Reads go through the __query helpers, which
 * bind arguments by position and then close the cursor and release the pooled query. Fixed-SQL
 * writes go through __executeUpdate. SENDING is the one predicate for pending messages, shared by
 * the failure marking, the pending lookups and the video check.
 */
package com.soltarex.chat.datacenter.database;

import android.database.Cursor;
import android.util.ArrayMap;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.chat.datacenter.database.entity.ExtraInfoTypeConvert;
import com.soltarex.chat.datacenter.database.entity.Message;
import com.soltarex.chat.datacenter.database.entity.MsgExtra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Room DAO for the message table, in the form of the tree's other generated DAOs (ChatDao_Impl,
 * UserDao_Impl): every write in its own transaction, reads mapped into Message by column name,
 * shared statements acquired, bound, run and released. A localChatId is the row's
 * local_chat_user_id ("chatId@accountId"), a localGroupChatId its local_group_chat_id. extra_info
 * holds the message's MsgExtra map as JSON, through ExtraInfoTypeConvert.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
    // The database that every adapter and shared statement here is built against, and on which the
    // transactions are opened.
    private final RoomDatabase __db;

    /** INSERT OR IGNORE: a message already stored under the uuid keeps its row. */
    private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

    /** INSERT OR REPLACE: the stored row under the uuid is written again whole. */
    private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage_1;

    // Matches by uuid alone, so the other fields of the Message passed in play no part in which
    // row goes.
    private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;
    // Rewrites all 25 columns of the row whose uuid matches, and OR ABORT makes a constraint
    // conflict fail the statement.
    private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

    /**
     * ExtraInfoTypeConvert is a provided converter, but no database builder in the app hands an
     * instance in (storage.RoomDatabaseFactory adds none), so the DAO holds its own; the converter
     * keeps no state.
     */
    private final ExtraInfoTypeConvert __extraInfoTypeConvert = new ExtraInfoTypeConvert();

    // Each shared statement holds one fixed write. Room reuses its compiled form while it is free,
    // so every acquire must be paired with release, which __executeUpdate does in its finally
    // block.
    private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCount;
    private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadCountV2;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalChatId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupByLocalGroupChatId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupChatUnreadCount;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMsgContent;
    private final SharedSQLiteStatement __preparedStmtOfUpdateResendMsgStatusAndTs;
    private final SharedSQLiteStatement __preparedStmtOfMakeMsgFailed;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMsgExtra;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMsgByUUID;
    private final SharedSQLiteStatement __preparedStmtOfRealDeleteMessageByUUid;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMsgByUUID_1;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMessageOperationStatus;

    /** The send states of Message.isSending: -1, or an upload progress of 11000..11100. */
    private static final String SENDING = "(push_status = -1 OR push_status BETWEEN 11000 AND 11100)";

    // Only builds objects; no SQL runs until a method is called, and each query string is compiled
    // on first use.
    public MessageDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column order here must match the positions __bindMessage uses, from 1 (uuid)
                // to 25 (extra_info); the OR REPLACE query below repeats the same list.
                return "INSERT OR IGNORE INTO `message` (`uuid`,`message_id`,`store_id`,`max_store_id`,`create_time`,`content_type`,`message_type`,`sub_type`,`sender_id`,`receiver_id`,`chat_id`,`content`,`hasRead`,`local_chat_user_id`,`local_message_id`,`push_status`,`command`,`ref_id`,`ref_content`,`message_operation_status`,`front_chain`,`is_group_chat`,`group_id`,`local_group_chat_id`,`extra_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Message message) {
                __bindMessage(statement, message);
            }
        };
        this.__insertionAdapterOfMessage_1 = new EntityInsertionAdapter<Message>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `message` (`uuid`,`message_id`,`store_id`,`max_store_id`,`create_time`,`content_type`,`message_type`,`sub_type`,`sender_id`,`receiver_id`,`chat_id`,`content`,`hasRead`,`local_chat_user_id`,`local_message_id`,`push_status`,`command`,`ref_id`,`ref_content`,`message_operation_status`,`front_chain`,`is_group_chat`,`group_id`,`local_group_chat_id`,`extra_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Message message) {
                __bindMessage(statement, message);
            }
        };
        this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `message` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Message message) {
                // Binds only position 1, because the sole placeholder is the uuid in the WHERE
                // clause.
                __bindString(statement, 1, message.getUuid());
            }
        };
        this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `message` SET `uuid` = ?,`message_id` = ?,`store_id` = ?,`max_store_id` = ?,`create_time` = ?,`content_type` = ?,`message_type` = ?,`sub_type` = ?,`sender_id` = ?,`receiver_id` = ?,`chat_id` = ?,`content` = ?,`hasRead` = ?,`local_chat_user_id` = ?,`local_message_id` = ?,`push_status` = ?,`command` = ?,`ref_id` = ?,`ref_content` = ?,`message_operation_status` = ?,`front_chain` = ?,`is_group_chat` = ?,`group_id` = ?,`local_group_chat_id` = ?,`extra_info` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Message message) {
                // Fills the SET placeholders 1 to 25, so `uuid = ?` in SET takes the same value as
                // the WHERE clause and a message's uuid cannot be changed through this adapter.
                __bindMessage(statement, message);
                // Position 26 is the WHERE uuid, one past the 25 SET columns; adding a column
                // shifts this index.
                __bindString(statement, 26, message.getUuid());
            }
        };
        // Sets the flag on every message of the chat, whatever its current value; __bindArgs
        // stores the boolean as 1 or 0.
        this.__preparedStmtOfUpdateUnreadCount = __statement("UPDATE message SET hasRead = ? WHERE local_chat_user_id = ?");
        // Only the rows whose flag differs are written.
        this.__preparedStmtOfUpdateUnreadCountV2 = __statement("UPDATE message SET hasRead = ? WHERE local_chat_user_id = ? AND hasRead <> ?");
        // Messages older than the chat's oldest kept store id expire.
        this.__preparedStmtOfDelete = __statement("DELETE FROM message WHERE store_id < ? AND local_chat_user_id = ?");
        // Removes the whole one-to-one chat; group rows are keyed by local_group_chat_id and are
        // removed by the next statement.
        this.__preparedStmtOfDeleteByLocalChatId = __statement("DELETE FROM message WHERE local_chat_user_id = ?");
        this.__preparedStmtOfDeleteGroupByLocalGroupChatId = __statement("DELETE FROM message WHERE local_group_chat_id = ?");
        this.__preparedStmtOfUpdateGroupChatUnreadCount = __statement("UPDATE message SET hasRead = ? WHERE local_group_chat_id = ?");
        // Replaces only the content text; the other columns, extra_info included, stay as stored.
        this.__preparedStmtOfUpdateMsgContent = __statement("UPDATE message SET content = ? WHERE uuid = ?");
        // A resend writes a new create_time and status together, so the row both sorts by its new
        // time and counts under SENDING if the status passed in is one of the sending values.
        this.__preparedStmtOfUpdateResendMsgStatusAndTs = __statement("UPDATE message SET create_time = ?, push_status = ? WHERE uuid = ?");
        // A message of the chat still sending and created before the given time is marked failed
        // (status 1: neither sending, -1, nor sent, 0 or 2001).
        this.__preparedStmtOfMakeMsgFailed = __statement("UPDATE message SET push_status = 1 WHERE local_chat_user_id = ? AND create_time < ? AND " + SENDING);
        this.__preparedStmtOfUpdateMsgExtra = __statement("UPDATE message SET extra_info = ? WHERE uuid = ?");
        // Sets message_id and status without touching store_id or create_time; the _1 statement
        // below also writes those two.
        this.__preparedStmtOfUpdateMsgByUUID = __statement("UPDATE message SET message_id = ?, push_status = ? WHERE uuid = ?");
        this.__preparedStmtOfRealDeleteMessageByUUid = __statement("DELETE FROM message WHERE uuid = ?");
        this.__preparedStmtOfUpdateMsgByUUID_1 = __statement("UPDATE message SET message_id = ?, push_status = ?, store_id = ?, create_time = ? WHERE uuid = ?");
        // Changes only the operation status; status 2 is what getChatDeleteMsgStoreId treats as
        // deleted.
        this.__preparedStmtOfUpdateMessageOperationStatus = __statement("UPDATE message SET message_operation_status = ? WHERE uuid = ?");
    }

    // createQuery returns the captured SQL, so one factory serves all fixed statements.
    private SharedSQLiteStatement __statement(final String sql) {
        return new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    // A null field becomes SQL NULL and is never passed to bindString.
    private static void __bindString(SupportSQLiteProgram statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** Binds each argument at its 1-based place: strings, numbers and booleans (as 1 or 0). */
    private static void __bindArgs(SupportSQLiteProgram statement, Object... args) {
        // Placeholders are 1-based, so argument i goes to position i + 1; for example ("7@3", 20)
        // binds "7@3" at 1 and 20 at 2.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                statement.bindNull(i + 1);
            } else if (arg instanceof Boolean) {
                // Gives the same 1/0 encoding __bindMessage uses for hasRead, front_chain and
                // is_group_chat, so boolean filters compare equal to stored flags.
                statement.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
            } else if (arg instanceof Number) {
                // Integer and Long arguments such as store ids and millisecond times are widened
                // to long without changing their value.
                statement.bindLong(i + 1, ((Number) arg).longValue());
            } else {
                // Any other object, a String in these callers, is bound by its toString text.
                statement.bindString(i + 1, arg.toString());
            }
        }
    }

    // The int fields are widened to long; adding a column means changing both insert queries, the
    // update SET list, this method, the cursor converter and the WHERE index 26.
    private void __bindMessage(SupportSQLiteStatement statement, Message message) {
        __bindString(statement, 1, message.getUuid());
        __bindString(statement, 2, message.getMsgId());
        statement.bindLong(3, (long) message.getStoreId());
        statement.bindLong(4, (long) message.getMaxStoreId());
        statement.bindLong(5, message.getCreateTime());
        statement.bindLong(6, (long) message.getContentType());
        statement.bindLong(7, message.getMsgType());
        __bindString(statement, 8, message.getSubType());
        __bindString(statement, 9, message.getSenderId());
        __bindString(statement, 10, message.getReceiverId());
        __bindString(statement, 11, message.getChatId());
        __bindString(statement, 12, message.getContent());
        statement.bindLong(13, message.getHasRead() ? 1 : 0);
        __bindString(statement, 14, message.getLocalChatUserId());
        __bindString(statement, 15, message.getLocalMsgId());
        statement.bindLong(16, (long) message.getPushStatus());
        __bindString(statement, 17, message.getCommand());
        __bindString(statement, 18, message.getRefId());
        __bindString(statement, 19, message.getRefContent());
        statement.bindLong(20, (long) message.getMessageOperationStatus());
        statement.bindLong(21, message.isFrontChain() ? 1 : 0);
        statement.bindLong(22, message.isGroupChat() ? 1 : 0);
        __bindString(statement, 23, message.getGroupId());
        __bindString(statement, 24, message.getLocalGroupChatId());
        // The MsgExtra map is turned into a string by the converter before binding; the cursor
        // converter reverses it with getExtraInfoFromString.
        __bindString(statement, 25, __extraInfoTypeConvert.storeExtraInfoToString(message.getExtraInfo()));
    }

    // Finds each column by name with getColumnIndexOrThrow, so SELECT * works in any column order.
    // A query that leaves out one of these columns throws instead of returning a partial Message.
    private Message __entityCursorConverter_comSoltarexChatDatacenterDatabaseEntityMessage(Cursor cursor) {
        Message message = new Message();
        message.setUuid(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "uuid")));
        message.setMsgId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "message_id")));
        message.setStoreId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "store_id")));
        message.setMaxStoreId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "max_store_id")));
        message.setCreateTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "create_time")));
        message.setContentType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "content_type")));
        message.setMsgType(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "message_type")));
        message.setSubType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sub_type")));
        message.setSenderId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sender_id")));
        message.setReceiverId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "receiver_id")));
        message.setChatId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "chat_id")));
        message.setContent(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content")));
        // Any nonzero stored flag reads back as true, matching the 1/0 written by __bindMessage.
        message.setHasRead(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "hasRead")) != 0);
        message.setLocalChatUserId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "local_chat_user_id")));
        message.setLocalMsgId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "local_message_id")));
        message.setPushStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "push_status")));
        message.setCommand(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "command")));
        message.setRefId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "ref_id")));
        message.setRefContent(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "ref_content")));
        message.setMessageOperationStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "message_operation_status")));
        message.setFrontChain(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "front_chain")) != 0);
        message.setGroupChat(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_group_chat")) != 0);
        message.setGroupId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "group_id")));
        message.setLocalGroupChatId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "local_group_chat_id")));
        // extra_info is parsed back into the map through the same converter instance used for
        // writing.
        message.setExtraInfo(__extraInfoTypeConvert.getExtraInfoFromString(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra_info"))));
        return message;
    }

    /** Runs a SELECT * query and maps every row; the query goes back to the pool afterwards. */
    private List<Message> __queryMessages(RoomSQLiteQuery acquire) {
        // Room's check that refuses this blocking read from inside a suspending (coroutine)
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        // maybeCopy is false and no cancellation signal is passed, so the cursor comes straight
        // from the database and is read below.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // getCount sizes the list to the row count before iterating.
            ArrayList<Message> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(__entityCursorConverter_comSoltarexChatDatacenterDatabaseEntityMessage(query));
            }
            return arrayList;
        } finally {
            // Closing the cursor before releasing the query means the pooled query is reused only
            // once its results are done with.
            query.close();
            acquire.release();
        }
    }

    /** The first row of a SELECT * query, or null on an empty result. */
    private Message __queryMessage(RoomSQLiteQuery acquire) {
        // Maps every returned row and keeps the first. For getMsgByStoreIdDescWithOffset with
        // limit 5, five rows are converted and four are dropped.
        List<Message> list = __queryMessages(acquire);
        return list.isEmpty() ? null : list.get(0);
    }

    private List<Message> __queryMessages(String sql, Object... args) {
        // The pooled query is sized by the argument count, so the number of ? in sql must equal
        // args.length.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, args.length);
        __bindArgs(acquire, args);
        return __queryMessages(acquire);
    }

    private Message __queryMessage(String sql, Object... args) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, args.length);
        __bindArgs(acquire, args);
        return __queryMessage(acquire);
    }

    /** A one-column integer result: 0 when there is no row. */
    private int __queryInt(String sql, Object... args) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, args.length);
        __bindArgs(acquire, args);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // COUNT(*) always returns one row, so the 0 fallback only applies to a query that
            // yields no row.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    // Reads column 0 of each row; a NULL store_id is kept as a null Integer, not turned into 0.
    private List<Integer> __queryIntegers(RoomSQLiteQuery acquire) {
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList<Integer> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getInt(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    // Arguments are bound before the transaction opens. If the update throws, endTransaction rolls
    // it back, and the statement is still released in finally.
    private void __executeUpdate(SharedSQLiteStatement shared, Object... args) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = shared.acquire();
        __bindArgs(acquire, args);
        this.__db.beginTransaction();
        try {
            // The affected-row count is dropped, so callers cannot tell whether any row matched.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            shared.release(acquire);
        }
    }

    /**
     * A filtered store-id lookup: the content types in the filter list are left out (an empty
     * list leaves none out).
     */
    private List<Integer> __filteredStoreIds(String head, String order, String localGroupChatId, int cursorStoreId, List<Integer> filter, int size) {
        // The query is assembled at runtime because the filter size varies: head holds two
        // placeholders (chat id, cursor), then one per filter entry, then LIMIT.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append(head);
        newStringBuilder.append(" AND content_type NOT IN (");
        int filterSize = filter.size();
        // With filter [0, 11] this appends "?,?", giving "... NOT IN (?,?) ORDER BY store_id ASC
        // LIMIT ?".
        StringUtil.appendPlaceholders(newStringBuilder, filterSize);
        newStringBuilder.append(") ORDER BY store_id ");
        newStringBuilder.append(order);
        newStringBuilder.append(" LIMIT ?");
        // The 3 extra slots are the chat id, the cursor store id and the limit; with two filter
        // entries that makes 5.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), filterSize + 3);
        __bindString(acquire, 1, localGroupChatId);
        acquire.bindLong(2, (long) cursorStoreId);
        int i = 3;
        for (Integer type : filter) {
            // A null entry binds NULL, and SQL NOT IN with a NULL member is never true. Any null
            // in the filter therefore makes the query return no rows.
            if (type == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindLong(i, (long) type);
            }
            i++;
        }
        // After the loop i equals filterSize + 3, the LIMIT slot; in the example, 20 binds at
        // position 5.
        acquire.bindLong(i, (long) size);
        return __queryIntegers(acquire);
    }

    @Override
    public List<Message> getMsgByStoreIdDesc(String localChatId, int size) {
        // Newest first by store id; create_time only orders rows that share a store id.
        return __queryMessages("SELECT * FROM message WHERE local_chat_user_id = ? ORDER BY store_id DESC, create_time DESC LIMIT ?", localChatId, size);
    }

    /** The page of messages older than the given store id. */
    @Override
    public List<Message> getMsgByStoreIdDesc(String localChatId, int lastStoreID, int size) {
        // To page back, pass the smallest store id of the previous page: if the page ended at 120,
        // this returns rows with store_id below 120.
        return __queryMessages("SELECT * FROM message WHERE local_chat_user_id = ? AND store_id < ? ORDER BY store_id DESC, create_time DESC LIMIT ?", localChatId, lastStoreID, size);
    }

    @Override
    public List<Message> getMsgByTimeDesc(String localChatId, long minTime, long maxTime) {
        // Both time bounds are inclusive, in whatever unit create_time is stored.
        return __queryMessages("SELECT * FROM message WHERE local_chat_user_id = ? AND create_time >= ? AND create_time <= ? ORDER BY create_time DESC", localChatId, minTime, maxTime);
    }

    @Override
    public List<Message> getChatNeedRefreshDateMessages(String localChatId, long cursorTime) {
        // Returns every message at or after cursorTime, with no limit on the count.
        return __queryMessages("SELECT * FROM message WHERE local_chat_user_id = ? AND create_time >= ? ORDER BY create_time DESC", localChatId, cursorTime);
    }

    @Override
    public Message getMsgById(String id) {
        // message_id is not the key the inserts conflict on, so LIMIT 1 makes the result a single
        // row.
        return __queryMessage("SELECT * FROM message WHERE message_id = ? LIMIT 1", id);
    }

    /** The messages that quote the given message. */
    @Override
    public List<Message> getQuoteById(String messageId) {
        return __queryMessages("SELECT * FROM message WHERE ref_id = ? ORDER BY create_time DESC", messageId);
    }

    @Override
    public List<Message> getPendingMessages() {
        // Oldest first, so pending messages come back in creation order.
        return __queryMessages("SELECT * FROM message WHERE " + SENDING + " ORDER BY create_time ASC");
    }

    @Override
    public List<String> getPendingMessagesUUID() {
        // Takes no arguments because SENDING is constant SQL concatenated in.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT uuid FROM message WHERE " + SENDING, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // A NULL uuid comes back as a null list entry.
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public int getUnReadCountByLocalChatId(String localChatId, boolean hasRead) {
        // Counts the rows whose flag equals the value passed in: false counts unread rows and true
        // counts read ones.
        return __queryInt("SELECT COUNT(*) FROM message WHERE local_chat_user_id = ? AND hasRead = ?", localChatId, hasRead);
    }

    @Override
    public int getUnReadCountByMsgCreateTime(String localChatId, long fromTime) {
        // The unread flag is fixed at 0 in the SQL; only rows created at or after fromTime are
        // counted.
        return __queryInt("SELECT COUNT(*) FROM message WHERE local_chat_user_id = ? AND hasRead = 0 AND create_time >= ?", localChatId, fromTime);
    }

    /** The oldest message of the chat with the given read flag. */
    @Override
    public Message getChatFirstUnreadMsg(String localChatId, boolean hasRead) {
        return __queryMessage("SELECT * FROM message WHERE local_chat_user_id = ? AND hasRead = ? ORDER BY store_id ASC, create_time ASC LIMIT 1", localChatId, hasRead);
    }

    @Override
    public Message getMsgByUUID(String uuid) {
        return __queryMessage("SELECT * FROM message WHERE uuid = ?", uuid);
    }

    @Override
    public void updateUnreadCount(String localChatId, boolean hasRead) {
        // Argument order follows the SQL: the flag goes to SET, the chat id to WHERE.
        __executeUpdate(__preparedStmtOfUpdateUnreadCount, hasRead, localChatId);
    }

    @Override
    public void updateUnreadCountV2(String localChatId, boolean hasRead) {
        // The flag is bound twice, at position 1 for SET and at position 3 for the `hasRead <> ?`
        // test.
        __executeUpdate(__preparedStmtOfUpdateUnreadCountV2, hasRead, localChatId, hasRead);
    }

    @Override
    public List<Message> getSpecifiedMsgTypeByLocalChatId(String localChatId, int contentType) {
        // Matches one content type exactly and returns all such rows, newest store id first.
        return __queryMessages("SELECT * FROM message WHERE local_chat_user_id = ? AND content_type = ? ORDER BY store_id DESC, create_time DESC", localChatId, contentType);
    }

    @Override
    public void delete(int minStoreId, String localChatId) {
        // The comparison is strict, so the message whose store_id equals minStoreId is kept.
        __executeUpdate(__preparedStmtOfDelete, minStoreId, localChatId);
    }

    @Override
    public void deleteByLocalChatId(String localChatId) {
        __executeUpdate(__preparedStmtOfDeleteByLocalChatId, localChatId);
    }

    @Override
    public void deleteByLocalChatIds(List<String> localChatIds) {
        // Compiles a new statement on each call, because the number of placeholders depends on the
        // list size.
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM message WHERE local_chat_user_id IN (");
        // Two ids give "IN (?,?)"; an empty list gives "IN ()", which matches no row.
        StringUtil.appendPlaceholders(newStringBuilder, localChatIds.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        int i = 1;
        for (String id : localChatIds) {
            __bindString(compileStatement, i, id);
            i++;
        }
        // Binding happens before the transaction, as in __executeUpdate; the whole delete commits
        // or rolls back as one statement.
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the interface's default body inside one transaction, so the deletes commit together.
     */
    @Override
    public void deleteExpireMsgList(ArrayMap<Integer, String> minStoreIdsAndLocalChatIdsMap) {
        this.__db.beginTransaction();
        try {
            // MessageDao.DefaultImpls holds the Kotlin interface's default body as a static
            // method, so this DAO is passed in and its own calls run inside the transaction opened
            // above.
            MessageDao.DefaultImpls.deleteExpireMsgList(this, minStoreIdsAndLocalChatIdsMap);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(Message message) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The transaction ends without being marked successful if insert throws, so nothing is
            // kept.
            this.__insertionAdapterOfMessage.insert(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(List<Message> messages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // One transaction covers the list: rows with an existing uuid are skipped, and an
            // exception on any row rolls back all rows already inserted.
            this.__insertionAdapterOfMessage.insert(messages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(Message message) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A message whose uuid matches no stored row updates nothing and raises no error.
            this.__updateAdapterOfMessage.handle(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(List<Message> messages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each message is matched by its own uuid within the one transaction.
            this.__updateAdapterOfMessage.handleMultiple(messages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertOrReplace(Message message) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // On a uuid conflict, SQLite removes the stored row and inserts this one, so every
            // column takes the new message's values.
            this.__insertionAdapterOfMessage_1.insert(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(Message message) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Removes the row with the message's uuid; if no row has it, nothing happens.
            this.__deletionAdapterOfMessage.handle(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(List<Message> messages) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All rows go in one transaction, or none do if a delete throws.
            this.__deletionAdapterOfMessage.handleMultiple(messages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /** The next store ids after the cursor, oldest first. */
    @Override
    public List<Integer> getNewGroupFilteredStoreIds(String localGroupChatId, int cursorStoreId, List<Integer> filter, int size) {
        // The order word is appended to the SQL as text, so only the fixed "ASC" or "DESC" passed
        // here may go in.
        return __filteredStoreIds("SELECT store_id FROM message WHERE local_group_chat_id = ? AND store_id > ?", "ASC", localGroupChatId, cursorStoreId, filter, size);
    }

    /** Every message of the group whose store id lies in [startStoreId, endStoreId], newest first. */
    @Override
    public List<Message> getGroupMessagesByStoreIdDesc(String localGroupChatId, int startStoreId, int endStoreId) {
        // Both store-id bounds are inclusive, so endStoreId equal to startStoreId returns that one
        // store id's rows.
        return __queryMessages("SELECT * FROM message WHERE local_group_chat_id = ? AND store_id >= ? AND store_id <= ? ORDER BY store_id DESC, create_time DESC", localGroupChatId, startStoreId, endStoreId);
    }

    /** The store ids before the cursor, newest first. */
    @Override
    public List<Integer> getOldGroupFilteredStoreIds(String localGroupChatId, int cursorStoreId, List<Integer> filter, int size) {
        return __filteredStoreIds("SELECT store_id FROM message WHERE local_group_chat_id = ? AND store_id < ?", "DESC", localGroupChatId, cursorStoreId, filter, size);
    }

    @Override
    public List<Message> getGroupMsgByTimeDesc(String localGroupChatId, long minTime, long maxTime) {
        // The group version of getMsgByTimeDesc, with inclusive bounds and newest first.
        return __queryMessages("SELECT * FROM message WHERE local_group_chat_id = ? AND create_time >= ? AND create_time <= ? ORDER BY create_time DESC", localGroupChatId, minTime, maxTime);
    }

    @Override
    public void deleteGroupByLocalGroupChatId(String localGroupChatId) {
        // Removes every message of the group, matched on local_group_chat_id.
        __executeUpdate(__preparedStmtOfDeleteGroupByLocalGroupChatId, localGroupChatId);
    }

    /** The chat's video messages (content type 11) still sending. */
    @Override
    public List<Message> getPendingInvalidVideoMessages(String localId) {
        // The same localId is bound twice so a row matches as either a one-to-one chat or a group.
        return __queryMessages("SELECT * FROM message WHERE (local_chat_user_id = ? OR local_group_chat_id = ?) AND content_type = 11 AND " + SENDING, localId, localId);
    }

    /**
     * The newest message of a chat or group (localId is either one's local id) that is not blank
     * (content type 0) and, when asked, in the front chain.
     */
    @Override
    public Message getLastUnBlankMsg(String localId, boolean isFrontChain) {
        // The flag is bound as 1 or 0 into `? = 0`. Passing false makes `0 = 0` true, so
        // front_chain is not checked; passing true makes `1 = 0` false, so only front_chain = 1
        // rows qualify.
        return __queryMessage("SELECT * FROM message WHERE (local_chat_user_id = ? OR local_group_chat_id = ?) AND content_type <> 0 AND (? = 0 OR front_chain = 1) ORDER BY store_id DESC, create_time DESC LIMIT 1", localId, localId, isFrontChain);
    }

    @Override
    public Message getMsgByStoreIdDescWithOffset(String localChatId, int limit, int offset) {
        // Skips offset rows after sorting: limit 1 and offset 3 return the fourth newest message
        // of the chat.
        return __queryMessage("SELECT * FROM message WHERE local_chat_user_id = ? ORDER BY store_id DESC, create_time DESC LIMIT ? OFFSET ?", localChatId, limit, offset);
    }

    @Override
    public void updateGroupChatUnreadCount(String localGroupChatId, boolean hasRead) {
        // The group version of updateUnreadCount: it sets the flag on every message of the group,
        // whatever its current value.
        __executeUpdate(__preparedStmtOfUpdateGroupChatUnreadCount, hasRead, localGroupChatId);
    }

    @Override
    public void updateMsgContent(String uuid, String content) {
        // Argument order follows the SQL: content is bound first, uuid last.
        __executeUpdate(__preparedStmtOfUpdateMsgContent, content, uuid);
    }

    @Override
    public void updateResendMsgStatusAndTs(String uuid, long time, int pushStatus) {
        // Binds create_time, then push_status, then uuid, which is the placeholder order in the
        // SQL.
        __executeUpdate(__preparedStmtOfUpdateResendMsgStatusAndTs, time, pushStatus, uuid);
    }

    @Override
    public void makeMsgFailed(String localChatId, long curTm) {
        // Binds chat id then time, matching `local_chat_user_id = ?` before `create_time < ?`;
        // messages created at exactly curTm are left as they are.
        __executeUpdate(__preparedStmtOfMakeMsgFailed, localChatId, curTm);
    }

    @Override
    public void updateMsgExtra(String uuid, HashMap<String, MsgExtra> msgExtra) {
        // A null map is stored as an empty string, not NULL and not converter output; a non-null
        // map is written as the converter's string.
        String extra = msgExtra == null ? "" : __extraInfoTypeConvert.storeExtraInfoToString(msgExtra);
        __executeUpdate(__preparedStmtOfUpdateMsgExtra, extra, uuid);
    }

    @Override
    public void updateMsgByUUID(String uuid, String messageId, int pushStatus) {
        // Writes message_id and status only; store_id and create_time stay as stored.
        __executeUpdate(__preparedStmtOfUpdateMsgByUUID, messageId, pushStatus, uuid);
    }

    @Override
    public void realDeleteMessageByUUid(String uuid) {
        // Removes the row, whereas getChatDeleteMsgStoreId finds rows that stay in the table but
        // count as deleted.
        __executeUpdate(__preparedStmtOfRealDeleteMessageByUUid, uuid);
    }

    @Override
    public void updateMsgByUUID(String uuid, String messageId, int pushStatus, int storeId, long time) {
        // Arguments follow the SET order (message_id, push_status, store_id, create_time), then
        // the uuid.
        __executeUpdate(__preparedStmtOfUpdateMsgByUUID_1, messageId, pushStatus, storeId, time, uuid);
    }

    @Override
    public void updateMessageOperationStatus(String uuid, int newState) {
        // Writes the new operation status; 2 makes the row count as deleted in
        // getChatDeleteMsgStoreId.
        __executeUpdate(__preparedStmtOfUpdateMessageOperationStatus, newState, uuid);
    }

    /**
     * Of the given store ids, those whose message in the chat is deleted: blank (content type 0)
     * or marked deleted (operation status 2), as the message cache judges them.
     */
    @Override
    public List<Integer> getChatDeleteMsgStoreId(List<Integer> storeIds, String chatId) {
        // The query is built at runtime, one placeholder per store id, then the chat id.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT store_id FROM message WHERE store_id IN (");
        int size = storeIds.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND local_chat_user_id = ? AND (content_type = 0 OR message_operation_status = 2)");
        // For store ids [5, 7], the SQL has "IN (?,?)" and the chat id binds at position 3, so
        // size + 1 slots.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        int i = 1;
        for (Integer storeId : storeIds) {
            if (storeId == null) {
                // A null store id binds NULL, which no row matches in an IN list.
                acquire.bindNull(i);
            } else {
                acquire.bindLong(i, (long) storeId);
            }
            i++;
        }
        // The chatId parameter is compared to local_chat_user_id, so it must be the local form,
        // not the bare chat id.
        __bindString(acquire, i, chatId);
        return __queryIntegers(acquire);
    }

    // Room is asked for no converter instances, since the DAO creates its own
    // ExtraInfoTypeConvert.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

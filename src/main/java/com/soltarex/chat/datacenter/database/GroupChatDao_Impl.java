/*
 * Reads and writes group chats in the group_chat table through Room, all on the one RoomDatabase
 * given to the constructor. Writes funnel through __insert and __handle for the entity adapters
 * and through __executeUpdate for the shared statements, each in its own transaction that rolls
 * back if the statement throws. Reads funnel through __queryGroupChats, __queryInt and
 * __queryStrings, which bind with __bindArgs, map rows by column name and release the pooled query
 * in finally. The Flowable and LiveData reads keep their bound query and run it again whenever
 * Room reports a change to group_chat, and two methods wrap the interface's default bodies in one
 * outer transaction.
 */
package com.soltarex.chat.datacenter.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.chat.datacenter.database.entity.GroupChat;
import com.lorvodex.xhs.xhsstorage.SQLiteException;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the group_chat table, in the form of the tree's other generated DAOs (ChatDao_Impl):
 * every write in its own transaction, reads mapped into GroupChat by column name. A
 * localChatIdPattern is the LIKE pattern "%@accountId" that selects one account's groups; the
 * chatStatus arguments name the status to leave out (1, a group the user has left or that was
 * removed), as in the chat table's queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupChatDao_Impl implements GroupChatDao {
    // Shared by every adapter, statement and query below; each write opens its own transaction on
    // it.
    private final RoomDatabase __db;

    /** INSERT OR REPLACE: a stored group under the same local id is written again whole. */
    private final EntityInsertionAdapter<GroupChat> __insertionAdapterOfGroupChat;

    /** INSERT OR IGNORE: groups already stored keep their rows; only new local ids are added. */
    private final EntityInsertionAdapter<GroupChat> __insertionAdapterOfGroupChat_1;

    // Matches the row to delete by local_group_chat_id alone.
    private final EntityDeletionOrUpdateAdapter<GroupChat> __deletionAdapterOfGroupChat;
    // Rewrites all 24 columns of the row found by local_group_chat_id.
    private final EntityDeletionOrUpdateAdapter<GroupChat> __updateAdapterOfGroupChat;

    // One shared statement per fixed SQL text, built in the constructor through __statement and
    // acquired, bound and released on each call by __executeUpdate.
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupRole;
    private final SharedSQLiteStatement __preparedStmtOfUpdateBlockedStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMutedStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateForbiddenStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateTopStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateAtTypes;
    private final SharedSQLiteStatement __preparedStmtOfUpdateChatStatus;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroupChats;
    private final SharedSQLiteStatement __preparedStmtOfClearUnreadCount;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMsgContent;
    // This second last-message statement is guarded by activation time instead of store id.
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMsgContent_1;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMsgContentWithServerUnreadCnt;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupChatUnreadCountWithAtType;
    private final SharedSQLiteStatement __preparedStmtOfUpdateReadStoreId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMaxStoreId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMinStoreId;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupImage;
    private final SharedSQLiteStatement __preparedStmtOfUpdateUserNum;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupAnnouncement;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupInfo;
    private final SharedSQLiteStatement __preparedStmtOfDeleteRemovedGroupChats;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupReadStatus;
    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupChatByLocalId;

    // The order here fixes the placeholder order: __bindGroupChat binds index 1 to group_id
    // through index 24 to last_activated_at, so a column added or moved here must move there too,
    // and the 24 question marks in each insert must keep pace.
    private static final String COLUMNS = "`group_id`,`at_types`,`is_blocked`,`unread_count`,`last_message_id`,`last_message_content`,`min_store_id`,`max_store_id`,`group_announcement`,`user_num`,`group_name`,`group_image`,`group_role`,`local_group_chat_id`,`read_store_id`,`chat_status`,`is_top`,`is_mute`,`last_updated_time_at`,`draft`,`draft_time`,`is_forbidden`,`group_read_status`,`last_activated_at`";

    public GroupChatDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Used by insert(GroupChat) and insertOrReplace.
        this.__insertionAdapterOfGroupChat = new EntityInsertionAdapter<GroupChat>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `group_chat` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupChat groupChat) {
                __bindGroupChat(statement, groupChat);
            }
        };
        this.__insertionAdapterOfGroupChat_1 = new EntityInsertionAdapter<GroupChat>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `group_chat` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupChat groupChat) {
                __bindGroupChat(statement, groupChat);
            }
        };
        this.__deletionAdapterOfGroupChat = new EntityDeletionOrUpdateAdapter<GroupChat>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `group_chat` WHERE `local_group_chat_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupChat groupChat) {
                // Only the key is bound; every other field of the passed GroupChat is ignored.
                __bindString(statement, 1, groupChat.getLocalGroupChatId());
            }
        };
        this.__updateAdapterOfGroupChat = new EntityDeletionOrUpdateAdapter<GroupChat>(roomDatabase) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint conflict abort the statement. The row is
                // found by its local id, and that id is also written back as a column value.
                return "UPDATE OR ABORT `group_chat` SET `group_id` = ?,`at_types` = ?,`is_blocked` = ?,`unread_count` = ?,`last_message_id` = ?,`last_message_content` = ?,`min_store_id` = ?,`max_store_id` = ?,`group_announcement` = ?,`user_num` = ?,`group_name` = ?,`group_image` = ?,`group_role` = ?,`local_group_chat_id` = ?,`read_store_id` = ?,`chat_status` = ?,`is_top` = ?,`is_mute` = ?,`last_updated_time_at` = ?,`draft` = ?,`draft_time` = ?,`is_forbidden` = ?,`group_read_status` = ?,`last_activated_at` = ? WHERE `local_group_chat_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupChat groupChat) {
                // Indexes 1 to 24 take the new values and index 25 binds the WHERE key, so the
                // local id is bound twice, at 14 and at 25.
                __bindGroupChat(statement, groupChat);
                __bindString(statement, 25, groupChat.getLocalGroupChatId());
            }
        };
        this.__preparedStmtOfUpdateGroupRole = __statement("UPDATE group_chat SET group_role=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateBlockedStatus = __statement("UPDATE group_chat SET is_blocked=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateMutedStatus = __statement("UPDATE group_chat SET is_mute=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateForbiddenStatus = __statement("UPDATE group_chat SET is_forbidden=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateTopStatus = __statement("UPDATE group_chat SET is_top=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateAtTypes = __statement("UPDATE group_chat SET at_types=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateChatStatus = __statement("UPDATE group_chat SET chat_status=? WHERE local_group_chat_id=?");
        // No WHERE clause: rows of every account are removed.
        this.__preparedStmtOfDeleteAllGroupChats = __statement("DELETE FROM group_chat");
        // As for a chat: the counter and the @ marks are cleared, and read_store_id moves up to
        // max_store_id, in one statement.
        this.__preparedStmtOfClearUnreadCount = __statement("UPDATE group_chat SET unread_count=0, at_types=0, read_store_id=max_store_id WHERE local_group_chat_id=?");
        // The counter is reduced only once the row's max_store_id has reached the given store id.
        // For example, with max 20 and store id 25 nothing changes, while with max 30, unread 5
        // and 2 subtracted, the text is written and the counter drops to 3.
        this.__preparedStmtOfUpdateLastMsgContent = __statement("UPDATE group_chat SET last_message_content=?, unread_count=unread_count-? WHERE local_group_chat_id=? AND max_store_id>=?");
        // The last placeholder is a bare boolean: bound as 1 it makes the OR true and skips the
        // activation-time guard; bound as 0 the write happens only if the stored time is not
        // newer.
        this.__preparedStmtOfUpdateLastMsgContent_1 = __statement("UPDATE group_chat SET last_message_content=?, last_activated_at=?, last_updated_time_at=? WHERE local_group_chat_id=? AND (last_activated_at<=? OR ?)");
        // Same store-id guard as the reducing statement, but the counter is set to the given value
        // instead of reduced.
        this.__preparedStmtOfUpdateLastMsgContentWithServerUnreadCnt = __statement("UPDATE group_chat SET last_message_content=?, unread_count=? WHERE local_group_chat_id=? AND max_store_id>=?");
        // The counter never goes below zero.
        this.__preparedStmtOfUpdateGroupChatUnreadCountWithAtType = __statement("UPDATE group_chat SET unread_count=MAX(unread_count-?, 0), at_types=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateReadStoreId = __statement("UPDATE group_chat SET read_store_id=? WHERE local_group_chat_id=?");
        // Store ids only grow.
        this.__preparedStmtOfUpdateMaxStoreId = __statement("UPDATE group_chat SET max_store_id=? WHERE local_group_chat_id=? AND max_store_id<?");
        // Unlike max_store_id, min_store_id and read_store_id are written without a guard.
        this.__preparedStmtOfUpdateMinStoreId = __statement("UPDATE group_chat SET min_store_id=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateGroupName = __statement("UPDATE group_chat SET group_name=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateGroupImage = __statement("UPDATE group_chat SET group_image=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateUserNum = __statement("UPDATE group_chat SET user_num=? WHERE local_group_chat_id=?");
        this.__preparedStmtOfUpdateGroupAnnouncement = __statement("UPDATE group_chat SET group_announcement=? WHERE local_group_chat_id=?");
        // Writes the six server-side group fields in one statement; updateGroupInfo passes its
        // values in this placeholder order, with the local id last.
        this.__preparedStmtOfUpdateGroupInfo = __statement("UPDATE group_chat SET group_name=?, group_image=?, user_num=?, group_announcement=?, group_role=?, last_updated_time_at=? WHERE local_group_chat_id=?");
        // No local-id pattern is applied, so matching rows of every account are removed.
        this.__preparedStmtOfDeleteRemovedGroupChats = __statement("DELETE FROM group_chat WHERE chat_status=?");
        this.__preparedStmtOfUpdateGroupReadStatus = __statement("UPDATE group_chat SET group_read_status=? WHERE local_group_chat_id=?");
        // Shared by deleteGroupChatByLocalId and deleteByLocalId.
        this.__preparedStmtOfDeleteGroupChatByLocalId = __statement("DELETE FROM group_chat WHERE local_group_chat_id=?");
    }

    // The anonymous subclass only supplies the SQL text; Room reuses the resulting statement
    // across calls.
    private SharedSQLiteStatement __statement(final String sql) {
        return new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    // A null value binds NULL, so unset text fields are stored as NULL.
    private static void __bindString(SupportSQLiteProgram statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /** Binds each argument at its 1-based place: strings, numbers and booleans (as 1 or 0). */
    private static void __bindArgs(SupportSQLiteProgram statement, int first, Object... args) {
        // first is the index for args[0], so args[i] lands at first + i. With first 1, the
        // arguments ("abc", true, 20) bind text at 1, 1 at 2 and 20 at 3.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                statement.bindNull(first + i);
            } else if (arg instanceof Boolean) {
                statement.bindLong(first + i, ((Boolean) arg) ? 1 : 0);
            } else if (arg instanceof Number) {
                // Integer and Long arguments both bind through longValue, so int counts and long
                // times take one path.
                statement.bindLong(first + i, ((Number) arg).longValue());
            } else {
                // Any other object, String included, binds as its toString text.
                statement.bindString(first + i, arg.toString());
            }
        }
    }

    // Booleans are stored as 1 or 0 and ints are widened to long; the 24 indexes follow COLUMNS
    // exactly.
    private static void __bindGroupChat(SupportSQLiteStatement statement, GroupChat groupChat) {
        __bindString(statement, 1, groupChat.getGroupId());
        statement.bindLong(2, (long) groupChat.getAtTypes());
        statement.bindLong(3, groupChat.isBlocked() ? 1 : 0);
        statement.bindLong(4, (long) groupChat.getUnreadCount());
        __bindString(statement, 5, groupChat.getLastMsgId());
        __bindString(statement, 6, groupChat.getLastMsgContent());
        statement.bindLong(7, (long) groupChat.getMinStoreId());
        statement.bindLong(8, (long) groupChat.getMaxStoreId());
        __bindString(statement, 9, groupChat.getGroupAnnouncement());
        statement.bindLong(10, (long) groupChat.getUserNum());
        __bindString(statement, 11, groupChat.getGroupName());
        __bindString(statement, 12, groupChat.getGroupImage());
        __bindString(statement, 13, groupChat.getGroupRole());
        __bindString(statement, 14, groupChat.getLocalGroupChatId());
        statement.bindLong(15, (long) groupChat.getReadStoreId());
        statement.bindLong(16, (long) groupChat.getChatStatus());
        statement.bindLong(17, groupChat.isTop() ? 1 : 0);
        statement.bindLong(18, groupChat.isMute() ? 1 : 0);
        statement.bindLong(19, groupChat.getLastUpdatedTimeAt());
        __bindString(statement, 20, groupChat.getDraft());
        statement.bindLong(21, groupChat.getDraftTime());
        statement.bindLong(22, groupChat.isForbidden() ? 1 : 0);
        __bindString(statement, 23, groupChat.getGroupReadStatus());
        statement.bindLong(24, groupChat.getLastActivatedAt());
    }

    // Each column index is looked up by name on every row, so column order in the result does not
    // matter, but a missing column throws. Integer flags read back as true for any non-zero value.
    private static GroupChat __entityCursorConverter_comSoltarexChatDatacenterDatabaseEntityGroupChat(Cursor cursor) {
        GroupChat groupChat = new GroupChat();
        groupChat.setGroupId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "group_id")));
        groupChat.setAtTypes(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "at_types")));
        groupChat.setBlocked(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_blocked")) != 0);
        groupChat.setUnreadCount(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "unread_count")));
        groupChat.setLastMsgId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "last_message_id")));
        groupChat.setLastMsgContent(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "last_message_content")));
        groupChat.setMinStoreId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "min_store_id")));
        groupChat.setMaxStoreId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "max_store_id")));
        groupChat.setGroupAnnouncement(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "group_announcement")));
        groupChat.setUserNum(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "user_num")));
        groupChat.setGroupName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "group_name")));
        groupChat.setGroupImage(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "group_image")));
        groupChat.setGroupRole(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "group_role")));
        groupChat.setLocalGroupChatId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "local_group_chat_id")));
        groupChat.setReadStoreId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "read_store_id")));
        groupChat.setChatStatus(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "chat_status")));
        groupChat.setTop(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_top")) != 0);
        groupChat.setMute(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_mute")) != 0);
        groupChat.setLastUpdatedTimeAt(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "last_updated_time_at")));
        groupChat.setDraft(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "draft")));
        groupChat.setDraftTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "draft_time")));
        groupChat.setForbidden(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_forbidden")) != 0);
        groupChat.setGroupReadStatus(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "group_read_status")));
        groupChat.setLastActivatedAt(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "last_activated_at")));
        return groupChat;
    }

    // Leaves the query to its caller: the one-shot readers release it right after, while the
    // Flowable and LiveData readers reuse it on every run and release it in finalize.
    private List<GroupChat> __readGroupChats(RoomSQLiteQuery acquire) {
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // The list is sized to the row count up front.
            ArrayList<GroupChat> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(__entityCursorConverter_comSoltarexChatDatacenterDatabaseEntityGroupChat(query));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    // The argument count sets both the query's slot count and the bind positions, so each SQL text
    // must hold exactly as many ? as arguments are passed.
    private List<GroupChat> __queryGroupChats(String sql, Object... args) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, args.length);
        __bindArgs(acquire, 1, args);
        this.__db.assertNotSuspendingTransaction();
        try {
            return __readGroupChats(acquire);
        } finally {
            acquire.release();
        }
    }

    // Returns the first mapped row, or null when none match; a query without LIMIT 1 still maps
    // every matching row before the first is taken.
    private GroupChat __queryGroupChat(String sql, Object... args) {
        List<GroupChat> list = __queryGroupChats(sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /** A one-column integer result: 0 when there is no row (or a SUM over none). */
    private int __queryInt(String sql, Object... args) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, args.length);
        __bindArgs(acquire, 1, args);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    private List<String> __queryStrings(String sql, Object... args) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, args.length);
        __bindArgs(acquire, 1, args);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // A NULL cell stays null in the list instead of becoming text.
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /** Runs a shared statement with the arguments and answers the number of rows it changed. */
    private int __executeUpdate(SharedSQLiteStatement shared, Object... args) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens and, in finally, released
        // only after endTransaction, even when execution throws.
        SupportSQLiteStatement acquire = shared.acquire();
        __bindArgs(acquire, 1, args);
        this.__db.beginTransaction();
        try {
            // The changed-row count is 0 when no row matched; updateGroupChatUnreadCountWithAtType
            // is the only caller that returns it.
            int changed = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return changed;
        } finally {
            this.__db.endTransaction();
            shared.release(acquire);
        }
    }

    // The whole list goes in one transaction, so one failing row rolls back the rows written
    // before it.
    private void __insert(EntityInsertionAdapter<GroupChat> adapter, List<GroupChat> groupChats) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            adapter.insert(groupChats);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // handleMultiple runs the adapter's statement once per entity, all inside this one
    // transaction.
    private void __handle(EntityDeletionOrUpdateAdapter<GroupChat> adapter, List<GroupChat> groupChats) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            adapter.handleMultiple(groupChats);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(GroupChat groupChat) {
        // A single group goes through the REPLACE adapter, while the list overload uses IGNORE, so
        // the two overloads treat an existing row differently.
        __insert(__insertionAdapterOfGroupChat, Collections.singletonList(groupChat));
    }

    @Override
    public void insert(List<GroupChat> groupChats) {
        // Stored groups keep their rows; insertOrReplace is the list form that overwrites.
        __insert(__insertionAdapterOfGroupChat_1, groupChats);
    }

    @Override
    public void insertOrReplace(List<GroupChat> groupChats) {
        __insert(__insertionAdapterOfGroupChat, groupChats);
    }

    @Override
    public void update(GroupChat groupChat) {
        // A group whose local id is not stored changes nothing, because update never inserts.
        __handle(__updateAdapterOfGroupChat, Collections.singletonList(groupChat));
    }

    @Override
    public void update(List<GroupChat> groupChats) {
        __handle(__updateAdapterOfGroupChat, groupChats);
    }

    @Override
    public GroupChat getGroupChatByLocalId(String localGroupChatId) {
        // An exact match on the local id, not a LIKE pattern.
        return __queryGroupChat("SELECT * FROM group_chat WHERE local_group_chat_id=?", localGroupChatId);
    }

    @Override
    public GroupChat getGroupChatByGroupId(String groupId, String localChatIdPattern) {
        // The pattern confines the match to one account's rows, and LIMIT 1 keeps a single row if
        // several match.
        return __queryGroupChat("SELECT * FROM group_chat WHERE group_id=? AND local_group_chat_id LIKE ? LIMIT 1", groupId, localChatIdPattern);
    }

    /**
     * The same rows as getLatestGroupChatList, through RxRoom: read again whenever the group_chat
     * table changes.
     */
    @Override
    public Flowable<List<GroupChat>> getLatestGroupChats(String localChatIdPattern, int limit, int chatStatus) {
        // Bound once here and reused on every run; the arguments follow the placeholders in order:
        // pattern, excluded status, limit.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND chat_status <> ? ORDER BY last_activated_at DESC LIMIT ?", 3);
        __bindArgs(acquire, 1, localChatIdPattern, chatStatus, limit);
        // The false means the read runs without a wrapping transaction, and naming group_chat
        // makes each write to that table trigger a fresh read and emission.
        return RxRoom.createFlowable(this.__db, false, new String[]{"group_chat"}, new Callable<List<GroupChat>>() {
            @Override
            public List<GroupChat> call() {
                return __readGroupChats(acquire);
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public List<GroupChat> getLatestGroupChatList(String localChatIdPattern, int limit, int chatStatus) {
        return __queryGroupChats("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND chat_status <> ? ORDER BY last_activated_at DESC LIMIT ?", localChatIdPattern, chatStatus, limit);
    }

    @Override
    public List<GroupChat> getAllGroupChatByDesc(String localGroupChatId, String groupRole, int status) {
        // localGroupChatId is used as a LIKE pattern here; a row is left out if it has the given
        // role or the given status.
        return __queryGroupChats("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND group_role <> ? AND chat_status <> ? ORDER BY last_activated_at DESC", localGroupChatId, groupRole, status);
    }

    @Override
    public LiveData<List<GroupChat>> getAllGroupChatsLiveData(String localChatIdPattern, int chatStatus) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND chat_status <> ? ORDER BY last_activated_at DESC", 2);
        __bindArgs(acquire, 1, localChatIdPattern, chatStatus);
        // createLiveData runs the callable while observed and again after each change to
        // group_chat; false means no wrapping transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"group_chat"}, false, new Callable<List<GroupChat>>() {
            @Override
            public List<GroupChat> call() {
                return __readGroupChats(acquire);
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public List<GroupChat> getLatestGroupChatsByTime(long time, String localChatIdPattern, int unreadCount, int chatStatus) {
        // Example: time 1000 and unreadCount 0 return groups activated after 1000 that have at
        // least one unread message, newest first.
        return __queryGroupChats("SELECT * FROM group_chat WHERE last_activated_at>? AND local_group_chat_id LIKE ? AND unread_count>? AND chat_status <> ? ORDER BY last_activated_at DESC", time, localChatIdPattern, unreadCount, chatStatus);
    }

    @Override
    public GroupChat getLatestGroupChat(String localChatIdPattern, boolean isBlocked, boolean isMuted, int chatStatus) {
        // Booleans bind as 1 or 0, matching how is_blocked and is_mute are stored; descending
        // order with LIMIT 1 yields the most recently activated match, or null.
        return __queryGroupChat("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND is_blocked=? AND is_mute=? AND chat_status <> ? ORDER BY last_activated_at DESC LIMIT 1", localChatIdPattern, isBlocked, isMuted, chatStatus);
    }

    @Override
    public int getChatStatus(String localGroupChatId) {
        // An unknown group gives 0 through __queryInt, the same value a stored status of 0 gives.
        return __queryInt("SELECT chat_status FROM group_chat WHERE local_group_chat_id=?", localGroupChatId);
    }

    @Override
    public void updateGroupRole(String localGroupChatId, String role) {
        // New value first, then the key, in the order of the SET and WHERE placeholders.
        __executeUpdate(__preparedStmtOfUpdateGroupRole, role, localGroupChatId);
    }

    @Override
    public void updateBlockedStatus(String localGroupChatId, boolean isBlocked) {
        // The boolean binds as 1 or 0 through __bindArgs.
        __executeUpdate(__preparedStmtOfUpdateBlockedStatus, isBlocked, localGroupChatId);
    }

    @Override
    public void updateMutedStatus(String localGroupChatId, boolean isMuted) {
        __executeUpdate(__preparedStmtOfUpdateMutedStatus, isMuted, localGroupChatId);
    }

    @Override
    public void updateForbiddenStatus(String localGroupChatId, boolean isForbidden) {
        __executeUpdate(__preparedStmtOfUpdateForbiddenStatus, isForbidden, localGroupChatId);
    }

    @Override
    public void updateTopStatus(String localGroupChatId, boolean isTop) {
        __executeUpdate(__preparedStmtOfUpdateTopStatus, isTop, localGroupChatId);
    }

    @Override
    public void updateAtTypes(String localGroupChatId, int atTypes) {
        __executeUpdate(__preparedStmtOfUpdateAtTypes, atTypes, localGroupChatId);
    }

    @Override
    public void updateChatStatus(String localGroupChatId, int chatStatus) {
        __executeUpdate(__preparedStmtOfUpdateChatStatus, chatStatus, localGroupChatId);
    }

    @Override
    public void delete(GroupChat groupChat) {
        // Only the local id of the passed object is used to find the row.
        __handle(__deletionAdapterOfGroupChat, Collections.singletonList(groupChat));
    }

    @Override
    public void deleteAllGroupChats() {
        // The statement has no placeholders, so no arguments are passed.
        __executeUpdate(__preparedStmtOfDeleteAllGroupChats);
    }

    @Override
    public void clearUnreadCount(String localGroupChatId) {
        // Example: a row with max_store_id 40, unread 6 and an @ mark ends with read_store_id 40,
        // unread 0 and at_types 0.
        __executeUpdate(__preparedStmtOfClearUnreadCount, localGroupChatId);
    }

    /** Bind order as in the chat table's form: text, amount subtracted, local id, store id. */
    @Override
    public void updateLastMsgContent(String localGroupChatId, String lastMsgContent, int storeId, int unreadCntMinus) {
        __executeUpdate(__preparedStmtOfUpdateLastMsgContent, lastMsgContent, unreadCntMinus, localGroupChatId, storeId);
    }

    /**
     * Runs the interface's default body inside one transaction, so its read and write commit
     * together.
     */
    @Override
    public void updateGroupChatWhenSendSuccess(String localGroupChatId, String msgContent, long msgTime, int storeId) {
        // The default body calls back into this DAO, whose writes open their own transactions
        // nested inside this one.
        this.__db.beginTransaction();
        try {
            GroupChatDao.DefaultImpls.updateGroupChatWhenSendSuccess(this, localGroupChatId, msgContent, msgTime, storeId);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /** Writes unless the row holds a newer activation time and force is false. */
    @Override
    public void updateLastMsgContent(String localGroupChatId, String msgContent, long msgTime, boolean force) {
        // msgTime fills three slots: last_activated_at, last_updated_time_at and the guard.
        // Example: with a stored 200 and msgTime 150, force false leaves the row as it is, while
        // force true writes and moves the time back to 150; msgTime 250 writes either way.
        __executeUpdate(__preparedStmtOfUpdateLastMsgContent_1, msgContent, msgTime, msgTime, localGroupChatId, msgTime, force);
    }

    @Override
    public void updateLastMsgContentWithServerUnreadCnt(String localGroupChatId, String lastMsgContent, int storeId, int serverUnreadCnt) {
        // The server's count replaces the counter outright; the store-id guard still applies.
        __executeUpdate(__preparedStmtOfUpdateLastMsgContentWithServerUnreadCnt, lastMsgContent, serverUnreadCnt, localGroupChatId, storeId);
    }

    @Override
    public List<GroupChat> getUnreadGroupChats(String localChatIdPattern, int limit, int chatStatus) {
        // Only groups with a positive counter, newest first, at most limit rows.
        return __queryGroupChats("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND unread_count > 0 AND chat_status <> ? ORDER BY last_activated_at DESC LIMIT ?", localChatIdPattern, chatStatus, limit);
    }

    /** Answers the number of rows changed (0 for an unknown group). */
    @Override
    public int updateGroupChatUnreadCountWithAtType(String localGroupId, int minusCount, int atTypes) {
        return __executeUpdate(__preparedStmtOfUpdateGroupChatUnreadCountWithAtType, minusCount, atTypes, localGroupId);
    }

    @Override
    public List<GroupChat> getGroupChatsByMuteStatus(boolean isMuted, String localChatIdPattern, int chatStatus) {
        // The mute flag binds as 1 or 0 and must equal the stored flag exactly.
        return __queryGroupChats("SELECT * FROM group_chat WHERE is_mute=? AND local_group_chat_id LIKE ? AND chat_status <> ? ORDER BY last_activated_at DESC", isMuted, localChatIdPattern, chatStatus);
    }

    @Override
    public List<GroupChat> getGroupChatsByBlockStatus(boolean isBlocked, String localChatIdPattern, int chatStatus) {
        return __queryGroupChats("SELECT * FROM group_chat WHERE is_blocked=? AND local_group_chat_id LIKE ? AND chat_status <> ? ORDER BY last_activated_at DESC", isBlocked, localChatIdPattern, chatStatus);
    }

    @Override
    public List<GroupChat> getGroupChatsByForbiddenStatus(boolean isForbidden, String localChatIdPattern, int chatStatus) {
        return __queryGroupChats("SELECT * FROM group_chat WHERE is_forbidden=? AND local_group_chat_id LIKE ? AND chat_status <> ? ORDER BY last_activated_at DESC", isForbidden, localChatIdPattern, chatStatus);
    }

    @Override
    public List<GroupChat> getGroupChatsByGroupIds(List<String> groupIds, String localChatIdPattern) {
        // One placeholder per id, then the pattern: three ids give IN (?,?,?) AND
        // local_group_chat_id LIKE ?, with the pattern bound at index 4.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM group_chat WHERE group_id IN (");
        int size = groupIds.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND local_group_chat_id LIKE ?");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        // The ids bind from index 1 through __bindArgs; a null id binds NULL, which no IN test
        // matches.
        __bindArgs(acquire, 1, groupIds.toArray());
        __bindString(acquire, size + 1, localChatIdPattern);
        this.__db.assertNotSuspendingTransaction();
        try {
            return __readGroupChats(acquire);
        } finally {
            acquire.release();
        }
    }

    @Override
    public List<String> getAllLocalGroupChatIds(String localChatIdPattern, int chatStatus) {
        // Returns only the local ids, in no stated order.
        return __queryStrings("SELECT local_group_chat_id FROM group_chat WHERE local_group_chat_id LIKE ? AND chat_status <> ?", localChatIdPattern, chatStatus);
    }

    @Override
    public List<String> getAllGroupIds(String localChatIdPattern, int chatStatus, int limit) {
        // Group ids of the most recently activated groups, at most limit of them.
        return __queryStrings("SELECT group_id FROM group_chat WHERE local_group_chat_id LIKE ? AND chat_status <> ? ORDER BY last_activated_at DESC LIMIT ?", localChatIdPattern, chatStatus, limit);
    }

    @Override
    public int getUnreadCount(String localChatIdPattern, boolean isMuted, boolean isBlocked, int chatStatus) throws SQLiteException {
        // Sums the counters of matching rows, so three unmuted, unblocked groups with 2, 0 and 5
        // unread give 7; no match gives 0.
        return __queryInt("SELECT sum(unread_count) FROM group_chat WHERE local_group_chat_id LIKE ? AND is_mute=? AND is_blocked=? AND chat_status <> ?", localChatIdPattern, isMuted, isBlocked, chatStatus);
    }

    /** The groups whose read status (the announcement's) has been written. */
    @Override
    public List<GroupChat> getGroupChatsWithReadStatus(String localChatIdPattern, int chatStatus) {
        // A NULL group_read_status also fails the <> test, so those rows are left out too.
        return __queryGroupChats("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND group_read_status <> '' AND chat_status <> ? ORDER BY last_activated_at DESC", localChatIdPattern, chatStatus);
    }

    /** The groups where the user has been mentioned (an @ mark set). */
    @Override
    public List<GroupChat> getGroupChatsWithAt(String localChatIdPattern, int chatStatus) {
        // Any positive at_types counts; clearUnreadCount resets it to 0, which takes the group off
        // this list.
        return __queryGroupChats("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND at_types > 0 AND chat_status <> ? ORDER BY last_activated_at DESC", localChatIdPattern, chatStatus);
    }

    @Override
    public List<GroupChat> getTopGroupChats(String localChatIdPattern, int chatStatus) {
        // Relies on booleans being stored as exactly 1.
        return __queryGroupChats("SELECT * FROM group_chat WHERE local_group_chat_id LIKE ? AND is_top = 1 AND chat_status <> ? ORDER BY last_activated_at DESC", localChatIdPattern, chatStatus);
    }

    /** Groups whose name holds the query. */
    @Override
    public List<GroupChat> searchGroupChats(String searchQuery, String localChatIdPattern, int limit, int chatStatus) {
        // The query is wrapped in % on both sides, so "fam" becomes "%fam%"; SQLite's LIKE ignores
        // case for ASCII letters by default.
        return __queryGroupChats("SELECT * FROM group_chat WHERE group_name LIKE '%' || ? || '%' AND local_group_chat_id LIKE ? AND chat_status <> ? ORDER BY last_activated_at DESC LIMIT ?", searchQuery, localChatIdPattern, chatStatus, limit);
    }

    @Override
    public void updateReadStoreId(String localGroupChatId, int readStoreId) {
        // Written without a guard, so the read position can also move down.
        __executeUpdate(__preparedStmtOfUpdateReadStoreId, readStoreId, localGroupChatId);
    }

    @Override
    public void updateMaxStoreId(String localGroupChatId, int maxStoreId) {
        // maxStoreId is bound twice: once as the new value and once in the max_store_id<? guard.
        __executeUpdate(__preparedStmtOfUpdateMaxStoreId, maxStoreId, localGroupChatId, maxStoreId);
    }

    @Override
    public void updateMinStoreId(String localGroupChatId, int minStoreId) {
        __executeUpdate(__preparedStmtOfUpdateMinStoreId, minStoreId, localGroupChatId);
    }

    @Override
    public void updateGroupName(String localGroupChatId, String groupName) {
        __executeUpdate(__preparedStmtOfUpdateGroupName, groupName, localGroupChatId);
    }

    @Override
    public void updateGroupImage(String localGroupChatId, String groupImage) {
        __executeUpdate(__preparedStmtOfUpdateGroupImage, groupImage, localGroupChatId);
    }

    @Override
    public void updateUserNum(String localGroupChatId, int userNum) {
        __executeUpdate(__preparedStmtOfUpdateUserNum, userNum, localGroupChatId);
    }

    @Override
    public void updateGroupAnnouncement(String localGroupChatId, String announcement) {
        __executeUpdate(__preparedStmtOfUpdateGroupAnnouncement, announcement, localGroupChatId);
    }

    @Override
    public void updateGroupInfo(String localGroupChatId, String groupName, String groupImage, int userNum, String groupAnnouncement, String groupRole, long updateTime) {
        // Seven arguments in placeholder order, with the local id last as the WHERE key.
        __executeUpdate(__preparedStmtOfUpdateGroupInfo, groupName, groupImage, userNum, groupAnnouncement, groupRole, updateTime, localGroupChatId);
    }

    @Override
    public void deleteRemovedGroupChats(int chatStatus) {
        // Affects rows of every account with that status.
        __executeUpdate(__preparedStmtOfDeleteRemovedGroupChats, chatStatus);
    }

    @Override
    public void updateGroupReadStatus(String localGroupChatId, String groupReadStatus) {
        __executeUpdate(__preparedStmtOfUpdateGroupReadStatus, groupReadStatus, localGroupChatId);
    }

    @Override
    public void deleteGroupChatByLocalId(String localGroupChatId) {
        __executeUpdate(__preparedStmtOfDeleteGroupChatByLocalId, localGroupChatId);
    }

    @Override
    public void deleteByLocalId(String localGroupChatId) {
        // Runs the same statement as deleteGroupChatByLocalId.
        __executeUpdate(__preparedStmtOfDeleteGroupChatByLocalId, localGroupChatId);
    }

    @Override
    public List<GroupChat> getGroupChatsByLocalIds(List<String> localGroupChatIds) {
        // Built like the group-id lookup but with no pattern: n ids give n placeholders bound from
        // index 1.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM group_chat WHERE local_group_chat_id IN (");
        int size = localGroupChatIds.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        __bindArgs(acquire, 1, localGroupChatIds.toArray());
        this.__db.assertNotSuspendingTransaction();
        try {
            return __readGroupChats(acquire);
        } finally {
            acquire.release();
        }
    }

    /** Every group of the account, whatever its status. */
    @Override
    public List<GroupChat> queryAllGroup(String accountId) {
        // The account id is appended to "%@", so "abc" matches every local id ending in "@abc",
        // whatever the chat status.
        return __queryGroupChats("SELECT * FROM group_chat WHERE local_group_chat_id LIKE '%@' || ? ORDER BY last_activated_at DESC", accountId);
    }

    /**
     * Runs the interface's default body inside one transaction, so its read and write commit
     * together.
     */
    @Override
    public void updateGroupChatFromServer(GroupChat groupChat) {
        this.__db.beginTransaction();
        try {
            // As with the send-success path, DAO writes made by the default body nest inside this
            // transaction and commit or roll back with it.
            GroupChatDao.DefaultImpls.updateGroupChatFromServer(this, groupChat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Lists no type converters, since every GroupChat field binds directly as text or integer.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

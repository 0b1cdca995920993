/*
 * Maps Chat objects to rows of the SQLite table chat and back, for a Room database, implementing
 * the ChatDao interface. Every write goes through a statement object compiled from fixed SQL in
 * the constructor. The caller binds arguments, runs the statement inside a database transaction,
 * and hands the statement back in a finally block. Reads bind a pooled RoomSQLiteQuery, copy every
 * column of each cursor row into a new Chat, then close the cursor and release the query. Two
 * reads return LiveData or Flowable instead, and these re-run their query whenever the chat table
 * changes. Two methods wrap interface default logic in one transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.chat.datacenter.database.entity.Chat;
import com.lorvodex.xhs.xhsstorage.SQLiteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Holds one long-lived statement or adapter per write operation, so SQL is prepared once per DAO
 * and reused across calls; read queries are built per call from RoomSQLiteQuery's pool instead of
 * being stored in fields.
 */
public final class ChatDao_Impl implements ChatDao {
    /**
     * Database every statement, query, transaction and invalidation tracker in this class uses; it
     * is also the object passed to each adapter, so all of them share its connection and
     * transaction state.
     */
    private final RoomDatabase __db;
    /**
     * Each SharedSQLiteStatement holds one compiled UPDATE or DELETE. A caller must pair acquire
     * with release, because the shared statement is reused by later calls and its bound arguments
     * are only meaningful between those two calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfChangeStrangerChatRead;
    private final SharedSQLiteStatement __preparedStmtOfClearUnreadChat;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllChats;
    private final SharedSQLiteStatement __preparedStmtOfDeleteChatByLocalId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteRemovedChat;
    private final SharedSQLiteStatement __preparedStmtOfDeleteStrangerChat;
    /**
     * Inserts one or more Chat rows with INSERT OR REPLACE, so an incoming row overwrites the
     * stored one that has the same key; used by insert(Chat) and insertOrReplace(List).
     */
    private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;
    /**
     * Same column list and binding as the REPLACE adapter, but with INSERT OR IGNORE, so a row
     * whose key already exists is skipped and the stored row is kept unchanged; used only by
     * insert(List).
     */
    private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat_1;
    private final SharedSQLiteStatement __preparedStmtOfUpdateBlockedStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateDraft;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMsgContent;
    /**
     * Second variant of the last-message update; it writes timestamps and guards on
     * last_activated_at, while the field above adjusts unread_count and guards on max_store_id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMsgContent_1;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMsgContentWithServerUnreadCnt;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMaxStoreId;
    /**
     * Whole-row update that aborts the statement on a constraint conflict; used by update(Chat).
     */
    private final EntityDeletionOrUpdateAdapter<Chat> __updateAdapterOfChat;
    /**
     * Whole-row update that resolves a constraint conflict by deleting the conflicting row; used
     * by update(List).
     */
    private final EntityDeletionOrUpdateAdapter<Chat> __updateAdapterOfChat_1;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMutedStatus;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStrangeStatusWithUnMute;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStrangeToFriend;
    private final SharedSQLiteStatement __preparedStmtOfUpdateTopStatus;

    /**
     * Builds each adapter and shared statement against roomDatabase. Each anonymous subclass only
     * supplies its SQL text and, for entity adapters, the bind order, so the order of field
     * assignments here does not matter.
     */
    public ChatDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(roomDatabase) {

            @Override
            public String createQuery() {
                // Lists the 24 columns in the same order as the bind indices 1 to 24 below. When a
                // column is added to Chat, both this list and the bind method must change
                // together, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `chat` (`chat_id`,`last_message_content`,`last_message_id`,`type`,`account_type`,`unread_count`,`nickname`,`userName`,`avatar`,`mute`,`local_chat_user_id`,`is_blocked`,`min_store_id`,`max_store_id`,`read_store_id`,`chat_status`,`is_stranger`,`draft`,`draft_time`,`is_top`,`quote_draft`,`quote_draft_id`,`last_updated_time_at`,`last_activated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one Chat into the statement. Each nullable string is bound as SQL NULL when
            // absent, because bindString does not accept null. Ints are widened to long, and
            // booleans are stored as 1 or 0.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Chat chat) {
                if (chat.getChatId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, chat.getChatId());
                }
                if (chat.getLastMsgContent() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chat.getLastMsgContent());
                }
                if (chat.getLastMsgId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, chat.getLastMsgId());
                }
                if (chat.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, chat.getType());
                }
                // account_type and unread_count are Java ints widened to long for bindLong; reads
                // convert them back with getInt, so values must stay within int range.
                supportSQLiteStatement.bindLong(5, (long) chat.getAccountType());
                supportSQLiteStatement.bindLong(6, (long) chat.getUnreadCount());
                if (chat.getNickname() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, chat.getNickname());
                }
                if (chat.getUserName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, chat.getUserName());
                }
                if (chat.getAvatar() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, chat.getAvatar());
                }
                // j starts at 1 and is reset to 0 below when the chat is not pinned, so is_top is
                // stored as 1 or 0 just like mute and is_blocked.
                long j = 1;
                // Index 10 is mute; the true to 1 mapping matches the != 0 test used when rows are
                // read back.
                supportSQLiteStatement.bindLong(10, chat.getMute() ? 1 : 0);
                if (chat.getLocalChatUserId() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, chat.getLocalChatUserId());
                }
                supportSQLiteStatement.bindLong(12, chat.isBlocked() ? 1 : 0);
                // The three store ids are ints on Chat but bound as longs; for example, a max
                // store id of 42 is stored as 42 and read back by getInt as 42.
                supportSQLiteStatement.bindLong(13, (long) chat.getMinStoreId());
                supportSQLiteStatement.bindLong(14, (long) chat.getMaxStoreId());
                supportSQLiteStatement.bindLong(15, (long) chat.getReadStoreId());
                supportSQLiteStatement.bindLong(16, (long) chat.getChatStatus());
                supportSQLiteStatement.bindLong(17, chat.isStranger() ? 1 : 0);
                if (chat.getDraft() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, chat.getDraft());
                }
                // draft_time is already a long, so it is bound without a cast; it is written even
                // when the draft text itself is null.
                supportSQLiteStatement.bindLong(19, chat.getDraftTime());
                if (!chat.isTop()) {
                    j = 0;
                }
                supportSQLiteStatement.bindLong(20, j);
                if (chat.getQuoteDraft() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, chat.getQuoteDraft());
                }
                if (chat.getQuoteDraftId() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, chat.getQuoteDraftId());
                }
                // The two timestamps are bound last, matching the final two columns in the INSERT
                // list.
                supportSQLiteStatement.bindLong(23, chat.getLastUpdatedTimeAt());
                supportSQLiteStatement.bindLong(24, chat.getLastActivatedAt());
            }
        };
        this.__insertionAdapterOfChat_1 = new EntityInsertionAdapter<Chat>(roomDatabase) {

            @Override
            public String createQuery() {
                // OR IGNORE differs from the adapter above only in conflict handling: inserting a
                // chat whose key already exists leaves the existing row, including its unread
                // count and draft, untouched.
                return "INSERT OR IGNORE INTO `chat` (`chat_id`,`last_message_content`,`last_message_id`,`type`,`account_type`,`unread_count`,`nickname`,`userName`,`avatar`,`mute`,`local_chat_user_id`,`is_blocked`,`min_store_id`,`max_store_id`,`read_store_id`,`chat_status`,`is_stranger`,`draft`,`draft_time`,`is_top`,`quote_draft`,`quote_draft_id`,`last_updated_time_at`,`last_activated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Must mirror the bind order of the REPLACE adapter exactly, since both share the same
            // column list; a change in one without the other would silently misplace values.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Chat chat) {
                if (chat.getChatId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, chat.getChatId());
                }
                if (chat.getLastMsgContent() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chat.getLastMsgContent());
                }
                if (chat.getLastMsgId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, chat.getLastMsgId());
                }
                if (chat.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, chat.getType());
                }
                supportSQLiteStatement.bindLong(5, (long) chat.getAccountType());
                supportSQLiteStatement.bindLong(6, (long) chat.getUnreadCount());
                if (chat.getNickname() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, chat.getNickname());
                }
                if (chat.getUserName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, chat.getUserName());
                }
                if (chat.getAvatar() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, chat.getAvatar());
                }
                // Same is_top encoding as the other adapters: j stays 1 for a pinned chat and
                // becomes 0 otherwise.
                long j = 1;
                supportSQLiteStatement.bindLong(10, chat.getMute() ? 1 : 0);
                if (chat.getLocalChatUserId() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, chat.getLocalChatUserId());
                }
                supportSQLiteStatement.bindLong(12, chat.isBlocked() ? 1 : 0);
                supportSQLiteStatement.bindLong(13, (long) chat.getMinStoreId());
                supportSQLiteStatement.bindLong(14, (long) chat.getMaxStoreId());
                supportSQLiteStatement.bindLong(15, (long) chat.getReadStoreId());
                supportSQLiteStatement.bindLong(16, (long) chat.getChatStatus());
                supportSQLiteStatement.bindLong(17, chat.isStranger() ? 1 : 0);
                if (chat.getDraft() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, chat.getDraft());
                }
                supportSQLiteStatement.bindLong(19, chat.getDraftTime());
                if (!chat.isTop()) {
                    j = 0;
                }
                supportSQLiteStatement.bindLong(20, j);
                if (chat.getQuoteDraft() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, chat.getQuoteDraft());
                }
                if (chat.getQuoteDraftId() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, chat.getQuoteDraftId());
                }
                supportSQLiteStatement.bindLong(23, chat.getLastUpdatedTimeAt());
                supportSQLiteStatement.bindLong(24, chat.getLastActivatedAt());
            }
        };
        this.__updateAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(roomDatabase) {

            @Override
            public String createQuery() {
                // Room matches the row to update by the entity's primary key, so the WHERE clause
                // uses local_chat_user_id. All 24 columns, including the key itself, are rewritten
                // from the object. OR ABORT makes a unique-constraint conflict fail only this
                // statement.
                return "UPDATE OR ABORT `chat` SET `chat_id` = ?,`last_message_content` = ?,`last_message_id` = ?,`type` = ?,`account_type` = ?,`unread_count` = ?,`nickname` = ?,`userName` = ?,`avatar` = ?,`mute` = ?,`local_chat_user_id` = ?,`is_blocked` = ?,`min_store_id` = ?,`max_store_id` = ?,`read_store_id` = ?,`chat_status` = ?,`is_stranger` = ?,`draft` = ?,`draft_time` = ?,`is_top` = ?,`quote_draft` = ?,`quote_draft_id` = ?,`last_updated_time_at` = ?,`last_activated_at` = ? WHERE `local_chat_user_id` = ?";
            }

            // Binds indices 1 to 24 for the SET list in column order, then index 25 for the WHERE
            // key.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Chat chat) {
                if (chat.getChatId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, chat.getChatId());
                }
                if (chat.getLastMsgContent() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chat.getLastMsgContent());
                }
                if (chat.getLastMsgId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, chat.getLastMsgId());
                }
                if (chat.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, chat.getType());
                }
                supportSQLiteStatement.bindLong(5, (long) chat.getAccountType());
                supportSQLiteStatement.bindLong(6, (long) chat.getUnreadCount());
                if (chat.getNickname() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, chat.getNickname());
                }
                if (chat.getUserName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, chat.getUserName());
                }
                if (chat.getAvatar() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, chat.getAvatar());
                }
                // is_top encoding as before: 1 when isTop() is true, 0 otherwise.
                long j = 1;
                supportSQLiteStatement.bindLong(10, chat.getMute() ? 1 : 0);
                if (chat.getLocalChatUserId() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, chat.getLocalChatUserId());
                }
                supportSQLiteStatement.bindLong(12, chat.isBlocked() ? 1 : 0);
                supportSQLiteStatement.bindLong(13, (long) chat.getMinStoreId());
                supportSQLiteStatement.bindLong(14, (long) chat.getMaxStoreId());
                supportSQLiteStatement.bindLong(15, (long) chat.getReadStoreId());
                supportSQLiteStatement.bindLong(16, (long) chat.getChatStatus());
                supportSQLiteStatement.bindLong(17, chat.isStranger() ? 1 : 0);
                if (chat.getDraft() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, chat.getDraft());
                }
                supportSQLiteStatement.bindLong(19, chat.getDraftTime());
                if (!chat.isTop()) {
                    j = 0;
                }
                supportSQLiteStatement.bindLong(20, j);
                if (chat.getQuoteDraft() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, chat.getQuoteDraft());
                }
                if (chat.getQuoteDraftId() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, chat.getQuoteDraftId());
                }
                supportSQLiteStatement.bindLong(23, chat.getLastUpdatedTimeAt());
                supportSQLiteStatement.bindLong(24, chat.getLastActivatedAt());
                // Index 25 is the WHERE key. It is the same value already bound at index 11, so
                // the key column is set to itself. A null key compares as NULL and matches no row,
                // so nothing is updated.
                if (chat.getLocalChatUserId() == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, chat.getLocalChatUserId());
                }
            }
        };
        this.__updateAdapterOfChat_1 = new EntityDeletionOrUpdateAdapter<Chat>(roomDatabase) {

            @Override
            public String createQuery() {
                // Same statement as the ABORT adapter except OR REPLACE. If the new values collide
                // with another row's unique value, that other row is deleted so the update can
                // proceed.
                return "UPDATE OR REPLACE `chat` SET `chat_id` = ?,`last_message_content` = ?,`last_message_id` = ?,`type` = ?,`account_type` = ?,`unread_count` = ?,`nickname` = ?,`userName` = ?,`avatar` = ?,`mute` = ?,`local_chat_user_id` = ?,`is_blocked` = ?,`min_store_id` = ?,`max_store_id` = ?,`read_store_id` = ?,`chat_status` = ?,`is_stranger` = ?,`draft` = ?,`draft_time` = ?,`is_top` = ?,`quote_draft` = ?,`quote_draft_id` = ?,`last_updated_time_at` = ?,`last_activated_at` = ? WHERE `local_chat_user_id` = ?";
            }

            // Bind order is identical to the ABORT adapter: 24 SET values followed by the key at
            // index 25.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Chat chat) {
                if (chat.getChatId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, chat.getChatId());
                }
                if (chat.getLastMsgContent() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chat.getLastMsgContent());
                }
                if (chat.getLastMsgId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, chat.getLastMsgId());
                }
                if (chat.getType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, chat.getType());
                }
                supportSQLiteStatement.bindLong(5, (long) chat.getAccountType());
                supportSQLiteStatement.bindLong(6, (long) chat.getUnreadCount());
                if (chat.getNickname() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, chat.getNickname());
                }
                if (chat.getUserName() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, chat.getUserName());
                }
                if (chat.getAvatar() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, chat.getAvatar());
                }
                long j = 1;
                supportSQLiteStatement.bindLong(10, chat.getMute() ? 1 : 0);
                if (chat.getLocalChatUserId() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, chat.getLocalChatUserId());
                }
                supportSQLiteStatement.bindLong(12, chat.isBlocked() ? 1 : 0);
                supportSQLiteStatement.bindLong(13, (long) chat.getMinStoreId());
                supportSQLiteStatement.bindLong(14, (long) chat.getMaxStoreId());
                supportSQLiteStatement.bindLong(15, (long) chat.getReadStoreId());
                supportSQLiteStatement.bindLong(16, (long) chat.getChatStatus());
                supportSQLiteStatement.bindLong(17, chat.isStranger() ? 1 : 0);
                if (chat.getDraft() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, chat.getDraft());
                }
                supportSQLiteStatement.bindLong(19, chat.getDraftTime());
                if (!chat.isTop()) {
                    j = 0;
                }
                supportSQLiteStatement.bindLong(20, j);
                if (chat.getQuoteDraft() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, chat.getQuoteDraft());
                }
                if (chat.getQuoteDraftId() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, chat.getQuoteDraftId());
                }
                supportSQLiteStatement.bindLong(23, chat.getLastUpdatedTimeAt());
                supportSQLiteStatement.bindLong(24, chat.getLastActivatedAt());
                // WHERE key for the REPLACE update; a Chat with a null local id matches nothing.
                if (chat.getLocalChatUserId() == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, chat.getLocalChatUserId());
                }
            }
        };
        this.__preparedStmtOfDeleteStrangerChat = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Deletes every row whose local id matches the LIKE pattern and whose stranger
                // flag equals the bound 0 or 1. A pattern such as prefix% therefore removes a
                // whole group of chats in one statement.
                return "DELETE FROM chat WHERE local_chat_user_id LIKE ? AND is_stranger=?";
            }
        };
        this.__preparedStmtOfUpdateMutedStatus = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Sets the mute flag of exactly the row whose local id equals the bound key; no
                // row changes when the key is absent.
                return "UPDATE chat SET mute=? WHERE local_chat_user_id=?";
            }
        };
        this.__preparedStmtOfUpdateBlockedStatus = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Same shape as the mute update, for the is_blocked flag.
                return "UPDATE chat SET is_blocked=? WHERE local_chat_user_id=?";
            }
        };
        this.__preparedStmtOfClearUnreadChat = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Marks a chat fully read. SQLite evaluates max_store_id from the row before the
                // update, so for example max_store_id 57 with read_store_id 50 and unread_count 7
                // becomes read_store_id 57 and unread_count 0.
                return "UPDATE chat SET unread_count=0, read_store_id=max_store_id WHERE local_chat_user_id=?";
            }
        };
        this.__preparedStmtOfUpdateStrangeStatusWithUnMute = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Sets both flags and zeroes unread_count in one statement, so the row never has
                // the new stranger status with its old unread count visible to other readers.
                return "UPDATE chat SET is_stranger=?, mute=?, unread_count=0 WHERE local_chat_user_id=?";
            }
        };
        this.__preparedStmtOfChangeStrangerChatRead = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Pattern-based form of the clear-unread update, limited to rows whose is_stranger
                // equals the bound flag; each matching row's read_store_id is set from its own
                // max_store_id.
                return "UPDATE chat SET unread_count=0, read_store_id=max_store_id WHERE local_chat_user_id LIKE ? AND is_stranger = ?";
            }
        };
        this.__preparedStmtOfUpdateMaxStoreId = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // The max_store_id<? guard only ever raises the value. With 10 stored, binding 7
                // changes nothing, while binding 12 stores 12. The same number is bound to both
                // placeholders.
                return "UPDATE chat SET max_store_id=? WHERE local_chat_user_id=? AND max_store_id<?";
            }
        };
        this.__preparedStmtOfDeleteChatByLocalId = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Deletes the single row keyed by the local id; a null or unknown id deletes
                // nothing.
                return "DELETE FROM chat WHERE local_chat_user_id = ?";
            }
        };
        this.__preparedStmtOfUpdateLastMsgContent = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Subtracts the bound count from unread_count rather than setting it. For example,
                // 5 unread minus 2 gives 3. The row is only touched when its max_store_id is at
                // least the bound store id, and no lower bound of zero is applied.
                return "UPDATE chat SET last_message_content=?, unread_count=unread_count-? WHERE local_chat_user_id=? AND max_store_id>=?";
            }
        };
        this.__preparedStmtOfUpdateLastMsgContent_1 = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // The trailing OR ? lets a caller force the write. With a stored last_activated_at
                // of 1000 and a new time of 900, flag 0 leaves the row alone, while flag 1 writes
                // it and moves both timestamps back to 900.
                return "UPDATE chat SET last_message_content=?, last_activated_at=?, last_updated_time_at=? WHERE local_chat_user_id=? AND (last_activated_at<=? OR ?)";
            }
        };
        this.__preparedStmtOfUpdateLastMsgContentWithServerUnreadCnt = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Unlike the decrementing variant, this one overwrites unread_count with the bound
                // value, guarded by the same max_store_id>=? condition.
                return "UPDATE chat SET last_message_content=?, unread_count=? WHERE local_chat_user_id=? AND max_store_id>=?";
            }
        };
        this.__preparedStmtOfUpdateDraft = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Writes all four draft fields together, so clearing a draft means binding nulls
                // for the texts; any text left non-null stays stored.
                return "UPDATE chat SET draft=?, draft_time=?, quote_draft=?, quote_draft_id=? WHERE local_chat_user_id=?";
            }
        };
        this.__preparedStmtOfUpdateTopStatus = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Sets the pinned flag for one row by key.
                return "UPDATE chat SET is_top=? WHERE local_chat_user_id=?";
            }
        };
        this.__preparedStmtOfUpdateStrangeToFriend = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Sets the stranger and mute flags without touching unread_count, in contrast with
                // the statement that also zeroes the count.
                return "UPDATE chat SET is_stranger=?, mute=? WHERE local_chat_user_id=?";
            }
        };
        this.__preparedStmtOfDeleteRemovedChat = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Deletes every row whose chat_status equals the bound value, regardless of owner
                // or stranger flag.
                return "DELETE FROM chat WHERE chat_status=?";
            }
        };
        this.__preparedStmtOfDeleteAllChats = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Deletes every row in the table; no WHERE clause, so it also removes stranger and
                // blocked chats.
                return "DELETE FROM chat";
            }
        };
    }

    /**
     * Clears unread state for all chats matching the LIKE pattern str whose stranger flag equals
     * z; binds the pattern to placeholder 1 and the flag to placeholder 2.
     */
    @Override
    public void changeStrangerChatRead(String str, boolean z) {
        // Room's guard that this blocking call is not made from inside a suspending transaction;
        // it runs before the statement is acquired.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfChangeStrangerChatRead.acquire();
        // A null pattern is bound as SQL NULL; LIKE NULL is never true, so no row changes.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, z ? 1 : 0);
        // The write runs in a transaction so it commits or rolls back as a unit. If
        // executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release, so the statement is only handed back after the
            // transaction that used it has finished, whether it succeeded or threw.
            this.__db.endTransaction();
            this.__preparedStmtOfChangeStrangerChatRead.release(acquire);
        }
    }

    /**
     * Binds the local id to the clear-unread statement; a null id is bound as NULL, which equals
     * nothing, so no row changes.
     */
    @Override
    public void clearUnreadChat(String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearUnreadChat.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearUnreadChat.release(acquire);
        }
    }

    /**
     * No arguments to bind; still wrapped in a transaction so observers of the chat table see the
     * deletion as one change.
     */
    @Override
    public void deleteAllChats() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllChats.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllChats.release(acquire);
        }
    }

    /**
     * Single-row delete by key, using the same acquire, bind, transact and release sequence as the
     * other writes.
     */
    @Override
    public void deleteChatByLocalId(String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteChatByLocalId.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteChatByLocalId.release(acquire);
        }
    }

    /**
     * The status code i is bound as a long; every row with that chat_status is deleted in one
     * statement.
     */
    @Override
    public void deleteRemovedChat(int i) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteRemovedChat.acquire();
        acquire.bindLong(1, (long) i);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteRemovedChat.release(acquire);
        }
    }

    /**
     * Placeholder 1 is the LIKE pattern and placeholder 2 the stranger flag, matching the DELETE
     * text in the constructor.
     */
    @Override
    public void deleteStrangerChat(String str, boolean z) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteStrangerChat.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, z ? 1 : 0);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteStrangerChat.release(acquire);
        }
    }

    /**
     * Returns chat_id values, newest last_activated_at first, for rows matching pattern str,
     * stranger flag z and any status other than i. i2 caps the count, and SQLite treats a negative
     * LIMIT as no limit.
     */
    @Override
    public List<String> getAllOnlineChats(String str, boolean z, int i, int i2) {
        // The second acquire argument, 4, is the number of placeholders; binding a higher index
        // than that would fail.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT chat_id FROM chat WHERE local_chat_user_id LIKE ? and is_stranger = ? and chat_status <> ? order by last_activated_at DESC LIMIT?", 4);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, z ? 1 : 0);
        acquire.bindLong(3, (long) i);
        acquire.bindLong(4, (long) i2);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query with copying off and no cancellation signal, returning a live cursor that
        // must be closed below.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // chat_id may be NULL in a row, and the list then holds a null entry rather than
                // skipping the row.
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even if
            // reading throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * Loads full Chat rows with stranger flag z, status other than i and local id matching pattern
     * str. With no ORDER BY, rows come back in whatever order SQLite produces.
     */
    @Override
    public List<Chat> getAllStrangeChat(String str, int i, boolean z) {
        // Placeholders here are ordered flag, status, pattern, which differs from the
        // pattern-first order of several other queries; the binds below follow this text.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE is_stranger = ? AND chat_status <> ? AND local_chat_user_id LIKE ?", 3);
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, (long) i);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column positions are looked up by name once per query rather than per row.
            // getColumnIndexOrThrow throws if the table lacks a column, so a schema missing any of
            // these 24 columns fails here.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            // The list is pre-sized to the cursor's row count, so filling it never needs to grow.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // A fresh Chat is created for each row, and every one of the 24 columns is copied
                // through its setter.
                Chat chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                // Booleans are stored as integers, so any non-zero value reads back as true.
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                // Store ids are read with getInt, the counterpart of the int-to-long widening used
                // when they were bound.
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
                arrayList.add(chat);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same filter as getAllStrangeChat but ordered newest first and returned as LiveData. The
     * bound query lives as long as the LiveData does, and the list is rebuilt after every change
     * to the chat table.
     */
    @Override
    public LiveData<List<Chat>> getAllStrangeChatLiveData(String str, int i, boolean z) {
        // Declared final because the Callable below captures it and reuses it for every re-run.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE is_stranger = ? AND chat_status <> ? AND local_chat_user_id LIKE ? ORDER BY last_activated_at DESC", 3);
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, (long) i);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        // The table list names chat only, so writes to other tables never trigger a reload. The
        // false argument means the callable is not run inside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"chat"}, false, new Callable<List<Chat>>() {

            // Called again after each invalidation, each time re-executing the same bound query
            // and returning a new list.
            public List<Chat> call() throws Exception {
                boolean z;
                // The query object is not released after this read, unlike in the synchronous
                // methods, because later re-runs need it.
                Cursor query = DBUtil.query(ChatDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        Chat chat = new Chat();
                        chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                        chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                        chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                        chat.setAccountType(query.getInt(columnIndexOrThrow5));
                        chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                        chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                        chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                        chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                        chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                        chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                        chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                        chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                        // The stranger flag is decoded through a local boolean; the result is the
                        // same non-zero test used for the other flags.
                        if (query.getInt(columnIndexOrThrow17) != 0) {
                            z = true;
                        } else {
                            z = false;
                        }
                        chat.setStranger(z);
                        chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                        chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                        chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                        chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                        chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                        chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                        chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
                        arrayList.add(chat);
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; releasing the query at this point would
                    // break the next re-run.
                    query.close();
                }
            }

            // The pooled query is returned only when this callable is garbage-collected, which is
            // after the LiveData holding it is no longer referenced.
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Returns the chat whose key equals str, or null when no row matches. A null str is bound as
     * NULL and also yields null.
     */
    @Override
    public Chat getChatByLocalId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE local_chat_user_id=?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            Chat chat;
            // At most one row can match the key. moveToFirst is false on an empty result, and then
            // the method returns null instead of an empty Chat.
            if (query.moveToFirst()) {
                chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
            } else {
                chat = null;
            }
            return chat;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the chat_status of the row keyed by str, or 0 when no such row exists; callers
     * cannot tell a missing chat from one whose status is 0.
     */
    @Override
    public int getChatStatus(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT chat_status FROM chat WHERE local_chat_user_id=? ", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // For example, a stored status of 3 returns 3, while an unknown id leaves the cursor
            // empty and returns 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Loads every chat whose key appears in list. The SQL is built per call because the number of
     * placeholders depends on the list size. list must not be null, since size() is read first.
     */
    @Override
    public List<Chat> getChatsByLocalIds(List<String> list) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM chat WHERE local_chat_user_id IN (");
        int size = list.size();
        // For three ids this produces IN (?,?,?); the size is computed once and used both for the
        // placeholders and the argument count below.
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        // size + 0 is the total number of bind arguments, which equals the number of ids since the
        // SQL has no other placeholder.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0);
        int i = 1;
        // Binds ids to positions 1 to size in list order. A null element is bound as NULL and
        // matches no row; a duplicate id still yields that chat once.
        for (String next : list) {
            if (next == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, next);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            // Rows come back in SQLite's order, not necessarily the order of the input list, and
            // ids with no stored chat are simply absent.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Chat chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
                arrayList.add(chat);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns at most three unread chats, newest activity first, with stranger flag z, status
     * other than i and a key matching pattern str.
     */
    @Override
    public List<Chat> getLastUnreadStrangeChat(String str, int i, boolean z) {
        // unread_count > 0 excludes fully read chats, and LIMIT 3 is fixed in the SQL rather than
        // taken from a parameter.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE is_stranger = ? AND chat_status <> ? AND local_chat_user_id LIKE ? AND unread_count > 0 ORDER BY last_activated_at DESC LIMIT 3", 3);
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, (long) i);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Chat chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
                arrayList.add(chat);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the single most recently activated chat matching pattern str with the given blocked,
     * mute and stranger flags and a status other than i, or null if none matches.
     */
    @Override
    public Chat getLatestChat(String str, boolean z, boolean z2, boolean z3, int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE local_chat_user_id LIKE ? and is_blocked=? and mute=? and is_stranger = ? and chat_status <> ? order by last_activated_at DESC LIMIT 1", 5);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Parameter to column mapping: z is is_blocked, z2 is mute, z3 is is_stranger, and i is
        // the excluded status.
        acquire.bindLong(2, z ? 1 : 0);
        acquire.bindLong(3, z2 ? 1 : 0);
        acquire.bindLong(4, z3 ? 1 : 0);
        acquire.bindLong(5, (long) i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            Chat chat;
            // LIMIT 1 together with ORDER BY last_activated_at DESC means the first row, when
            // present, is the newest match.
            if (query.moveToFirst()) {
                chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
            } else {
                chat = null;
            }
            return chat;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns unread chats active after time j that match pattern str, the three flags and a
     * status other than i, with unread_count strictly above i2. Passing i2 = 0 selects every chat
     * with at least one unread message.
     */
    @Override
    public List<Chat> getLatestChatByTime(long j, String str, boolean z, boolean z2, boolean z3, int i, int i2) {
        // Seven placeholders, bound below in the same order as they appear in the SQL text.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE local_chat_user_id LIKE ? and is_blocked=? and mute=? and is_stranger = ? and chat_status <> ? and last_activated_at>? and unread_count>?", 7);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, z ? 1 : 0);
        acquire.bindLong(3, z2 ? 1 : 0);
        acquire.bindLong(4, z3 ? 1 : 0);
        acquire.bindLong(5, (long) i);
        // j is bound to the strict last_activated_at>? test, so a chat activated exactly at j is
        // excluded.
        acquire.bindLong(6, j);
        acquire.bindLong(7, (long) i2);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Chat chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
                arrayList.add(chat);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns up to i chats with stranger flag z, status other than i2 and key matching pattern
     * str, newest activity first. Note that i is the limit and i2 the status here, which is the
     * reverse of getAllStrangeChat's use of i.
     */
    @Override
    public List<Chat> getLatestChatList(String str, int i, int i2, boolean z) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE is_stranger = ? AND chat_status <> ? AND local_chat_user_id LIKE ? ORDER BY last_activated_at DESC LIMIT ?", 4);
        acquire.bindLong(1, z ? 1 : 0);
        // The status is bound to placeholder 2 and the limit to placeholder 4, following the SQL
        // order.
        acquire.bindLong(2, (long) i2);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        acquire.bindLong(4, (long) i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Chat chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
                arrayList.add(chat);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Reactive counterpart of getLatestChatList with the same SQL and parameter meaning. The
     * Flowable emits a new list each time the chat table changes while subscribed.
     */
    @Override
    public Flowable<List<Chat>> getLatestChats2(String str, int i, int i2, boolean z) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE is_stranger = ? AND chat_status <> ? AND local_chat_user_id LIKE ? ORDER BY last_activated_at DESC LIMIT ?", 4);
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, (long) i2);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        acquire.bindLong(4, (long) i);
        // The query is bound once here and captured by the callable, so later emissions reuse the
        // same argument values.
        return RxRoom.createFlowable(this.__db, false, new String[]{"chat"}, new Callable<List<Chat>>() {

            public List<Chat> call() throws Exception {
                boolean z;
                Cursor query = DBUtil.query(ChatDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        Chat chat = new Chat();
                        chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                        chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                        chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                        chat.setAccountType(query.getInt(columnIndexOrThrow5));
                        chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                        chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                        chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                        chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                        chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                        chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                        chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                        chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                        if (query.getInt(columnIndexOrThrow17) != 0) {
                            z = true;
                        } else {
                            z = false;
                        }
                        chat.setStranger(z);
                        chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                        chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                        chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                        chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                        chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                        chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                        chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
                        arrayList.add(chat);
                    }
                    return arrayList;
                } finally {
                    // As with the LiveData variant, only the cursor is closed per run, leaving the
                    // query usable for the next emission.
                    query.close();
                }
            }

            // Releases the pooled query when the callable is garbage-collected rather than after
            // each run.
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Returns the newest chat with stranger flag z, status other than i and key matching pattern
     * str, or null when none matches.
     */
    @Override
    public Chat getLatestStrangeChat(String str, int i, boolean z) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE is_stranger = ? AND chat_status <> ? AND local_chat_user_id LIKE ? ORDER BY last_activated_at DESC LIMIT 1", 3);
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, (long) i);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            Chat chat;
            if (query.moveToFirst()) {
                chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
            } else {
                chat = null;
            }
            return chat;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns up to 50 chats, newest first, matching pattern str and the blocked and stranger
     * flags, excluding status i. The row must have a positive max_store_id and a nickname
     * different from str2.
     */
    @Override
    public List<Chat> getRecentlyChat(String str, boolean z, boolean z2, int i, String str2) {
        // In SQL a NULL nickname makes nickname<>? unknown, so such rows are excluded.
        // max_store_id > 0 drops rows whose max_store_id is 0 or below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT  * FROM chat WHERE local_chat_user_id LIKE ? and is_blocked=? and is_stranger = ? and chat_status <> ? and max_store_id > 0 and nickname<>? order by last_activated_at DESC LIMIT 50", 5);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, z ? 1 : 0);
        acquire.bindLong(3, z2 ? 1 : 0);
        acquire.bindLong(4, (long) i);
        // If str2 is null, the comparison nickname<>NULL is never true, so the method returns an
        // empty list.
        if (str2 == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, str2);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "chat_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_message_content");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_message_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "account_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "unread_count");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "nickname");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "userName");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "mute");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "local_chat_user_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_blocked");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "min_store_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "max_store_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "read_store_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "chat_status");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "is_stranger");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "draft");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "draft_time");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_top");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "quote_draft_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "last_updated_time_at");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "last_activated_at");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Chat chat = new Chat();
                chat.setChatId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                chat.setLastMsgContent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                chat.setLastMsgId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                chat.setType(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                chat.setAccountType(query.getInt(columnIndexOrThrow5));
                chat.setUnreadCount(query.getInt(columnIndexOrThrow6));
                chat.setNickname(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                chat.setUserName(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                chat.setAvatar(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                chat.setMute(query.getInt(columnIndexOrThrow10) != 0);
                chat.setLocalChatUserId(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                chat.setBlocked(query.getInt(columnIndexOrThrow12) != 0);
                chat.setMinStoreId(query.getInt(columnIndexOrThrow13));
                chat.setMaxStoreId(query.getInt(columnIndexOrThrow14));
                chat.setReadStoreId(query.getInt(columnIndexOrThrow15));
                chat.setChatStatus(query.getInt(columnIndexOrThrow16));
                chat.setStranger(query.getInt(columnIndexOrThrow17) != 0);
                chat.setDraft(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                chat.setDraftTime(query.getLong(columnIndexOrThrow19));
                chat.setTop(query.getInt(columnIndexOrThrow20) != 0);
                chat.setQuoteDraft(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                chat.setQuoteDraftId(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                chat.setLastUpdatedTimeAt(query.getLong(columnIndexOrThrow23));
                chat.setLastActivatedAt(query.getLong(columnIndexOrThrow24));
                arrayList.add(chat);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the keys rather than full rows for chats matching pattern str, stranger flag z and
     * any status other than i.
     */
    @Override
    public List<String> getStrangerChatLocalIds(String str, int i, boolean z) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT local_chat_user_id FROM chat WHERE local_chat_user_id LIKE ? AND is_stranger = ? AND chat_status <> ?", 3);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, z ? 1 : 0);
        acquire.bindLong(3, (long) i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the total unread count of chats with stranger flag z and key matching pattern str.
     * Unlike getUnreadChat, no status filter applies, so chats of every status are counted.
     */
    @Override
    public int getStrangerUnreadCount(String str, boolean z) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT sum(unread_count) FROM chat WHERE is_stranger=? AND local_chat_user_id LIKE ?", 2);
        acquire.bindLong(1, z ? 1 : 0);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // sum() always produces one row, so moveToFirst succeeds even when nothing matches;
            // the 0 fallback covers a cursor with no row.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Sums unread_count over chats matching pattern str, excluding status i. Here z is mute, z2 is
     * is_blocked and z3 is is_stranger, an order different from getLatestChat's blocked-then-mute
     * parameters.
     */
    @Override
    public int getUnreadChat(String str, boolean z, boolean z2, boolean z3, int i) throws SQLiteException {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT sum(unread_count) FROM chat WHERE local_chat_user_id LIKE ? AND chat_status <> ? AND mute=? AND is_blocked=? AND is_stranger = ?", 5);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Binding follows the SQL text: status at 2, then mute, blocked and stranger at 3, 4 and
        // 5.
        acquire.bindLong(2, (long) i);
        acquire.bindLong(3, z ? 1 : 0);
        acquire.bindLong(4, z2 ? 1 : 0);
        acquire.bindLong(5, z3 ? 1 : 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // For example, two matching chats with 3 and 4 unread messages return 7.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Uses the REPLACE adapter, so saving a chat whose key already exists overwrites every column
     * of the stored row.
     */
    @Override
    public void insert(Chat chat) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter acquires and releases its own statement internally, so no acquire or
            // release appears here.
            this.__insertionAdapterOfChat.insert(chat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Uses the IGNORE adapter. Existing chats in the list are left as stored, and only new keys
     * are added, all within one transaction.
     */
    @Override
    public void insert(List<Chat> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChat_1.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Replaces or adds every chat in the list inside one transaction, so readers never see a
     * half-written batch.
     */
    @Override
    public void insertOrReplace(List<Chat> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChat.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the stored row with the same key from chat, aborting on a unique conflict; a chat
     * with no stored row changes nothing.
     */
    @Override
    public void update(Chat chat) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity; its affected-row count is not returned
            // to the caller.
            this.__updateAdapterOfChat.handle(chat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * z is bound to is_blocked at placeholder 1 and the key to placeholder 2.
     */
    @Override
    public void updateBlockedStatus(String str, boolean z) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateBlockedStatus.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateBlockedStatus.release(acquire);
        }
    }

    /**
     * str is the key and is bound last, at placeholder 5. str2 is the draft text, j the draft
     * time, str3 the quote draft, and str4 the quote draft id.
     */
    @Override
    public void updateDraft(String str, String str2, long j, String str3, String str4) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateDraft.acquire();
        if (str2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str2);
        }
        acquire.bindLong(2, j);
        if (str3 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str3);
        }
        if (str4 == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str4);
        }
        if (str == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDraft.release(acquire);
        }
    }

    /**
     * Applies the REPLACE update to each chat in the list within a single transaction, so a
     * failure partway through rolls back the whole batch.
     */
    @Override
    public void update(List<Chat> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfChat_1.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets the last message text str2 and the unread count i2 for key str, but only if the stored
     * max_store_id is at least i. For example, with stored max 20, i = 21 leaves the row
     * unchanged.
     */
    @Override
    public void updateLastMsgContentWithServerUnreadCnt(String str, String str2, int i, int i2) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateLastMsgContentWithServerUnreadCnt.acquire();
        if (str2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str2);
        }
        acquire.bindLong(2, (long) i2);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        acquire.bindLong(4, (long) i);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLastMsgContentWithServerUnreadCnt.release(acquire);
        }
    }

    /**
     * Raises max_store_id of chat str to i when i is larger than the stored value; a smaller or
     * equal i has no effect.
     */
    @Override
    public void updateMaxStoreId(String str, int i) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateMaxStoreId.acquire();
        // The widened value is kept in j because it fills two placeholders: the new value and the
        // less-than guard.
        long j = (long) i;
        acquire.bindLong(1, j);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        acquire.bindLong(3, j);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateMaxStoreId.release(acquire);
        }
    }

    /**
     * z is bound to mute and the key to placeholder 2; a missing key updates nothing.
     */
    @Override
    public void updateMutedStatus(String str, boolean z) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateMutedStatus.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateMutedStatus.release(acquire);
        }
    }

    /**
     * Sets is_stranger to z and mute to z2 for key str, and zeroes the unread count in the same
     * row.
     */
    @Override
    public void updateStrangeStatusWithUnMute(String str, boolean z, boolean z2) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateStrangeStatusWithUnMute.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, z2 ? 1 : 0);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateStrangeStatusWithUnMute.release(acquire);
        }
    }

    /**
     * Sets is_stranger to z and mute to z2 for key str but leaves unread_count as it was.
     */
    @Override
    public void updateStrangeToFriend(String str, boolean z, boolean z2) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateStrangeToFriend.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, z2 ? 1 : 0);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateStrangeToFriend.release(acquire);
        }
    }

    /**
     * Sets the pinned flag to z for key str.
     */
    @Override
    public void updateTopStatus(String str, boolean z) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateTopStatus.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateTopStatus.release(acquire);
        }
    }

    /**
     * Sets the last message text str2 for key str and subtracts i2 from its unread count, provided
     * the stored max_store_id is at least i. For example, unread 4 with i2 = 1 becomes 3.
     */
    @Override
    public void updateLastMsgContent(String str, String str2, int i, int i2) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateLastMsgContent.acquire();
        if (str2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str2);
        }
        acquire.bindLong(2, (long) i2);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        acquire.bindLong(4, (long) i);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLastMsgContent.release(acquire);
        }
    }

    /**
     * Updates the last message text str2 and sets both timestamps to j for key str. This only
     * happens when the stored last_activated_at is at most j, or when z is true.
     */
    @Override
    public void updateLastMsgContent(String str, String str2, long j, boolean z) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateLastMsgContent_1.acquire();
        if (str2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str2);
        }
        // j fills three placeholders: the two new timestamps and the last_activated_at<=? guard at
        // position 5.
        acquire.bindLong(2, j);
        acquire.bindLong(3, j);
        if (str == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str);
        }
        acquire.bindLong(5, j);
        // z is bound as 1 or 0 to the bare OR ? term, where SQLite treats 1 as true and so
        // bypasses the time guard.
        acquire.bindLong(6, z ? 1 : 0);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLastMsgContent_1.release(acquire);
        }
    }

    /**
     * Tells Room this DAO needs no type converters; every Chat field maps directly to a string,
     * integer or 0/1 column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the interface's default logic inside one transaction. The DAO calls it makes begin
     * their own transactions, which nest in this one, so if any step fails the whole operation
     * rolls back. Returns whatever list the default logic produces.
     */
    @Override
    public List<String> deleteAllStrangerChat() {
        this.__db.beginTransaction();
        try {
            // The default implementation receives this DAO, so it calls back into the methods
            // above; their inner transactions join this outer one.
            List<String> list = ChatDao.DefaultImpls.deleteAllStrangerChat(this);
            this.__db.setTransactionSuccessful();
            return list;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Wraps the interface's default send-success logic in one transaction, passing the four
     * arguments through unchanged, so its several writes commit together or not at all.
     */
    @Override
    public void updateChatWhenSendSuccess(String str, String str2, long j, int i) {
        this.__db.beginTransaction();
        try {
            // The default implementation calls back into this DAO, and because the outer
            // transaction is already open, its writes become visible to readers only when it
            // commits.
            ChatDao.DefaultImpls.updateChatWhenSendSuccess(this, str, str2, j, i);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}

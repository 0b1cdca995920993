/*
 * Implements the MsgDataBase Room database over five tables: chat, chat_set, group_chat, message
 * and user. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates and
 * opens this schema at version 4, and the resulting SupportSQLiteOpenHelper is how the database
 * reaches SQLite. createInvalidationTracker registers the same five table names so observed
 * queries are re-run after writes, and clearAllTables empties all five in one transaction. Each
 * DAO accessor builds its implementation once, passing this database, and caches it in a volatile
 * field under a lock so every caller shares one instance.
 */
package com.soltarex.chat.datacenter.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own besides the five cached DAOs; the open connection is stored into the
 * inherited mDatabase field only when the delegate's onOpen runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MsgDataBase_Impl extends MsgDataBase {
  // Null until chatDataCacheDao first runs. volatile lets the unlocked null check in that accessor
  // see an instance fully built by another thread.
  private volatile ChatDao _chatDao;

  // Filled lazily by chatSetDataCacheDao, with the same volatile publishing as the chat DAO.
  private volatile ChatsetDao _chatsetDao;

  // Filled lazily by groupChatDao.
  private volatile GroupChatDao _groupChatDao;

  // Filled lazily by messageDataCacheDao.
  private volatile MessageDao _messageDao;

  // Filled lazily by userDao.
  private volatile UserDao _userDao;

  // Builds the open helper in two steps: a RoomOpenHelper callback that turns SQLite create,
  // upgrade, downgrade and open events into calls on the delegate below, and then the
  // configuration's factory, which wraps that callback in the helper that is returned.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 4 given to the delegate is the schema version; RoomOpenHelper compares it with the
    // file's version to choose between creating tables, running migrations, or dropping and
    // recreating through dropAllTables and createAllTables. The two hash strings after the
    // delegate are what RoomOpenHelper checks against the value stored in room_master_table on
    // later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a fresh file. IF NOT EXISTS turns each statement into a no-op for a table or index
      // already present. Every column is NOT NULL with no default, so each insert must supply a
      // value for every column, and each table has one TEXT primary key.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // chat is keyed by local_chat_user_id, not chat_id, so two rows with different chat_id but
        // the same local_chat_user_id collide on the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`chat_id` TEXT NOT NULL, `last_message_content` TEXT NOT NULL, `last_message_id` TEXT NOT NULL, `type` TEXT NOT NULL, `account_type` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `userName` TEXT NOT NULL, `avatar` TEXT NOT NULL, `mute` INTEGER NOT NULL, `local_chat_user_id` TEXT NOT NULL, `is_blocked` INTEGER NOT NULL, `min_store_id` INTEGER NOT NULL, `max_store_id` INTEGER NOT NULL, `read_store_id` INTEGER NOT NULL, `chat_status` INTEGER NOT NULL, `is_stranger` INTEGER NOT NULL, `draft` TEXT NOT NULL, `draft_time` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `quote_draft` TEXT NOT NULL, `quote_draft_id` TEXT NOT NULL, `last_updated_time_at` INTEGER NOT NULL, `last_activated_at` INTEGER NOT NULL, PRIMARY KEY(`local_chat_user_id`))");
        // The ascending index on last_activated_at lets queries that order or filter chats by that
        // column avoid a full table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_chat_last_activated_at` ON `chat` (`last_activated_at`)");
        // chat_set is keyed by local_chatset_id and gets no index beyond its primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_set` (`chatset_id` TEXT NOT NULL, `type` TEXT NOT NULL, `last_message_content` TEXT NOT NULL, `last_message_id` TEXT NOT NULL, `unread_count` INTEGER NOT NULL, `name` TEXT NOT NULL, `local_chatset_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `link` TEXT NOT NULL, `last_activated_at` INTEGER NOT NULL, PRIMARY KEY(`local_chatset_id`))");
        // group_chat is keyed by local_group_chat_id; group_id is an ordinary column and is not
        // unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `group_chat` (`group_id` TEXT NOT NULL, `at_types` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `last_message_id` TEXT NOT NULL, `last_message_content` TEXT NOT NULL, `min_store_id` INTEGER NOT NULL, `max_store_id` INTEGER NOT NULL, `group_announcement` TEXT NOT NULL, `user_num` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `group_image` TEXT NOT NULL, `group_role` TEXT NOT NULL, `local_group_chat_id` TEXT NOT NULL, `read_store_id` INTEGER NOT NULL, `chat_status` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `is_mute` INTEGER NOT NULL, `last_updated_time_at` INTEGER NOT NULL, `draft` TEXT NOT NULL, `draft_time` INTEGER NOT NULL, `is_forbidden` INTEGER NOT NULL, `group_read_status` TEXT NOT NULL, `last_activated_at` INTEGER NOT NULL, PRIMARY KEY(`local_group_chat_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_group_chat_last_activated_at` ON `group_chat` (`last_activated_at`)");
        // message rows are keyed by uuid. They carry both local_chat_user_id and
        // local_group_chat_id, so one table holds one-to-one and group messages, with
        // is_group_chat as a flag column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`uuid` TEXT NOT NULL, `message_id` TEXT NOT NULL, `store_id` INTEGER NOT NULL, `max_store_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `content_type` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `sub_type` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `receiver_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `content` TEXT NOT NULL, `hasRead` INTEGER NOT NULL, `local_chat_user_id` TEXT NOT NULL, `local_message_id` TEXT NOT NULL, `push_status` INTEGER NOT NULL, `command` TEXT NOT NULL, `ref_id` TEXT NOT NULL, `ref_content` TEXT NOT NULL, `message_operation_status` INTEGER NOT NULL, `front_chain` INTEGER NOT NULL, `is_group_chat` INTEGER NOT NULL, `group_id` TEXT NOT NULL, `local_group_chat_id` TEXT NOT NULL, `extra_info` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // The four composite indexes pair each conversation key with store_id or create_time, so a
        // query filtered by one conversation and ranged or ordered by either column can be
        // answered from the index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_local_chat_user_id_store_id` ON `message` (`local_chat_user_id`, `store_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_local_chat_user_id_create_time` ON `message` (`local_chat_user_id`, `create_time`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_local_group_chat_id_store_id` ON `message` (`local_group_chat_id`, `store_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_local_group_chat_id_create_time` ON `message` (`local_group_chat_id`, `create_time`)");
        // These two single-column indexes cover the same leading columns as the composites;
        // onValidateSchema expects all six, so none can be dropped in a migration without failing
        // validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_local_chat_user_id` ON `message` (`local_chat_user_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_local_group_chat_id` ON `message` (`local_group_chat_id`)");
        // user is keyed by local_user_id; user_id is a plain column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` TEXT NOT NULL, `userName` TEXT NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `is_friend` INTEGER NOT NULL, `mute` INTEGER NOT NULL, `is_block` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `local_user_id` TEXT NOT NULL, `group_role` TEXT NOT NULL, `school_id` TEXT NOT NULL, `campus_id` TEXT NOT NULL, `is_interact` INTEGER NOT NULL, `follow_status` TEXT NOT NULL, `inactive_days` INTEGER NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`local_user_id`))");
        // room_master_table is not an entity table; it stores the identity hash that
        // RoomOpenHelper reads back on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so recreating the tables overwrites the stored
        // hash instead of adding a second one. The literal must equal the first hash passed to
        // RoomOpenHelper, or the next open fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '64bab4483e81b1b769ceb8b050f9c86d')");
      }

      // Used when the schema is recreated destructively: drops the five entity tables, which
      // removes their indexes too, then tells each registered callback. room_master_table is left
      // in place; createAllTables rewrites its row when it runs.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `chat`");
        db.execSQL("DROP TABLE IF EXISTS `chat_set`");
        db.execSQL("DROP TABLE IF EXISTS `group_chat`");
        db.execSQL("DROP TABLE IF EXISTS `message`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        // The null check covers a database built with no callbacks; otherwise callbacks are
        // notified in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a new file. It inserts no rows itself and only forwards
      // the event to each registered callback.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Order matters here: mDatabase is set first so later code sees the open connection, and the
      // invalidation tracker is initialised on it before any callback can run queries whose
      // changes the tracker must observe.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration and removes FTS sync triggers through DBUtil. This schema
      // declares no FTS tables, as the empty shadow-table map below shows, so it only matters if
      // such triggers exist in the file.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is restored after migrating, since this schema creates no FTS triggers.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after creation or migration. For each table in turn it builds the expected TableInfo,
      // reads the live one from the file and compares them. The first mismatch returns a failed
      // result with both descriptions, and later tables are not checked; RoomOpenHelper then
      // throws instead of opening. Only when all five match is the result valid.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Capacity 24 matches the chat column count. Each Column takes name, declared type, NOT
        // NULL flag, primary-key position (1 for the key, 0 otherwise) and a default value, which
        // is null for every column here.
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(24);
        _columnsChat.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("last_message_content", new TableInfo.Column("last_message_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("account_type", new TableInfo.Column("account_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("mute", new TableInfo.Column("mute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 makes local_chat_user_id the only key column, matching PRIMARY
        // KEY(local_chat_user_id) in createAllTables.
        _columnsChat.put("local_chat_user_id", new TableInfo.Column("local_chat_user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("is_blocked", new TableInfo.Column("is_blocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("min_store_id", new TableInfo.Column("min_store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("max_store_id", new TableInfo.Column("max_store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("read_store_id", new TableInfo.Column("read_store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("chat_status", new TableInfo.Column("chat_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("is_stranger", new TableInfo.Column("is_stranger", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("draft", new TableInfo.Column("draft", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("draft_time", new TableInfo.Column("draft_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("quote_draft", new TableInfo.Column("quote_draft", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("quote_draft_id", new TableInfo.Column("quote_draft_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("last_updated_time_at", new TableInfo.Column("last_updated_time_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChat.put("last_activated_at", new TableInfo.Column("last_activated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared, so the table in the file must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(1);
        // Indexes are compared by name, uniqueness, column list and sort order; a renamed or
        // missing index fails validation like a changed column does.
        _indicesChat.add(new TableInfo.Index("idx_chat_last_activated_at", false, Arrays.asList("last_activated_at"), Arrays.asList("ASC")));
        final TableInfo _infoChat = new TableInfo("chat", _columnsChat, _foreignKeysChat, _indicesChat);
        // Reads the file's actual columns, keys and indexes for chat; a table missing from the
        // file cannot equal the expected description.
        final TableInfo _existingChat = TableInfo.read(db, "chat");
        if (!_infoChat.equals(_existingChat)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other so they can be compared.
          return new RoomOpenHelper.ValidationResult(false, "chat(com.soltarex.chat.datacenter.database.entity.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        // chat_set has eleven columns and, unlike chat and group_chat, no index.
        final HashMap<String, TableInfo.Column> _columnsChatSet = new HashMap<String, TableInfo.Column>(11);
        _columnsChatSet.put("chatset_id", new TableInfo.Column("chatset_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("last_message_content", new TableInfo.Column("last_message_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // local_chatset_id is the sole key column, matching the CREATE TABLE statement.
        _columnsChatSet.put("local_chatset_id", new TableInfo.Column("local_chatset_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSet.put("last_activated_at", new TableInfo.Column("last_activated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatSet = new HashSet<TableInfo.ForeignKey>(0);
        // The empty index set means an index added to chat_set in the file, under any name, would
        // fail validation.
        final HashSet<TableInfo.Index> _indicesChatSet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatSet = new TableInfo("chat_set", _columnsChatSet, _foreignKeysChatSet, _indicesChatSet);
        final TableInfo _existingChatSet = TableInfo.read(db, "chat_set");
        if (!_infoChatSet.equals(_existingChatSet)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_set(com.soltarex.chat.datacenter.database.entity.ChatSet).\n"
                  + " Expected:\n" + _infoChatSet + "\n"
                  + " Found:\n" + _existingChatSet);
        }
        // group_chat has 24 columns; its key column is local_group_chat_id.
        final HashMap<String, TableInfo.Column> _columnsGroupChat = new HashMap<String, TableInfo.Column>(24);
        _columnsGroupChat.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("at_types", new TableInfo.Column("at_types", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("is_blocked", new TableInfo.Column("is_blocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("last_message_content", new TableInfo.Column("last_message_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("min_store_id", new TableInfo.Column("min_store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("max_store_id", new TableInfo.Column("max_store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("group_announcement", new TableInfo.Column("group_announcement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("user_num", new TableInfo.Column("user_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("group_image", new TableInfo.Column("group_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("group_role", new TableInfo.Column("group_role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 here agrees with PRIMARY KEY(local_group_chat_id).
        _columnsGroupChat.put("local_group_chat_id", new TableInfo.Column("local_group_chat_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("read_store_id", new TableInfo.Column("read_store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("chat_status", new TableInfo.Column("chat_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("is_mute", new TableInfo.Column("is_mute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("last_updated_time_at", new TableInfo.Column("last_updated_time_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("draft", new TableInfo.Column("draft", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("draft_time", new TableInfo.Column("draft_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("is_forbidden", new TableInfo.Column("is_forbidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("group_read_status", new TableInfo.Column("group_read_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChat.put("last_activated_at", new TableInfo.Column("last_activated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupChat = new HashSet<TableInfo.Index>(1);
        // Must match idx_group_chat_last_activated_at exactly as created: non-unique, one column,
        // ascending.
        _indicesGroupChat.add(new TableInfo.Index("idx_group_chat_last_activated_at", false, Arrays.asList("last_activated_at"), Arrays.asList("ASC")));
        final TableInfo _infoGroupChat = new TableInfo("group_chat", _columnsGroupChat, _foreignKeysGroupChat, _indicesGroupChat);
        final TableInfo _existingGroupChat = TableInfo.read(db, "group_chat");
        if (!_infoGroupChat.equals(_existingGroupChat)) {
          return new RoomOpenHelper.ValidationResult(false, "group_chat(com.soltarex.chat.datacenter.database.entity.GroupChat).\n"
                  + " Expected:\n" + _infoGroupChat + "\n"
                  + " Found:\n" + _existingGroupChat);
        }
        // message has 25 columns, the most of the five tables.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(25);
        // uuid is the key, so two messages with the same message_id but different uuid are stored
        // as separate rows.
        _columnsMessage.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("max_store_id", new TableInfo.Column("max_store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content_type", new TableInfo.Column("content_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sub_type", new TableInfo.Column("sub_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("hasRead", new TableInfo.Column("hasRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // local_chat_user_id is an ordinary column here (position 0), so many messages share one
        // conversation value.
        _columnsMessage.put("local_chat_user_id", new TableInfo.Column("local_chat_user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("local_message_id", new TableInfo.Column("local_message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("push_status", new TableInfo.Column("push_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("command", new TableInfo.Column("command", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("ref_id", new TableInfo.Column("ref_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("ref_content", new TableInfo.Column("ref_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_operation_status", new TableInfo.Column("message_operation_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("front_chain", new TableInfo.Column("front_chain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_group_chat", new TableInfo.Column("is_group_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("local_group_chat_id", new TableInfo.Column("local_group_chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("extra_info", new TableInfo.Column("extra_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // All six indexes from createAllTables are expected, both the composite ones and the two
        // single-column ones.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(6);
        _indicesMessage.add(new TableInfo.Index("idx_local_chat_user_id_store_id", false, Arrays.asList("local_chat_user_id", "store_id"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("idx_local_chat_user_id_create_time", false, Arrays.asList("local_chat_user_id", "create_time"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("idx_local_group_chat_id_store_id", false, Arrays.asList("local_group_chat_id", "store_id"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("idx_local_group_chat_id_create_time", false, Arrays.asList("local_group_chat_id", "create_time"), Arrays.asList("ASC", "ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_local_chat_user_id", false, Arrays.asList("local_chat_user_id"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_local_group_chat_id", false, Arrays.asList("local_group_chat_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.soltarex.chat.datacenter.database.entity.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // user has 16 columns; its key column is local_user_id.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(16);
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mute", new TableInfo.Column("mute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_block", new TableInfo.Column("is_block", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 agrees with PRIMARY KEY(local_user_id).
        _columnsUser.put("local_user_id", new TableInfo.Column("local_user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("group_role", new TableInfo.Column("group_role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("school_id", new TableInfo.Column("school_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("campus_id", new TableInfo.Column("campus_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_interact", new TableInfo.Column("is_interact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("follow_status", new TableInfo.Column("follow_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("inactive_days", new TableInfo.Column("inactive_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.soltarex.chat.datacenter.database.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Reached only when all five tables matched; the null message is unused for a valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "64bab4483e81b1b769ceb8b050f9c86d", "146b248ff1dbd92f5cc3974ddac2e62b");
    // Only the context, file name and callback are set; the open-helper factory taken from the
    // same configuration is used next.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Creating the helper does not open the file; creation, upgrade and onOpen happen on the first
    // getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the five tables the tracker watches, so queries observed through Room are re-run when
  // one of them is written. The empty shadow-table and view maps mean no FTS or view tables hang
  // off these names.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE TABLE names exactly; a table left out here would never
    // notify observers of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat","chat_set","group_chat","message","user");
  }

  // Deletes every row from the five tables in one transaction while keeping the schema and the
  // identity row. assertNotMainThread throws when called on the main thread, so this must run on a
  // background thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through RoomDatabase rather than on _db lets the invalidation
      // tracker see the deletes and notify observers when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat`");
      _db.execSQL("DELETE FROM `chat_set`");
      _db.execSQL("DELETE FROM `group_chat`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `user`");
      // If any DELETE throws, this is skipped and endTransaction rolls back all five deletes
      // together.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes succeeded or failed, so the transaction is always closed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an enclosing transaction is
      // still open on this connection; the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing, so
  // RoomDatabase can match them against the converters supplied when the database was built.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatsetDao.class, ChatsetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupChatDao.class, GroupChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: no auto-migration specs are required.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are defined, so moving an older file to version 4 depends on the migrations
  // or fallback settings in the configuration.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList over an empty array gives a fixed-size list; adding to it throws
    // UnsupportedOperationException.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked lazy creation: once the DAO exists, the first read returns it without locking.
  // Inside the lock the null test is repeated, so two threads racing past the first check still
  // build only one ChatDao_Impl. The lock is this database object, shared with the other four
  // accessors.
  @Override
  public ChatDao chatDataCacheDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  // Same double-checked pattern as chatDataCacheDao, building one ChatsetDao_Impl on first use.
  @Override
  public ChatsetDao chatSetDataCacheDao() {
    if (_chatsetDao != null) {
      return _chatsetDao;
    } else {
      synchronized(this) {
        if(_chatsetDao == null) {
          _chatsetDao = new ChatsetDao_Impl(this);
        }
        return _chatsetDao;
      }
    }
  }

  // Same double-checked pattern; the first caller builds the GroupChatDao_Impl and later callers
  // reuse it.
  @Override
  public GroupChatDao groupChatDao() {
    if (_groupChatDao != null) {
      return _groupChatDao;
    } else {
      synchronized(this) {
        if(_groupChatDao == null) {
          _groupChatDao = new GroupChatDao_Impl(this);
        }
        return _groupChatDao;
      }
    }
  }

  // Same double-checked pattern, creating the MessageDao_Impl at most once.
  @Override
  public MessageDao messageDataCacheDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Same double-checked pattern for UserDao_Impl; while one accessor holds the lock, first calls
  // to the others wait.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}

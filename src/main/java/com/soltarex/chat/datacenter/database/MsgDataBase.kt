/*
 * Defines the message database as an abstract storage-library database that exposes one DAO
 * accessor per table group. Its companion builds the schema steps MsgDBConfig registers. Each step
 * is a fresh XhsDbMigrations object carrying its from and to versions, and migrate() returns the
 * SQL statements for that step. Together the steps form a chain from version 1 to 4.
 */
package com.soltarex.chat.datacenter.database

import com.lorvodex.xhs.xhsstorage.XhsDatabase
import com.lorvodex.xhs.xhsstorage.XhsDbMigrations

abstract class MsgDataBase : XhsDatabase() {

    abstract fun messageDataCacheDao(): MessageDao
    abstract fun chatDataCacheDao(): com.soltarex.chat.datacenter.database.ChatDao
    abstract fun chatSetDataCacheDao(): ChatsetDao
    abstract fun groupChatDao(): GroupChatDao
    abstract fun userDao(): UserDao

    companion object {
        @JvmStatic
        fun migration1to2(): XhsDbMigrations {
            return object : XhsDbMigrations(1, 2) {
                override fun migrate(): Array<String> {
                    // Adds only the chat_set table, keyed by local_chatset_id; IF NOT EXISTS keeps
                    // the step from failing when the table is already there.
                    return arrayOf(
                        "CREATE TABLE IF NOT EXISTS `chat_set` (`chatset_id` TEXT NOT NULL, `type` TEXT NOT NULL, `last_message_content` TEXT NOT NULL, `last_message_id` TEXT NOT NULL, `unread_count` INTEGER NOT NULL, `name` TEXT NOT NULL, `local_chatset_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `link` TEXT NOT NULL, `last_activated_at` INTEGER NOT NULL, PRIMARY KEY(`local_chatset_id`))"
                    )
                }
            }
        }

        @JvmStatic
        fun migration2to3(): XhsDbMigrations {
            return object : XhsDbMigrations(2, 3) {
                override fun migrate(): Array<String> {
                    // Order matters: the message columns must be added before the indexes that
                    // name local_group_chat_id. SQLite requires a non-null default when adding a
                    // NOT NULL column, so existing rows get 0 or an empty string. The composite
                    // indexes pair local_group_chat_id with store_id and with create_time, which
                    // suits per-group lookups by store-id or time range.
                    return arrayOf(
                        "CREATE TABLE IF NOT EXISTS `group_chat` (`last_activated_at` INTEGER NOT NULL, `group_id` TEXT NOT NULL, `at_types` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `last_message_id` TEXT NOT NULL, `last_message_content` TEXT NOT NULL, `min_store_id` INTEGER NOT NULL, `max_store_id` INTEGER NOT NULL, `group_announcement` TEXT NOT NULL, `user_num` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `group_image` TEXT NOT NULL, `group_role` TEXT NOT NULL, `local_group_chat_id` TEXT NOT NULL, `read_store_id` INTEGER NOT NULL, `chat_status` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `is_mute` INTEGER NOT NULL, `last_updated_time_at` INTEGER NOT NULL, `draft` TEXT NOT NULL, `draft_time` INTEGER NOT NULL, `is_forbidden` INTEGER NOT NULL, `group_read_status` TEXT NOT NULL, PRIMARY KEY(`local_group_chat_id`))",
                        "CREATE INDEX IF NOT EXISTS `idx_group_chat_last_activated_at` ON `group_chat` (`last_activated_at`)",
                        "CREATE TABLE IF NOT EXISTS `user` (`user_id` TEXT NOT NULL, `userName` TEXT NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `is_friend` INTEGER NOT NULL, `mute` INTEGER NOT NULL, `is_block` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `local_user_id` TEXT NOT NULL, `group_role` TEXT NOT NULL, `school_id` TEXT NOT NULL, `campus_id` TEXT NOT NULL, `is_interact` INTEGER NOT NULL, `inactive_days` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `follow_status` TEXT NOT NULL, PRIMARY KEY(`local_user_id`))",
                        "ALTER TABLE `message` ADD COLUMN `is_group_chat` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE `message` ADD COLUMN `group_id` TEXT NOT NULL DEFAULT ''",
                        "ALTER TABLE `message` ADD COLUMN `local_group_chat_id` TEXT NOT NULL DEFAULT ''",
                        "ALTER TABLE `message` ADD COLUMN `extra_info` TEXT NOT NULL DEFAULT ''",
                        "CREATE INDEX IF NOT EXISTS `idx_local_group_chat_id_store_id` ON `message` (`local_group_chat_id`, `store_id`)",
                        "CREATE INDEX IF NOT EXISTS `idx_local_group_chat_id_create_time` ON `message` (`local_group_chat_id`, `create_time`)",
                        "CREATE INDEX IF NOT EXISTS `index_message_local_group_chat_id` ON `message` (`local_group_chat_id`)"
                    )
                }
            }
        }

        @JvmStatic
        fun migration3to4(): XhsDbMigrations {
            return object : XhsDbMigrations(3, 4) {
                override fun migrate(): Array<String> {
                    // Existing chat rows receive account_type 0 through the column default.
                    return arrayOf(
                        "ALTER TABLE `chat` ADD COLUMN `account_type` INTEGER NOT NULL DEFAULT 0"
                    )
                }
            }
        }
    }
}

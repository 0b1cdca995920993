/*
 * Room database at version 2 holding FileEntity rows, reached through fileDao, with the file name,
 * table name and a 1-to-2 migration in its companion.
 */
package com.soltarex.base.downloader.manager.database

import androidx.room.Database
import com.lorvodex.xhs.xhsstorage.XhsDatabase
import com.lorvodex.xhs.xhsstorage.XhsDbMigrations
import dao.FileDao

@Database(
    entities = [FileEntity::class],
    version = 2
)
abstract class FileDatabase : XhsDatabase() {
    abstract fun fileDao(): FileDao

    companion object {

        const val FILE_DATABASE_NAME = "file_download.db"
        const val FILE_ENTITY_TABLE_NAME = "file_entity"

        @JvmStatic
        fun migration_1_2(): XhsDbMigrations = object : XhsDbMigrations(1, 2) {
            // The new source column defaults to 0, so rows from version 1 read as source 0.
            override fun migrate() = arrayOf("ALTER TABLE $FILE_ENTITY_TABLE_NAME ADD COLUMN source INTEGER NOT NULL DEFAULT 0")
        }

    }
}

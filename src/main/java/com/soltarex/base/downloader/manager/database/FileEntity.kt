/*
 * Room entity storing one file's download record in the file_entity table, keyed by fileId. Only
 * fileId, downloadUrl and title lack defaults, so a row can be built from partial data. shareInfo
 * defaults to an empty JSON object, updateTime to the time the object is constructed, and
 * isCompleted marks whether the file is downloaded locally.
 */
package com.soltarex.base.downloader.manager.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

/**
 * The source column's declared default of 0 matches the ALTER TABLE in migration_1_2; changing one
 * without the other makes the migrated table differ from this declaration.
 */
@Entity(tableName = FileDatabase.FILE_ENTITY_TABLE_NAME)
data class FileEntity(
    @PrimaryKey
    @NotNull
    @ColumnInfo(name = "fileId")
    val fileId: String, // 文件 id
    @NotNull
    @ColumnInfo(name = "downloadUrl")
    val downloadUrl: String, // 下载地址
    @ColumnInfo(name = "previewUrl")
    val previewUrl: String = "", // 文件预览地址
    @NotNull
    @ColumnInfo(name = "title")
    val title: String, // 文件标题 or 名称
    @ColumnInfo(name = "publishTime")
    val publishTime: String = "", // 发布时间
    @ColumnInfo(name = "type")
    val type: String = "", // 文件类型
    @ColumnInfo(name = "size")
    val size: String = "", // 文件大小
    @ColumnInfo(name = "userName")
    val userName: String = "", // 用户昵称
    @ColumnInfo(name = "userAvatar")
    val userAvatar: String = "", // 用户头像
    @ColumnInfo(name = "collected", defaultValue = "0")
    val collected: Boolean = false, // 用户是否已收藏
    @ColumnInfo(name = "noteIllegalInfo")
    val noteIllegalInfo: String = "", // 笔记违规信息
    @ColumnInfo(name = "docIllegalInfo")
    val docIllegalInfo: String = "", // 文件违规信息
    @ColumnInfo(name = "shareInfo")
    val shareInfo: String = "{}", // 分享信息
    @NotNull
    @ColumnInfo(name = "updateTime")
    val updateTime: Long = System.currentTimeMillis(), // 更新时间
    @ColumnInfo(name = "isCompleted")
    val isCompleted: Boolean = false, // 是否已经下载到本地
    // 文件来源
    @ColumnInfo(name = "source", defaultValue = "0")
    val source: Int = 0
)

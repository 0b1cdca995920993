package com.soltarex.chat.datacenter.database.entity

/**
 * Stored as an Int, not a Boolean. Only 1 means read, and the default 0 means unread.
 */
data class GroupReadStatus(
    // 是否已读群公告 // 0 表示未读, 1 表示已读
    var isReadAnnouncement: Int = 0,
)

package com.soltarex.chat.datacenter.database.entity

import android.text.SpannableStringBuilder

import com.google.gson.Gson
import com.soltarex.chat.datacenter.model.StringDeque
import com.soltarex.entitys.chat.GroupChatInfoBean

/**
 * 会话实体对象
 */
class GroupChat : CommonChat() {

    //群id
    var groupId: String = ""

    //是否免打扰
    var isMute = false

    // @类型
    var atTypes : Int = 0

    //是否已屏蔽
    var isBlocked : Boolean = false

    //是否被禁言
    var isForbidden : Boolean = false

    //未读数量
    var unreadCount : Int = 0

    //最后一条消息id
    var lastMsgId : String = ""

    //最后一条消息内容
    var lastMsgContent : String = ""

    //会话最小的 storeId
    var minStoreId : Int = 0

    //会话最大的 storeId
    var maxStoreId : Int = 0

    //群公告
    var groupAnnouncement = ""

    // 群人数
    var userNum : Int = 0

    // 群名称
    var groupName : String = ""

    // 群头像
    var groupImage : String = ""

    // 用户在群里的角色
    var groupRole:String = ""

    //本地联系人id
    var localGroupChatId: String = ""

    //已读到的 storeId
    var readStoreId: Int = -1

    //会话草稿
    var draft: String = ""

    //当前会话状态的更新时间
    var lastUpdatedTimeAt: Long = 0

    var groupInfo: GroupChatInfoBean? = null

    //消息内容样式字符串
    var lastMsgContentSpannableString: SpannableStringBuilder? = null

    /**
     * 会话状态
     */
    var chatStatus = 0

    //草稿时间
    var draftTime: Long = 0

    //是否置顶
    var isTop = false

    // 群公告已读状态
    var groupReadStatus: String = ""

    /* groupReadStatus 的转化对象 */
    private val _groupReadStatus by lazy {
        // Parsed once, on first access. Assigning groupReadStatus directly afterwards does not
        // refresh this object. A null parse result falls back to the unread default.
        Gson().fromJson(groupReadStatus, GroupReadStatus::class.java) ?: GroupReadStatus()
    }

    /**
     * True only for the value 1. Any other number counts as unread.
     */
    val isAnnouncementRead
        get() = _groupReadStatus.isReadAnnouncement == 1

    /**
     * 最近消息的展示文本
     */
    var lastMessages = StringDeque(4)

    override fun getUnMuteUnreadCount(): Int {
        return if (!isMute) {
            unreadCount
        } else {
            0
        }
    }

    /**
     * groupInfo and lastMessages are assigned, not duplicated, so the copy shares those objects.
     * Its _groupReadStatus is parsed afresh from the copied string on first access. As in
     * Chat.deepCopy, the copy starts with no styled content.
     */
    fun deepCopy():GroupChat{
        val obj = GroupChat()
        obj.lastActivatedAt = lastActivatedAt
        obj.groupId = groupId
        obj.isMute = isMute
        obj.atTypes = atTypes
        obj.isBlocked = isBlocked
        obj.unreadCount = unreadCount
        obj.lastMsgId = lastMsgId
        obj.lastMsgContent = lastMsgContent
        obj.minStoreId = minStoreId
        obj.maxStoreId = maxStoreId
        obj.groupAnnouncement = groupAnnouncement
        obj.userNum = userNum
        obj.groupName = groupName
        obj.groupImage = groupImage
        obj.groupRole = groupRole
        obj.localGroupChatId = localGroupChatId
        obj.readStoreId = readStoreId
        obj.groupReadStatus = groupReadStatus
        obj.chatStatus = chatStatus
        obj.isTop = isTop
        obj.lastUpdatedTimeAt = lastUpdatedTimeAt
        obj.isForbidden = isForbidden
        obj.groupInfo = groupInfo
        obj.lastMessages = lastMessages
        obj.draft = draft
        obj.draftTime = draftTime
        return obj
    }

    /**
     * 设置群公告已读状态
     */
    fun setGroupReadStatus(
        isReadAnnouncement: Boolean = isAnnouncementRead,
    ) {
        // With no argument this keeps the current state and rewrites the string in canonical form.
        // For example, true gives {"isReadAnnouncement":1}.
        val newStatus = GroupReadStatus(
            isReadAnnouncement = if (isReadAnnouncement) 1 else 0
        )
        val statusString = Gson().toJson(newStatus) ?: ""
        groupReadStatus = statusString
        // Needed because the lazy value never re-reads groupReadStatus. Without this line,
        // isAnnouncementRead would keep the old state.
        _groupReadStatus.isReadAnnouncement = newStatus.isReadAnnouncement
    }
}

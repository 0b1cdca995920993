package com.soltarex.chat.datacenter.database.entity

import android.text.SpannableStringBuilder

import com.soltarex.chat.datacenter.model.StringDeque

/**
 * 会话实体对象
 */
class Chat : CommonChat() {

    var chatId: String = ""

    //最后一条消息内容
    var lastMsgContent: String = ""

    //最后一条消息id
    var lastMsgId: String = ""

    //未读数量
    var unreadCount: Int = 0

    //联系人类型
    var type: String = ""

    /**
     * 联系人昵称|备注
     */
    var nickname = ""

    /**
     * 用户名
     */
    var userName = ""

    //联系人头像
    var avatar: String = ""

    //是否免打扰
    var mute = false

    //本地联系人id
    var localChatUserId: String = ""

    //是否为陌生人
    var isStranger = false

    //是否已屏蔽
    var isBlocked = false

    //会话最小的 storeId
    var minStoreId: Int = 1

    //会话最大的 storeId
    var maxStoreId: Int = 0

    //已读到的 storeId
    var readStoreId: Int = -1

    //会话状态
    var chatStatus: Int = 0

    //会话草稿
    var draft: String = ""

    //草稿时间
    var draftTime: Long = 0

    //会话时间
    var timeStr = ""

    //是否置顶
    var isTop: Boolean = false

    //引用数据
    var quoteDraft = ""

    /**
     * 引用数据id
     */
    var quoteDraftId: String = ""

    //当前会话状态的更新时间
    var lastUpdatedTimeAt: Long = 0

    //联系人之间的 关注状态
    var followStatus: String? = null

    //最近消息的展示文本
    var lastMessages = StringDeque(4)

    //消息内容的样式字符串
    var lastMsgContentSpannableString: SpannableStringBuilder? = null

    /**
     * 账号类型
     */
    var accountType = 0

    /**
     * A blocked chat counts as muted even when mute is false, so blocking alone hides its unread
     * count.
     */
    val isMuted: Boolean
        get() = mute || isBlocked

    val isPet: Boolean
        get() = accountType == 2

    /**
     * Every field but lastMsgContentSpannableString is carried over, so the copy starts with no
     * styled content. lastMessages is assigned, not duplicated, so both objects share one
     * StringDeque.
     */
    fun deepCopy(): Chat {
        val obj = Chat()
        obj.lastActivatedAt = lastActivatedAt
        obj.chatId = chatId
        obj.lastMsgContent = lastMsgContent
        obj.lastMsgId = lastMsgId
        obj.unreadCount = unreadCount
        obj.nickname = nickname
        obj.userName = userName
        obj.avatar = avatar
        obj.mute = mute
        obj.localChatUserId = localChatUserId
        obj.isStranger = isStranger
        obj.isBlocked = isBlocked
        obj.minStoreId = minStoreId
        obj.maxStoreId = maxStoreId
        obj.readStoreId = readStoreId
        obj.chatStatus = chatStatus
        obj.draft = draft
        obj.draftTime = draftTime
        obj.timeStr = timeStr
        obj.isTop = isTop
        obj.quoteDraft = quoteDraft
        obj.quoteDraftId = quoteDraftId
        obj.lastUpdatedTimeAt = lastUpdatedTimeAt
        obj.followStatus = followStatus
        obj.lastMessages = lastMessages
        obj.type = type
        obj.accountType = accountType
        return obj
    }

    /**
     * Returns 0 whenever the chat is muted or blocked. For example, unreadCount 5 with isBlocked
     * true gives 0.
     */
    override fun getUnMuteUnreadCount(): Int {
        return if (!isMuted) {
            unreadCount
        } else {
            0
        }
    }

    /**
     * Only clears mute. isBlocked is left alone, so a blocked chat still reports isMuted true
     * after this call.
     */
    fun updateFriendWithUnMute() {
        mute = false
    }
}

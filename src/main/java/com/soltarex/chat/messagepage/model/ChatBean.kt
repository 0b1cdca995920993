/*
 * Server record of a one-to-one chat, filled by Gson through the serialized names. toChat merges
 * it into a stored Chat and returns that same object. Server text, names and avatars replace
 * stored ones only when newer or non-empty, and null info leaves the stored flags as they are.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName
import com.soltarex.chat.datacenter.database.entity.Chat
import app.chat.display.MsgParser

class ChatBean {
    @SerializedName("user_id")
    val userId: String = ""

    @SerializedName("chat_user_id")
    val chatUserId: String = ""

    @SerializedName("last_msg_time")
    var lastMsgTime: Long = 0
        /**
         * The private setter does not stop Gson, which writes fields by reflection.
         */
        private set

    @SerializedName("last_msg_content")
    val lastMsgContent: String = ""

    @SerializedName("max_store_id")
    var maxStoreId = 0

    @SerializedName("start_store_id")
    var startStoreId = 0

    @SerializedName("chat_status")
    var chatStatus = 0

    @SerializedName("last_msg")
    val messages: List<LastMsgContent> = emptyList()

    val info: ChatInfo? = null

    /**
     * 刷新Chat状态
     */
    fun toChat(originChat: Chat): Chat {
        // Only the first messages entry counts: time 100 against stored 90 with non-empty msg
        // replaces the preview, and time 80 keeps the old one.
        val lastMsg = this.messages.firstOrNull()
        val lastMsgTime = lastMsg?.time ?: 0L
        val useLastMsg =
            lastMsgTime >= originChat.lastUpdatedTimeAt && !this.messages.firstOrNull()?.msg.isNullOrEmpty()

        originChat.chatId = this.chatUserId
        // The local key joins chat user id and user id with "@", so "b" and "a" give "b@a".
        originChat.localChatUserId = this.chatUserId + "@" + this.userId
        originChat.lastMsgContent = if (useLastMsg) {
            this.messages.firstOrNull()?.msg ?: ""
        } else {
            originChat.lastMsgContent
        }
        originChat.minStoreId = this.startStoreId
        originChat.maxStoreId = this.maxStoreId
        // The larger of server and stored time is picked before normalizing, so a server time that
        // is older than the stored one is never used.
        originChat.lastActivatedAt = MsgParser.normalizeTimestamp(
            if (this.lastMsgTime > originChat.lastActivatedAt)
                this.lastMsgTime
            else
                originChat.lastActivatedAt
        )
        // Setting the update time here makes the next toChat compare the first message against
        // this value.
        originChat.lastUpdatedTimeAt = originChat.lastActivatedAt
        originChat.isTop = this.info?.isTop ?: originChat.isTop
        originChat.nickname = if (this.info?.nickname.isNullOrEmpty())
            originChat.nickname
        else
            this.info?.nickname ?: ""

        originChat.avatar = if (this.info?.avatar.isNullOrEmpty())
            originChat.avatar
        else
            this.info?.avatar ?: ""


        originChat.isBlocked = this.info?.isBlocked ?: originChat.isBlocked

        originChat.mute = this.info?.isMuted ?: originChat.mute

        originChat.accountType = info?.accountType ?: originChat.accountType

        // type is always overwritten: "official" only if info says so, and "" when info is null.
        originChat.type = if (this.info?.isOfficial == true) "official" else ""

        return originChat
    }
}

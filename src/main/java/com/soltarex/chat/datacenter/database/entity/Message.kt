/*
 * A mutable chat message record holding ids, content, send status and a map of extra data. Copies
 * get their own extra map, sorting puts newer messages first by storeId or createTime, and
 * pushStatus decides whether a message counts as sending or sent.
 */
package com.soltarex.chat.datacenter.database.entity

class Message : Cloneable, Comparable<Message> {
    var storeId: Int = 0
    var createTime: Long = 0
    var contentType: Int = 0
    var subType: String = ""
    var senderId: String = ""
    var receiverId: String = ""
    var chatId: String = ""
    var content: String = ""
    var hasRead: Boolean = false
    var localChatUserId: String = ""
    var localMsgId: String = ""
    /**
     * Starts at -1, which isSending treats as still in flight.
     */
    var pushStatus: Int = -1
    var msgType: Long = 0
    var uuid: String = ""
    var msgId: String = ""
    var maxStoreId: Int = 0
    var isGroupChat: Boolean = false
    var command: String = ""
    var refId: String = ""
    var refContent: String = ""
    var messageOperationStatus: Int = -1
    var isFrontChain: Boolean = true
    var groupId: String = ""
    var localGroupChatId: String = ""
    var extraInfo: HashMap<String, MsgExtra> = hashMapOf()

    /**
     * 返回该对象的浅拷贝, extraInfo 复制为新的 HashMap
     */
    public override fun clone(): Message {
        val message = super.clone() as Message
        // super.clone copies field references only, so extraInfo is replaced by a copy of the map;
        // the MsgExtra values inside it remain shared with the source message.
        message.extraInfo = extraInfo.clone() as HashMap<String, MsgExtra>
        return message
    }

    /**
     * 根据 storeId 和 createTime 比较该消息和另一消息的大小,
     * 两者 storeId 均 > 0 且不相等时按 storeId 比较, 否则按 createTime 比较
     */
    override fun compareTo(other: Message): Int {
        val otherStoreId = other.storeId
        // Both storeIds must be positive and different to be used. For example, this 5 and other 9
        // returns 4, so the higher storeId sorts first.
        if (otherStoreId > 0 && storeId > 0 && otherStoreId != storeId) {
            return otherStoreId - storeId
        }
        // The fallback when either storeId is 0 or both are equal, again descending, so a larger
        // createTime sorts first.
        return other.createTime.compareTo(createTime)
    }

    /**
     * 该消息是否在发送中
     */
    fun isSending(): Boolean {
        // Codes from 11000 through 11100 inclusive also count as sending.
        return pushStatus == -1
            || pushStatus in 11000..11100
    }

    /**
     * 该消息是否已发送成功
     */
    fun isSent(): Boolean {
        return pushStatus == 0
            || pushStatus == 2001
    }

    override fun toString(): String {
        return "Message(" +
            "uuid='$uuid', " +
            "msgId='$msgId', " +
            "storeId='$storeId', " +
            "createTime=$createTime, " +
            "contentType=$contentType, " +
            "subType='$subType', " +
            "senderId='$senderId', " +
            "receiverId='$receiverId', " +
            "chatId='$chatId', " +
            "content='$content', " +
            "hasRead=$hasRead, " +
            "localChatUserId='$localChatUserId', " +
            "localMsgId='$localMsgId', " +
            "pushStatus=$pushStatus, " +
            "isGroupChat=$isGroupChat, " +
            "groupId=$groupId, " +
            "localGroupChatId=$localGroupChatId" +
            ")"
    }
}

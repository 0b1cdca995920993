package com.soltarex.chat.datacenter.database.entity

/**
 * 集合实体对象
 */
class ChatSet : CommonChat() {

    //集合id
    var chatSetId: String = ""

    //集合类型
    var type: String = ""

    //最后一条消息内容
    var lastMsgContent: String = ""

    //最后一条消息id
    var lastMsgId: String = ""

    //未读数量
    var unreadCount = 0

    //集合名称
    var name: String = ""

    //本地集合id
    var localChatSetId: String = ""

    //集合昵称
    var nickname = ""

    //联系人头像
    var avatar = ""

    var link: String = ""

    /**
     * Builds a new object field by field instead of calling super.clone(), so it never throws
     * CloneNotSupportedException. It also carries over lastActivatedAt from CommonChat.
     */
    public override fun clone(): ChatSet {
        val obj = ChatSet()
        obj.chatSetId = chatSetId
        obj.type = type
        obj.lastMsgContent = lastMsgContent
        obj.lastMsgId = lastMsgId
        obj.unreadCount = unreadCount
        obj.name = name
        obj.localChatSetId = localChatSetId
        obj.nickname = nickname
        obj.avatar = avatar
        obj.lastActivatedAt = lastActivatedAt
        obj.link = link
        return obj
    }
}

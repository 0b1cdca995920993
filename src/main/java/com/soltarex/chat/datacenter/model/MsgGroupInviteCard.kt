/*
 * Holds group invite card fields as mutable, defaulted properties, so a no-argument instance has
 * empty strings and zeros.
 */
package com.soltarex.chat.datacenter.model

data class MsgGroupInviteCard(
        var type: String = "",
        var groupId: String = "",
        var groupAvatar: String = "",
        var groupName: String = "",
        var groupNum: Int = 0,
        var joinButtonStatus: Long = 0,
        var senderId:String = "",
        var senderName:String = ""
)

/*
 * Command payload made of a type string and info text, with a mapping from the type to
 * CommandMessage.CommandType.
 */
package com.soltarex.chat.datacenter.model

import app.event.CommandMessage

data class ChatCommandBean(
    var type: String = "",
    var info: String = ""
) {

    /**
     * Only TYPE_AT_ME maps to a specific type; any other value, including the group types and
     * empty text, gives CommandType_Default.
     */
    fun getCommandType(): CommandMessage.CommandType {
        return when (type) {
            TYPE_AT_ME -> CommandMessage.CommandType.AtMe
            else -> CommandMessage.CommandType.CommandType_Default
        }
    }

    companion object {
        const val TYPE_AT_ME = "AtMe"
        const val TYPE_GROUP_APPLY_PASS = "GroupApplyPass"
        const val TYPE_GROUP_APPLY = "GroupApply"
        const val TYPE_GROUP_ANNOUNCE = "GroupAnnouncement"
    }

}

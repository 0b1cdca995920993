/*
 * Groups updated message extras, in nested maps, for one chat identified by chat type and id.
 */
package com.soltarex.chat.datacenter.message

import com.soltarex.chat.datacenter.database.entity.MsgExtra

data class MsgExtraUpdateBean(
    val chatType: Int,
    val chatId: String,
    val extraMap: Map<String, HashMap<String, MsgExtra>>,
)

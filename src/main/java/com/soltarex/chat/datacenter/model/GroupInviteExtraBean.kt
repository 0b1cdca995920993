/*
 * MsgExtra subtype that carries group name, avatar, number and status, defaulting to empty or
 * zero.
 */
package com.soltarex.chat.datacenter.model

import com.soltarex.chat.datacenter.database.entity.MsgExtra

data class GroupInviteExtraBean(
    var groupName: String = "",
    var groupAvatar: String = "",
    var groupNum: Int = 0,
    var status: Int = 0,
) : MsgExtra("")

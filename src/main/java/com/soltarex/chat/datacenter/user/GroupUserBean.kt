/*
 * Gson wrapper for a single-member response whose group_member object may be absent, which leaves
 * chatUser null.
 */
package com.soltarex.chat.datacenter.user

import com.google.gson.annotations.SerializedName

data class GroupUserBean(
    @SerializedName("group_member")
    var chatUser: GroupChatUserInfo? = null
)

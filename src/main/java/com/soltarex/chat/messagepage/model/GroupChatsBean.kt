/*
 * Gson-mapped page of group chats with a total and next cursor.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName

class GroupChatsBean {
    var total: Int = 0

    @SerializedName("next_ts")
    val nextTS: Long = -1L

    var chats: ArrayList<GroupChatBean> = ArrayList()
}

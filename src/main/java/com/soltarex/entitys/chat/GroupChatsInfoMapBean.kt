/*
 * Maps each key under "chat_user_id2_info" to group info; defaults empty.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class GroupChatsInfoMapBean(
    @SerializedName(value = "chat_user_id2_info")
    var infos: Map<String, GroupChatInfoBean> = mapOf()
)

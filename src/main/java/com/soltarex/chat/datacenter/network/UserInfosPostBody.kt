/*
 * Request body for loadChatsInfo, with Gson writing the ids under chat_user_ids.
 */
package com.soltarex.chat.datacenter.network

import com.google.gson.annotations.SerializedName

data class UserInfosPostBody(
    @SerializedName("chat_user_ids")
    val userIds: List<String> = emptyList()
)

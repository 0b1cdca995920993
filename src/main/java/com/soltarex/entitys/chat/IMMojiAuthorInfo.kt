/*
 * Holds an author's userId, nickname and avatar from same-named JSON keys; absent keys leave empty
 * strings.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class IMMojiAuthorInfo(
    @SerializedName("userId")
    var userId: String = "",

    @SerializedName("nickname")
    var nickname: String = "",

    @SerializedName("avatar")
    var avatar: String = ""
)

/*
 * Gson result holding user_list entries in a mutable ArrayList, plus the display_more flag.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class RecentIntimacyListResult(
    @SerializedName("user_list")
    var recentIntimacyChat: ArrayList<IntimacyChatBean> = ArrayList(),
    @SerializedName("display_more")
    val displayMore: Boolean = false
)

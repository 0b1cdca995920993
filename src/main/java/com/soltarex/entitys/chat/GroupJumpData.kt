/*
 * Gson-mapped wrapper holding optional group jump info.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class GroupJumpData(
    @SerializedName("group_jump_mid_info")
    val jumpInfo: GroupJumpMidInfo? = null
)

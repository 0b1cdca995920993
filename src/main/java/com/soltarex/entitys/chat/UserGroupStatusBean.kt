/*
 * Holds a group-status response and turns its raw status code into a UserGroupStatus case.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class UserGroupStatusBean(
    // 用户的群成员的状态
    @SerializedName("status") private val groupStatus: Int? = -1,
    // 当可以进群时， 群基本信息
    @SerializedName("group_info") val groupInfo: GroupChatInfoBean? = null
) {

    fun hasValidGroupInfo() : Boolean {
        return groupInfo != null
    }

    fun getStatus(): UserGroupStatus {
        // A null status is read as -1, which fromValue maps to Unknown.
        return UserGroupStatus.fromValue( groupStatus ?: -1 )
    }
}

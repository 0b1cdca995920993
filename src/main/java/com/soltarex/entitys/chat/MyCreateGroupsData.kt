/*
 * Gson target wrapping the group_info_list array, defaulting to an empty list.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class MyCreateGroupsData(
    @SerializedName("group_info_list")
    val groupInfoList: List<GroupInfo> = emptyList()
)

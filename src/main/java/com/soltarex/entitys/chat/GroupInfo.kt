package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

//群聊信息包括聊天室
data class GroupInfo(
    //聊天室id
    @SerializedName("group_id")
    val groupId: String,

    //聊天室名称
    @SerializedName("group_name")
    val groupName: String,

    //聊天室头像
    @SerializedName("avatar")
    val groupAvatar: String,

    //聊天室公告
    @SerializedName("announcement")
    val groupAnnouncement: String,

    //聊天室状态
    @SerializedName("status")
    val groupStatus: Int,
    //聚合学校
    //聚合学校id
    @SerializedName("school_id")
    val schoolId: String,
    //聚合校区id
    @SerializedName("campus_id")
    val campusId: String,

    //群聊房主的信息
    @SerializedName("master_info")
    val masterInfo: GroupMasterInfoBean? = null,

    //群聊的人数 和上限
    @SerializedName("user_num")
    val groupUserNum: Int,
    @SerializedName("user_num_limit")
    val groupUserNumLimit: Int,
)

package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

/**
 * 群主信息bean
 * @property userId String 群主用户 ID
 * @property nickname String 昵称
 * @property remark String 备注
 * @property avatar String 头像
 * @property gender Int 性别
 * @property verificationStatus Int 认证状态
 * @property schoolId String 学校 ID
 * @property campusId String 校区 ID
 * @property schoolName String 学校名称
 * @property role Int 角色状态
 * @property isInGroup Int 是否在群状态
 * @property collegeName String 学院名称
 * @property majorName String 专业名称
 * @property degreeAndGrade String 学位和年级
 * @property personalTag  Map<String, String> 个性标签，键值对形式
 * @property mute Int 禁言状态
 */
data class GroupMasterInfoBean(
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("nickname")
    val nickname: String,

    @SerializedName("remark")
    val remark: String,

    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("gender")
    val gender: Int,

    @SerializedName("verification_status")
    val verificationStatus: Int,

    @SerializedName("school_id")
    val schoolId: String,

    @SerializedName("campus_id")
    val campusId: String,

    @SerializedName("school_name")
    val schoolName: String,

    @SerializedName("college_name")
    val collegeName: String,

    @SerializedName("major_name")
    val majorName: String,

    @SerializedName("degree_and_grade")
    val degreeAndGrade: String,

    @SerializedName("personal_tag")
    val personalTag: Map<String, String>,

    @SerializedName("role")
    val role: Int,

    @SerializedName("is_in_group")
    val isInGroup: Int,

    @SerializedName("first_letter")
    val firstLetter: String = "",

    @SerializedName("mute")
    val mute: Int
)

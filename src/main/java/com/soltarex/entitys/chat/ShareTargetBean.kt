package com.soltarex.entitys.chat

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * @param id 好友的id或群id
 * @param targetName 好友的昵称或群的名称
 * @param image 好友头像或群头像
 * @param followStatus 该字段返回这个好友是否被自己已经关注( N:没关注；Y：已关注；F：我也关注了他)
 * @param officialVerifyType 官方认证类型（用户专属）（-1无、0个人、1企业、2组织）
 * @param groupUserNum 群人数（群组专属）
 * @param type 分享类型(1-用户；2-群；3-更多)
 * @param lastActivatedAt 最后会话时间（用户和群通用）
 * @param source “群成员”的“关联群ID、关联名称、标签”  (群成员专属)
 * @param onlineStatus 专用排序类型 1-在线,2-10分钟内，3-1小时内，4-6小时内（用户通用）
 */
@Parcelize
@Keep
data class ShareTargetBean(
    @SerializedName(value = "id", alternate = ["userId"]) var id: String = "",
    @SerializedName(value = "targetName", alternate = ["nickName"]) var targetName: String = "",
    @SerializedName(value = "image", alternate = ["avatar"]) var image: String = "",
    var followStatus: String = "",
    var officialVerifyType: Int = 0,
    @SerializedName(value = "groupUserNum", alternate = ["groupMembersCount"]) var groupUserNum: Int = 0,
    @SerializedName(value = "type", alternate = ["shareType"]) var type: Int = 0,
    var lastActivatedAt: Long = 0,
    var source: String = "",
    var onlineStatus: Int = 0,
    var shareSource: ShareSource = ShareSource.SHARE_PANEL
) : Parcelable {
    /**
     * The type value decides which fields apply: officialVerifyType only for users, groupUserNum
     * only for groups.
     */
    companion object {
        //用户
        const val TYPE_USER = 1
        //群
        const val TYPE_GROUP = 2
        //更多
        const val TYPE_MORE = 3

        //上下线状态1-在线,2-10分钟内，3-1小时内，4-6小时内，5-当天内，6-昨天，7-20分钟内，8-30分
        const val ON_LINE = 1
        /**
         * These codes do not follow elapsed time: 7 (20 minutes) and 8 (30 minutes) fall between 2
         * and 3, so sorting by the raw value puts them out of time order.
         */
        const val ON_LINE_IN_10MIN = 2
        const val ON_LINE_IN_1HOUR = 3
        const val ON_LINE_IN_6HOUR = 4
        const val ON_LINE_IN_TODAY = 5
        const val ON_LINE_IN_YESTERDAY = 6
        const val ON_LINE_IN_20MIN = 7
        const val ON_LINE_IN_30MIN = 8
    }

    /**
     * Only code 1 counts as online. The default 0 and every recency code from 2 to 8 give false.
     */
    val isOnline: Boolean
        get() = onlineStatus == ON_LINE


}

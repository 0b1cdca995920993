/*
 * Maps a numeric group-membership status code to one of seven singleton cases, each carrying its
 * code and a display label.
 */
package com.soltarex.entitys.chat

/**
 * 用户的群成员状态
 *
 * @param value 返回的数值
 * @param desc 显示名称
 */
// 用户的群成员状态
sealed class UserGroupStatus(
    val value: Int,
    val desc: String,
) {
    companion object {
        /**
         * Codes 1 to 6 pick their matching case; any other code, such as 0 or -1, falls back to
         * Unknown, so the lookup never throws.
         */
        fun fromValue(value: Int): UserGroupStatus {
            return when (value) {
                1 -> Joined
                2 -> Applying
                3 -> GroupFull
                4 -> GroupRejected
                5 -> UserNotVerified
                6 -> UserNotInGroup
                else -> Unknown
            }
        }
    }

    // 已加入
    data object Joined : UserGroupStatus(1, "已加入")

    // 已申请
    data object Applying : UserGroupStatus(2, "已申请")

    // 已满员
    data object GroupFull : UserGroupStatus(3, "已满员")

    // 已解散
    data object GroupRejected : UserGroupStatus(4, "已解散")

    // 未认证
    data object UserNotVerified : UserGroupStatus(5, "未认证")

    // 不在群内
    data object UserNotInGroup : UserGroupStatus(6, "不在群内")

    // 未知
    data object Unknown : UserGroupStatus(-1, "未知")
}

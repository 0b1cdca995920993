/*
 * A group member's identity, profile and per-chat flags such as top, block and mute. Comparison
 * uses only groupRole through UserCompare, so sorting puts masters first, normal members next and
 * unknown roles last.
 */
package com.soltarex.chat.datacenter.database.entity

/**
 * 与群成员相关, 包含当前用户在当前组织的群身份以及other的属性
 */
class User : Comparable<User> {
    var userId: String = ""
    var schoolId: String = ""
    var campusId: String = ""
    var localUserId: String = ""
    /**
     * 群成员中
     * 角色 normal or master
     */
    var groupRole: String = ""
    var followStatus: String = ""
    var enable: Boolean = true

    var userName: String = ""
    var nickname: String = ""
    var avatar: String = ""

    /**
     * 是否置顶
     */
    var isTop: Boolean = false
    /**
     * 是否屏蔽
     */
    var isBlock: Boolean = false
    /**
     * 是否免打扰
     */
    var isMute: Boolean = false
    /**
     * 是否好友
     */
    var isFriend: Boolean = false
    /**
     * 是否互动过
     */
    var isInteract: Boolean = false
    /**
     * 消息不活跃天数
     */
    var inactiveDays: Int = 0

    override fun compareTo(other: User): Int {
        val otherWidget = UserCompare.getUserWidgetByRole(other.groupRole)
        val meWidget = UserCompare.getUserWidgetByRole(groupRole)
        // This is the other's weight minus this one's, so this master (2) against another normal
        // (1) gives -1 and this sorts first.
        return otherWidget - meWidget
    }

}

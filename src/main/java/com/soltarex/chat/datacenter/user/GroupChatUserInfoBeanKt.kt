/*
 * Converts a server member record into a database User and builds the composite local id that
 * GroupUserCache queries by. For example, userId u1, group g9 and account a3 give u1#g9@a3.
 */
@file:JvmName("GroupChatUserInfoBeanKt")

package com.soltarex.chat.datacenter.user

import com.soltarex.chat.datacenter.database.entity.User

fun GroupChatUserInfo.convertToDBUser(accountId: String, groupId: String): User {
    val user = User()
    user.localUserId = "${this.userId}#$groupId@$accountId"
    user.userId = this.userId
    user.nickname = this.nickname
    user.userName = this.remark
    user.avatar = this.avatar
    user.groupRole = GroupRole.convertRole(this.role)
    user.enable = this.enabled
    return user
}

/*
 * Declares the storage operations for user rows, both contacts and group members. These cover
 * inserts and replacements, flag updates by local user id, and group-role queries. Only getAllUser
 * returns observable LiveData. In getGroupOtherUsersByLocalId, the default selfId is evaluated
 * through AccountUtils on every call that omits it.
 */
package com.soltarex.chat.datacenter.database

import androidx.lifecycle.LiveData
import app.account.AccountUtils
import com.soltarex.chat.datacenter.database.entity.User

interface UserDao {
    fun insert(user: User)

    fun insertUsers(users: List<User>)

    fun update(user: User)

    fun getAllUser(): LiveData<List<User>>

    fun getGroupUserWithGroupRole(localGroupId: String, roleList: List<String>): List<User>

    /**
     * The return type is non-null, so an implementation must produce a User for any id it is
     * given.
     */
    fun getUserById(userId: String): User

    fun delete(user: User)

    fun deleteUsers(users: List<User>)

    fun insertOrReplaceUsers(users: List<User>)

    fun updateUsers(users: List<User>)

    fun updateUserBlock(isBlocked: Boolean, localUsrId: String)

    fun updateUserTop(isTop: Boolean, localUsrId: String)

    fun updateUserMuted(isMuted: Boolean, localUsrId: String)

    fun updateUserRelation(localUserId: String, isFriend: Boolean, followStatus: String)

    fun updateGroupUserRole(groupRole: String, localUsrId: String)

    /**
     * Applies one role to every local id in the list, so an empty list changes nothing.
     */
    fun updateGroupUserListRole(groupRole: String, localUsrIdList: List<String>)

    fun updateGroupNickName(localUserId: String, nickName: String)

    fun updateGroupRole(localUserId: String, groupRole: String)

    fun getGroupUserAvatarsByLocalId(localUserId: String): List<String?>?

    fun getGroupUsersByLocalId(localUserId: String): List<User>?

    fun getGroupAdminsByLocalId(localUserId: String, role: String = "admin"): List<User?>?

    fun getAllGroupUsersByLocalId(localUserId: String): List<User>?

    fun getGroupChatMember(groupId: String, roleList: List<String>): List<User?>?

    fun getGroupOtherUsersByLocalId(localUserId: String?, selfId: String = AccountUtils.getUserId()): List<User?>?

}

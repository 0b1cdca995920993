package com.soltarex.chat.datacenter.user

import com.soltarex.chat.datacenter.database.UserDao
import com.soltarex.chat.datacenter.database.entity.User
import com.uber.autodispose.ScopeProvider

/**
 * 有关群成员的数据操作接口
 */
interface IGroupUserData {
    /**
     * 自身的数据初始化
     * @param userId 当前用户的userId
     * @param userDao 数据库访问对象
     */
    fun init(userId: String, userDao: UserDao?) {}

    /**
     * 释放资源
     */
    fun release() {}

    /**
     * 查询群成员
     * @return 群成员列表
     */
    fun getGroupUsers(groupId: String): List<User> = listOf()

    /**
     * 更新用户群角色
     */
    fun updateGroupUserRole(groupId: String, userId: String, newRole: String) {}

    /**
     * 更新多个用户群角色
     */
    fun updateGroupUsersRole(groupId: String, userIds: List<String>, newRole: String) {}

    /**
     * 更新用户群昵称
     */
    fun updateGroupNickName(groupId: String, userId: String, nickName: String) {}

    /**
     * 同步指定群成员的信息
     * @param onResult 成功回调
     * @param onError 失败回调
     */
    fun syncGroupChatUser(
        groupId: String,
        userId: String,
        onResult: (List<User>) -> Unit = {},
        onError: () -> Unit = {},
    ) {}

    /**
     * 同步群成员
     * @param page       当前页码
     * @param groupId    指定群id
     * @param limit      每页数量，默认100
     * @param scope      作用域，默认不绑定生命周期
     * @param timeoutMillis 超时时间
     * @param onResult   同步结果
     */
    fun syncGroupUsers(
        page: Int,
        groupId: String,
        limit: Int = GroupUserRepository.LIMIT,
        scope: ScopeProvider = ScopeProvider.UNBOUND,
        timeoutMillis: Long,
        onResult: ((GroupChatUserInfoBean, isDone: Boolean) -> Unit)? = null,
    ) {}

    /**
     * 获取指定用户群信息
     * @param groupId 查询的群的ID
     * @param userId 要查询的用户的ID
     * @return User对象或null
     */
    fun getUser(groupId: String, userId: String): User? = null

    /**
     * 初始化群聊天用户缓存
     */
    fun initUserCache(groupId: String) {}

    /**
     * 更新数据到内存缓存
     */
    fun update(groupId: String, user: User) {}

    /**
     * 更新用户数据到内存缓存
     * @param groupId 更新的群的ID
     * @param users 要更新的用户的User对象
     */
    fun updateUsers(groupId: String, users: List<User>) {}

    /**
     * 插入数据到内存缓存
     */
    fun insert(groupId: String, user: User) {}

    /**
     * 插入数据到内存缓存
     * @param groupId 插入的群的ID
     * @param users 要插入的用户的User对象
     */
    fun insertUsers(groupId: String, users: List<User>) {}

    /**
     * 删除内存缓存中的群聊天用户
     */
    fun delete(groupId: String, user: User) {}
}

/*
 * Keeps group member data for the current account, with an in-memory GroupUserCache as the store
 * for reads and edits and a GroupUserRepository for network loads. The repository is built over
 * the same cache instance, so users it fetches become visible to getUser and getGroupUsers. init
 * must run first: it records the account id and gives the cache its user id and DAO. release hands
 * cleanup to the cache, and most other members delegate straight to it.
 */
package com.soltarex.chat.datacenter.user

import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.UserDao
import com.soltarex.chat.datacenter.database.entity.User
import com.uber.autodispose.ScopeProvider

/**
 * 群聊用户信息数据层实现类
 */
class GroupUserDataImpl(taskQueue: TaskQueue) : IGroupUserData {

    /**
     * 内存缓存用户数据
     */
    internal val userCache: GroupUserCache by lazy { GroupUserCache(taskQueue) }

    /**
     * Creating the repository forces the lazy cache to be created too, so both always share one
     * cache.
     */
    internal val userRepo: GroupUserRepository by lazy { GroupUserRepository(userCache) }

    /**
     * 当前账号的userId
     */
    @Volatile
    private var accountId = ""

    /**
     * Must run before syncGroupUsers, because that method's callback reads accountId when it
     * converts fetched users.
     */
    override fun init(userId: String, userDao: UserDao?) {
        accountId = userId
        userCache.init(userId, userDao)
    }

    override fun release() {
        userCache.release()
    }

    override fun getGroupUsers(groupId: String): List<User> {
        return userCache.getGroupUsers(groupId)
    }

    /**
     * A cache hit answers at once on the caller's thread with a one-element list. A miss answers
     * later, from the repository's main-thread subscription. For example, groupId "g1" with userId
     * "" goes straight to onError, with no cache or network lookup.
     */
    override fun syncGroupChatUser(
        groupId: String,
        userId: String,
        onResult: (List<User>) -> Unit,
        onError: () -> Unit,
    ) {
        // 先查缓存，缓存中没有再从网络加载；参数为空时直接回调失败
        if (userId.isNotEmpty() && groupId.isNotEmpty()) {
            userCache.getUser(groupId, userId)?.let {
                onResult.invoke(java.util.Collections.singletonList(it))
            } ?: userRepo.loadGroupUsersInfo(groupId, userId, onResult, onError)
        } else onError.invoke()
    }

    override fun syncGroupUsers(
        page: Int,
        groupId: String,
        limit: Int,
        scope: ScopeProvider,
        timeoutMillis: Long,
        onResult: ((GroupChatUserInfoBean, Boolean)-> Unit)?
    ) {
        // Users from every callback batch build up here. They are written to the cache only once a
        // batch reports done, and the repository always reports done on its single response.
        val dbUsers = ArrayList<User>()
        // The caller's onResult gets the raw bean before conversion, so it runs even if conversion
        // fails afterwards.
        userRepo.syncGroupUsersByPagination(groupId, scope){ info, done ->
            onResult?.invoke(info, done)
            // Each member is tagged with the current account and group when it becomes a database
            // User.
            dbUsers.addAll(info.userInfos.map { it.convertToDBUser(accountId, groupId) })
            if (done) {
                userCache.insertOrUpdateUsers(groupId, dbUsers) // 同步完成后写入缓存
            }
        }
    }

    override fun updateGroupUserRole(groupId: String, userId: String, newRole: String) {
        userCache.updateGroupUserRole(groupId, userId, newRole)
    }

    override fun updateGroupUsersRole(groupId: String, userIds: List<String>, newRole: String) {
        userCache.updateGroupUsersRole(groupId, userIds, newRole)
    }

    override fun updateGroupNickName(groupId: String, userId: String, nickName: String) {
        userCache.updateGroupNickName(groupId, userId, nickName)
    }

    override fun getUser(groupId: String, userId: String): User? =
        userCache.getUser(groupId, userId)

    override fun initUserCache(groupId: String) {
        userCache.initUserCache(groupId)
    }

    override fun update(groupId: String, user: User) {
        userCache.update(groupId, user)
    }

    override fun updateUsers(groupId: String, users: List<User>) {
        userCache.updateUsers(groupId, users)
    }

    override fun insert(groupId: String, user: User) {
        userCache.insert(groupId, user)
    }

    override fun insertUsers(groupId: String, users: List<User>) {
        userCache.insertUsers(groupId, users)
    }

    override fun delete(groupId: String, user: User) {
        userCache.delete(groupId, user)
    }
}

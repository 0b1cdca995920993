/*
 * Keeps each group's member list in an LRU cache keyed by groupId, mirrored to UserDao rows whose
 * local id is userId#groupId@accountId. Writes are enqueued on taskQueue as tasks that edit the
 * cached list, usually through getUsers, and then write through the DAO. Reads run on the caller's
 * thread and try the cache first. On a miss, getUser falls back to the database only off the main
 * thread, while getGroupUsers queries it on any thread. init must set accountId first, since every
 * local id and query pattern is built from it.
 */
package com.soltarex.chat.datacenter.user

import androidx.collection.LruCache

import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.UserDao
import com.soltarex.chat.datacenter.database.entity.User

import tasks.ThreadManager

/**
 * @description
 *群聊用户缓存，用户与群之间一对多。
 * 缓存的Key为: groupId, 本地用户Id为: userId#groupId@accountId
 */
class GroupUserCache(private val taskQueue: TaskQueue) : IGroupUserData {
    private var dao: UserDao? = null
    /**
     * Created on first use. With LruCache's default entry size of one, at most 10 groups stay
     * cached, and getUsers reloads an evicted group from the database.
     */
    private val userCacheDelegate = lazy { LruCache<String, ArrayList<User>>(10) }
    private fun getUserCache(): LruCache<String, ArrayList<User>> = userCacheDelegate.value
    private val tag = "ImDataCenter-GroupUser"

    @Volatile
    private var accountId: String = ""

    /**
     * The cache is cleared only when a DAO is given, so lists cached under the previous account
     * survive an init with a null DAO.
     */
    override fun init(userId: String, userDao: UserDao?) {
        this.accountId = userId
        this.dao = userDao
        if (userDao == null) return
        getUserCache().evictAll()
    }

    override fun release() {
        getUserCache().evictAll()
    }

    override fun initUserCache(groupId: String) {
        taskQueue.enqueue {
            getUsers(groupId)
        }
    }

    /**
     * Returns the cached list object itself, so callers edit the cache in place. On a miss it
     * caches even an empty list, so the group is not queried again until it is evicted.
     */
    private fun getUsers(targetId: String): ArrayList<User> {
        getUserCache()[targetId]?.let {
            return it
        }
        // LIKE suffix pattern, e.g. %#g9@a3 matches every local id ending in #groupId@accountId.
        val users = dao?.getAllGroupUsersByLocalId("%#$targetId@$accountId")
        val userList = if (users != null) {
            ArrayList<User>(users)
        } else {
            ArrayList()
        }
        getUserCache().put(targetId, userList)
        return userList
    }

    /**
     * An empty userId gives an empty id instead of a bare #groupId@accountId suffix.
     */
    private fun toLocalUserId(userId: String, targetId: String) =
        if (userId.isNotEmpty()) "$userId#$targetId@$accountId" else ""

    /**
     * Replaces only members already cached, matched by userId; users not in the list stay out of
     * the cache but still reach dao.updateUsers.
     */
    override fun updateUsers(groupId: String, users: List<User>) {
        taskQueue.enqueue {
            users.forEach { user ->
                getUsers(groupId).apply {
                    val index = indexOfFirst { it.userId == user.userId }
                    if (index != -1) {
                        set(index, user)
                    }
                }
            }
            dao?.updateUsers(users)
        }
    }

    /**
     * Skips the queue when the cached nickname already matches. The task looks the user up again
     * because the cache may change before it runs, and it sets the nickname on the cached object
     * in place.
     */
    override fun updateGroupNickName(groupId: String, userId: String, nickName: String) {
        val user = getUser(groupId, userId)

        if (user?.nickname == nickName) return

        taskQueue.enqueue {
            getUser(groupId, userId)?.nickname = nickName
            dao?.updateGroupNickName(toLocalUserId(userId, groupId), nickName)
        }
    }

    /**
     * 内部调用接口
     */
    internal fun insertOrUpdateUsers(groupId: String, serverData: ArrayList<User> = ArrayList()) {
        // Reconciles the cache with a full server list. Each cached member that is not already
        // invalid and is missing from serverData is marked invalid and saved. Then each server
        // user replaces its match or is appended, and is inserted. For example, cache [A,B] with
        // server [B,C] ends as [A invalid, B, C]. A cache miss starts from an empty list rather
        // than the database, and the default empty serverData invalidates every cached member.
        taskQueue.enqueue {
            val userList = getUserCache()[groupId] ?: ArrayList<User>().also {
                getUserCache().put(groupId, it)
            }

            userList.forEach {
                if (it.groupRole != GroupRole.INVALID) {
                    val inServer = serverData.find { serverUser ->
                        it.userId == serverUser.userId
                    }
                    if (inServer == null) {
                        it.groupRole = GroupRole.INVALID
                        dao?.update(it)
                        run loop@{
                            userList.forEachIndexed { index, user ->
                                if (user.userId == it.userId) {
                                    userList[index] = it
                                    return@loop
                                }
                            }
                        }
                    }
                }
            }

            serverData.forEach { user ->
                val index = userList.indexOfFirst { it.userId == user.userId }
                if (index != -1) {
                    userList[index] = user
                } else {
                    userList.add(user)
                }
                dao?.insert(user)
            }
        }
    }

    /**
     * Upsert by userId into the group list, followed by a database insert.
     */
    override fun insert(groupId: String, user: User) {
        taskQueue.enqueue {
            val userList = getUsers(groupId)
            val index = userList.indexOfFirst { it.userId == user.userId }
            if (index != -1) {
                userList[index] = user
            } else {
                userList.add(user)
            }
            dao?.insert(user)
        }
    }

    /**
     * Appends every user as given, without the userId match that insert does.
     */
    override fun insertUsers(groupId: String, users: List<User>) {
        taskQueue.enqueue {
            getUsers(groupId).addAll(users)
            dao?.insertUsers(users)
        }
    }

    /**
     * The database update runs even when the user is not cached.
     */
    override fun update(groupId: String, user: User) {
        taskQueue.enqueue {
            val userList = getUsers(groupId)
            val index = userList.indexOfFirst { it.userId == user.userId }
            if (index != -1) {
                userList[index] = user
            }
            dao?.update(user)
        }
    }

    override fun delete(groupId: String, user: User) {
        taskQueue.enqueue {
            getUsers(groupId).apply {
                firstOrNull { it.userId == user.userId }?.let {
                    remove(it)
                }
            }
            dao?.delete(user)
        }
    }

    /**
     * JvmName gives Java callers a plain method name instead of the mangled name Kotlin generates
     * for internal members.
     */
    @JvmName("insertOrReplaceUsers")
    internal fun insertOrReplaceUsers(groupId: String, users: List<User>) {
        taskQueue.enqueue {
            users.forEach { user ->
                getUsers(groupId).apply {
                    val index = indexOfFirst { it.userId == user.userId }
                    if (index != -1) {
                        set(index, user)
                    } else {
                        add(user)
                    }
                }
            }
            dao?.insertOrReplaceUsers(users)
        }
    }

    /**
     * A cache hit returns any cached member, including invalid ones; runCatching turns a failure
     * during a scan that races a queued edit into a miss.
     */
    override fun getUser(groupId: String, userId: String): User? {
        val userList = getUserCache()[groupId]
        if (userList != null) {
            val user = userList.let {
                runCatching {
                    it.firstOrNull { it.userId == userId }
                }.getOrNull()
            }
            if (user != null) return user
        }

        // On the main thread a miss returns null without touching the database.
        if (!ThreadManager.isMainThread()) {
            //非主线程时从数据库读取，并回填到缓存
            val user = dao?.getUserById(toLocalUserId(userId, groupId))
            if (user != null) {
                // The backfill goes through the queue so the cached list is edited only by queued
                // tasks; the caller gets the database object at once.
                taskQueue.enqueue {
                    val cachedUsers = getUsers(groupId)
                    val index = cachedUsers.indexOfFirst { it.userId == user.userId }
                    if (index != -1) {
                        cachedUsers[index] = user
                    } else {
                        cachedUsers.add(user)
                    }
                }
                return user
            }
        }
        return null
    }

    /**
     * The database fallback returns the DAO result as given, without the invalid filter applied to
     * cached lists. An empty result is not cached, so the group is queried again on the next call.
     */
    override fun getGroupUsers(groupId: String): List<User> {
        val userList = getUserCache()[groupId]
        if (userList != null) {
            //过滤掉已经失效的群成员
            // A concurrent change from the task queue during the scan falls through to the
            // database path.
            val filtered = runCatching {
                userList.filter { it.groupRole != GroupRole.INVALID }
            }.getOrNull()
            if (filtered != null) return filtered
        }

        val users = dao?.getGroupUsersByLocalId("%#$groupId@$accountId")
        if (users != null) {
            if (users.isNotEmpty()) {
                getUserCache().put(groupId, ArrayList(users))
            }
            return users
        }

        return listOf()
    }

    /**
     * A user who is not found counts as changed, so the database update still runs; the task looks
     * the user up again to edit the cached object in place.
     */
    override fun updateGroupUserRole(groupId: String, userId: String, newRole: String) {
        val flag = getUser(groupId, userId)?.groupRole != newRole
        if (flag) {
            taskQueue.enqueue {
                getUser(groupId, userId)?.groupRole = newRole
                dao?.updateGroupUserRole(toLocalUserId(userId, groupId), newRole)
            }
        }
    }

    /**
     * No equality check here: every listed user gets the new role in the cache and the database,
     * and an empty userId maps to an empty local id.
     */
    override fun updateGroupUsersRole(groupId: String, userIds: List<String>, newRole: String) {
        taskQueue.enqueue {
            userIds.forEach { userId ->
                getUser(groupId, userId)?.groupRole = newRole
            }

            dao?.updateGroupUserListRole(newRole, userIds.map {
                toLocalUserId(it, groupId)
            })
        }
    }
}

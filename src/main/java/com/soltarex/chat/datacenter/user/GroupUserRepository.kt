/*
 * Loads group member data through a Retrofit MsgServices client and writes the results into the
 * GroupUserCache it was given. loadGroupUsersInfo fetches one member, maps the response's chatUser
 * into a User, stores it and reports it on the main thread. syncGroupUsersByPagination fetches a
 * group's members and passes each response on as finished. syncUserByMsg uses the single-member
 * load to fill cache gaps for message senders.
 */
package com.soltarex.chat.datacenter.user

import app.account.AccountUtils
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.User
import com.soltarex.chat.datacenter.network.MsgServices
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import retrofit2.RetrofitHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import tasks.ThreadManager

/**
 * 群聊用户信息数据仓库
 */
class GroupUserRepository(private val userCache: GroupUserCache) : IGroupUserData {
    /**
     * The service is looked up by name on first use, so building the repository makes no network
     * setup.
     */
    private val repo: MsgServices by lazy {
        RetrofitHolder.RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices
    }

    /**
     * 加载群聊中的指定用户信息
     * @param groupId 群id
     * @param userId 要查询的用户id
     * @param onResult 成功回调
     * @param onError 失败回调
     */
    internal fun loadGroupUsersInfo(
        groupId: String,
        userId: String,
        onResult: (List<User>) -> Unit = {},
        onError: () -> Unit = {}
    ) {
        // UNBOUND scope means the request is never disposed by a lifecycle and always runs to
        // success or error.
        repo.queryGroupUserInfo(groupId, userId)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({
                val userList = ArrayList<User>()
                // A response with no chatUser leaves the list empty, which ends in onError rather
                // than onResult.
                it.chatUser?.let { chatUser ->
                    User().apply {
                        this.userId = chatUser.userId
                        this.groupRole = GroupRole.convertRole(chatUser.role)
                        this.nickname = chatUser.nickname
                        this.avatar = chatUser.avatar
                        this.isBlock = false
                        this.isMute = false
                        // For example, user "u1" in group "g1" under account "a9" gives
                        // "u1#g1@a9". A null account id gives "u1#g1@".
                        this.localUserId =
                            chatUser.userId + "#" + groupId + "@" + (AccountUtils.getUserId() ?: "")
                        this.isTop = false
                    }.let { userList.add(it) }
                }
                if (userList.isNotEmpty()) {
                    // The cache is written before onResult, so the callback can already read the
                    // user from the cache.
                    userCache.insertOrReplaceUsers(groupId, userList)
                    onResult.invoke(userList)
                } else {
                    onError.invoke()
                }

            }, {
                onError.invoke()
            })
    }

    /**
     * 分页加载群成员数据
     * @param gid 群ID
     * @param scope 作用域，默认不绑定生命周期
     */
    internal fun syncGroupUsersByPagination(
        gid: String,
        scope: ScopeProvider = ScopeProvider.UNBOUND,
        onResult: (GroupChatUserInfoBean, isDone: Boolean) -> Unit,
    ) {
        // Failures are swallowed by the empty error handler, so onResult is simply never called
        // when the request fails.
        repo.loadGroupChatMembers(gid)
            .subscribeOn(ThreadManager.newIoExecutorService())
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({
                // 每次返回的数据都视为同步完成
                onResult.invoke(it, true)
            }, {})
    }

    /**
     * @param msg 根据接收到的消息判断是否要更新群成员信息
     */
    internal fun syncUserByMsg(msg: Message) {
        // 仅处理这几种消息类型，且发送者不在缓存中时才同步
        if (msg.contentType in arrayOf(0, 4, 10) && !msg.senderId.isBlank()
            && userCache.getUser(msg.groupId, msg.senderId) == null
        ) {
            // The default no-op callbacks mean the result only lands in the cache. Because of the
            // cache check, a sender who is already cached causes no request.
            loadGroupUsersInfo(msg.groupId, msg.senderId)
        }
    }

    companion object {
        /**
         * The default page size for IGroupUserData.syncGroupUsers.
         */
        const val LIMIT = 100
        @JvmStatic fun unitResult(): Any = Unit
        @JvmStatic fun acknowledgeUsers(users: List<*>) = users
        @JvmStatic fun ignoreSyncError(error: Throwable) = Unit
        /**
         * Each dispatch helper just invokes the callback with the value and discards its return.
         */
        @JvmStatic fun dispatchMembersResult(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun dispatchSyncResult(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun dispatchLoadValue(callback: (Any?) -> Any?, value: Any?) { callback(value) }
    }
}

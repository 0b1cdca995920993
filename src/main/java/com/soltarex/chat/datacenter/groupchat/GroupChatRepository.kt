/*
 * Syncs the current user's group chats with a remote message service and mirrors the results into
 * a local group chat cache and group user cache. A full sync walks server pages recursively and
 * reports progress through a subject that it returns. The single-chat operations (delete, pin,
 * mute, mark read, fetch info) call the service and update the caches, or when reading info, may
 * answer from the cache alone. Batch info updates are sent in chunks, and their results are
 * applied through the shared task queue. The caches are nullable properties set from outside, and
 * every cache step is skipped while they are null.
 */
package com.soltarex.chat.datacenter.groupchat

import app.account.AccountUtils
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.network.ChatCommonBean
import com.soltarex.chat.datacenter.network.ChatReadItemBean
import com.soltarex.chat.datacenter.network.ChatReadPostBody
import com.soltarex.chat.datacenter.network.ChatTopPostBody
import com.soltarex.chat.datacenter.network.MsgServices
import com.soltarex.chat.datacenter.user.GroupRole
import com.soltarex.chat.datacenter.user.GroupUserCache
import com.soltarex.chat.messagepage.model.GroupChatBean
import com.soltarex.chat.messagepage.model.GroupChatsBean
import com.soltarex.entitys.chat.GroupChatInfoBean
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import retrofit2.RetrofitHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.util4.GsonProvider
import app.log.AppLogger

class GroupChatRepository(
    private val taskQueue: TaskQueue,
) : IGroupChat {
    companion object {
        const val TAG = "GroupChatRepository"
        /**
         * Each dispatch helper just invokes the given callback with the value and returns nothing.
         */
        @JvmStatic fun dispatchToCallback(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun dispatchDeleteGroupChat(callback: (Any?) -> Any?, value: Any?) { callback(value) }
        @JvmStatic fun dispatchLocalGroupChats(callback: (Any?) -> Any?, value: Any?) { callback(value) }
    }

    /**
     * Nullable and settable from outside; every cache update below uses safe calls, so nothing is
     * stored while this is unset.
     */
    var groupChatCache: GroupChatCache? = null

    var userCache: GroupUserCache? = null

    private var page = 0

    // 分页请求的累计次数，达到10次后不再继续拉取下一页
    private var requestCount = 0

    /**
     * Created on first use, so the service lookup happens only when a request is first made.
     */
    private val repo: MsgServices by lazy {
        RetrofitHolder.RetrofitClients.getServiceByName(MsgServices::class.java, "retrofit_for_other_domain") as MsgServices
    }

    /**
     * 分页获取群聊列表，nextTS 大于0时继续拉取下一页，最多请求10次
     * @return 返回加载结果
     */
    private fun loadGroupChatsWithPagination(
        timestamp: Long = -1L,
        initTS: Long,
        callback: ((List<GroupChatBean>) -> Unit)? = null
    ): Observable<GroupChatsBean> {
        // This counts every page request made by the current sync.
        requestCount++
        return repo.loadGroupChats(limit = 100, timestamp).doOnNext {
            groupChatCache?.syncGroup(it.chats, callback)
        }.concatMap {
            // The counter is incremented before each request, so the tenth request sees 10 and
            // stops; any later nextTS is then ignored.
            if (it.nextTS > 0 && requestCount < 10) {
                // concatWith keeps pages in server order: this page is emitted before the
                // recursive request for the next page is subscribed.
                Observable.just(it)
                    .concatWith(
                        loadGroupChatsWithPagination(
                            it.nextTS,
                            initTS,
                            callback
                        )
                    )
            } else {
                Observable.just(it)
            }
        }
    }

    /**
     * The sync is subscribed before the subject is returned, so events emitted before the caller
     * subscribes are not replayed.
     */
    override fun updateLocalGroupChats(notifyDataChanged: ((List<GroupChatBean>) -> Unit)?): Observable<Boolean> {
        val callback = PublishSubject.create<Boolean>()
        // The page counter is shared by the whole object, so it must be reset before each new sync
        // starts.
        requestCount = 0
        loadGroupChatsWithPagination(initTS = System.currentTimeMillis(), callback = notifyDataChanged)
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({
                // Emits true once per page received, for example three times for a three-page
                // sync.
                callback.onNext(true)
            }, {
                callback.onError(it)
            }, {
                // The cache-wide change notice fires only on normal completion, never after an
                // error.
                groupChatCache?.notifyDataChanged()
                callback.onComplete()
            })
        return callback
    }

    /**
     * 删除群聊时，先通知服务器，然后删除本地的群聊记录
     * @param group 要删除的群聊
     */
    override fun deleteGroupChat(group: GroupChat, scopeProvider: ScopeProvider) {
        // The server delete is not awaited; the local delete below runs at once, and a server
        // failure is only logged.
        repo.deleteChat(group.maxStoreId, "", 1, group.groupId)
            .subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                // no handle
            }, {
                logDeleteGroupChatError(it)
            })
        groupChatCache?.deleteGroupChat(group, scopeProvider)
    }

    override fun fetchGroupChatInfo(
        groupId: String,
        fetchRemote: Boolean,
        successCallback: ((GroupChatInfoBean?) -> Unit)?,
        errorCallback: ((String) -> Unit)?,
        scopeProvider: ScopeProvider
    ) {
        // An empty id returns without calling either callback.
        if (TextUtils.isEmpty(groupId)) return
        if (!fetchRemote) {
            val groupChatInfo = groupChatCache?.getGroupChat(groupId)?.groupInfo
            // 如果有完整的群聊资料，就直接返回
            if (groupChatInfo != null && !groupChatInfo.groupId.isNullOrBlank()) {
                successCallback?.invoke(groupChatInfo)
                return
            }
        }
        // Because caching runs in doOnNext before observeOn, the cache is written on the io thread
        // before the callback runs on the main thread.
        repo.fetchGroupChat(listOf(groupId))
            .subscribeOn(Schedulers.io())
            .doOnNext { cacheFetchedGroupChatInfo(groupId, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({
                deliverGroupChatInfo(successCallback, groupId, it)
            }, {
                reportGroupChatInfoError(errorCallback, it)
            })
    }

    internal fun updateGroupChatInfos(
        groupIds: ArrayList<String>,
        endAction: (() -> Unit)?
    ) {
        // Ids are split into batches of at most 100, so 250 ids make three requests of 100, 100
        // and 50. endAction runs once per successful batch, not once overall.
        if (groupIds.isEmpty()) return
        groupIds.chunked(100).forEach { batch ->
            repo.fetchGroupChat(batch)
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe({
                    enqueueGroupChatInfoUpdate(it, endAction)
                }, {
                    AppLogger.error(TAG, it)
                })
        }
    }

    override fun clearUnreadGroupChat(groupId: String) {
        // Any response is ignored, and errors are dropped by ignoreClearUnreadError.
        repo.markMsgRead(ChatReadPostBody(listOf(ChatReadItemBean(groupId, 2))))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({
                // no handle
            }, {
                ignoreClearUnreadError(it)
            })
    }

    override fun topGroupChat(
        groupId: String,
        top: Boolean,
        scopeProvider: ScopeProvider,
        success: (() -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        // There is no observeOn here, so success and fail are not moved to the main thread.
        repo.topChat(ChatTopPostBody(groupId, if (top) 1 else 0, 2))
            .subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({
                // The response is parsed as JSON. Only errorCode 0 updates the pinned state in the
                // cache; any other code passes the server message to fail.
                val commonBean: ChatCommonBean = GsonProvider.getGson().fromJson(
                    it,
                    object : TypeToken<ChatCommonBean>() {}.type
                )
                if (commonBean.errorCode == 0) {
                    groupChatCache?.topGroupChat(groupId, top)
                    success?.invoke()
                } else {
                    fail?.invoke(commonBean.msg)
                }
            }, {
                ignoreTopGroupChatError(it)
                fail?.invoke(it.message ?: "error")
            })
    }

    /**
     * The local notification setting changes only after the server call succeeds.
     */
    override fun muteGroup(groupId: String, isMuted: Boolean) {
        repo.mutedChat(groupId, if (isMuted) 1 else 0, 2)
            .subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({
                groupChatCache?.updateGroupNotification(groupId, isMuted)
            }, {
                logMuteGroupError(it)
            })
    }

    private fun cacheFetchedGroupChatInfo(groupId: String, groupChatInfoMap: Map<String, GroupChatInfoBean>) {
        // If the response has no entry for this id, nothing is cached and roles are left
        // untouched.
        val groupChatInfo = groupChatInfoMap[groupId] ?: return
        val role = GroupRole.convertRole(groupChatInfo.role)
        // For an invalid role, only the stored role is marked; the rest of the cached info is not
        // overwritten.
        if (role != "invalid") {
            groupChatCache?.insertOrUpdateGroupChatInfo(groupId, groupChatInfo)
        } else {
            groupChatCache?.updateGroupRole(groupId, "invalid")
        }
        // The current user's role in the group is updated in both branches, including when it is
        // invalid.
        userCache?.updateGroupUserRole(groupId, AccountUtils.getUserId(), role)
    }

    private fun deliverGroupChatInfo(
        successCallback: ((GroupChatInfoBean?) -> Unit)?,
        groupId: String,
        groupChatInfoMap: Map<String, GroupChatInfoBean>,
    ) {
        // Passes null when the response map has no entry for the requested id.
        successCallback?.invoke(groupChatInfoMap[groupId])
    }

    private fun reportGroupChatInfoError(
        errorCallback: ((String) -> Unit)?,
        throwable: Throwable,
    ) {
        errorCallback?.invoke(throwable.message ?: "error")
    }

    private fun enqueueGroupChatInfoUpdate(
        groupChatInfoMap: Map<String, GroupChatInfoBean>,
        updateEndAction: (() -> Unit)?,
    ) {
        // Applying results goes through the task queue, so batches that arrive together are
        // applied one after another in queue order.
        taskQueue.enqueue {
            applyGroupChatInfos(groupChatInfoMap, updateEndAction)
        }
    }

    private fun applyGroupChatInfos(
        groupChatInfoMap: Map<String, GroupChatInfoBean>,
        updateEndAction: (() -> Unit)?,
    ) {
        groupChatCache?.insertOrUpdateGroupChatInfos(groupChatInfoMap)
        // The end action runs after the chat info is stored but before the per-group user roles
        // below are updated.
        updateEndAction?.invoke()
        groupChatInfoMap.forEach {
            val role = GroupRole.convertRole(it.value.role)
            // For each returned group, only the current user's role is updated.
            userCache?.updateGroupUsersRole(
                it.key,
                listOf(AccountUtils.getUserId()),
                role
            )
        }
    }

    fun logDeleteGroupChatError(throwable: Throwable) {
        AppLogger.error(TAG, throwable)
    }

    fun logMuteGroupError(throwable: Throwable) {
        AppLogger.error(TAG, throwable)
    }

    fun ignoreTopGroupChatError(throwable: Throwable) {
        AppLogger.error(TAG, throwable)
    }

    /**
     * Errors from marking a chat read are deliberately discarded.
     */
    private fun ignoreClearUnreadError(throwable: Throwable) {
        // no handle
    }
}

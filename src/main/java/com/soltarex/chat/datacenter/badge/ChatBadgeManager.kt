package com.soltarex.chat.datacenter.badge

import badge.BadgeNode
import badge.BadgeTreeManager
import com.soltarex.chat.datacenter.ImDataCenter
import io.reactivex.disposables.Disposable

/**
 * The IM badge tree: "root/chat" holds the unread count of the unmuted one-to-one and group
 * chats, beside "root/announce" and "root/add_friend", which their own screens set. The root sums
 * its children. The chat count is recomputed on each change that ImDataCenter publishes.
 */
class ChatBadgeManager : BadgeTreeManager() {

    companion object {
        const val CHAT_NODE = "root/chat"
        const val ANNOUNCE_NODE = "root/announce"
        const val ADD_FRIEND_NODE = "root/add_friend"

        val instance: ChatBadgeManager by lazy { ChatBadgeManager() }
    }

    private var disposable: Disposable? = null

    fun init() {
        initTreeNode(listOf(CHAT_NODE, ANNOUNCE_NODE, ADD_FRIEND_NODE))
        updateUnreadCount(computeBadge())
        disposable?.dispose()
        disposable = ImDataCenter.INSTANCE.dataChangedObservable.subscribe { updateUnreadCount(computeBadge()) }
    }

    fun getChatNode(): BadgeNode? = getRootNode().children["chat"]

    private fun computeBadge(): Int =
        ImDataCenter.INSTANCE.chatData.getAllUnreadChatCount() + ImDataCenter.INSTANCE.groupData.getAllUnreadGroupChatCount()

    private fun updateUnreadCount(count: Int?) {
        getChatNode()?.setCount(count ?: 0, false)
    }

    override fun release() {
        disposable?.dispose()
        disposable = null
        super.release()
    }
}

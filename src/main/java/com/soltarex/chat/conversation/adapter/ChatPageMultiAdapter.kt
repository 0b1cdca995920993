/*
 * Builds the chat page's multi-type adapter: ChatItem is registered once against a list of message
 * binders, and a linker chooses the binder for each item from the message's view type. The
 * delegates come from a ConversationAdapter, positionById maps each delegate's type to its index,
 * and getItemType turns a message into that type. Qualifying newly created holders get a
 * long-press holder appended to their chain. The attach, detach and recycle overrides only call
 * through to the base adapter.
 */
package com.soltarex.chat.conversation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.soltarex.chat.base.BaseChatActivity
import com.soltarex.chat.conversation.adapter.binder.ChatLongClickViewHolder
import com.soltarex.chat.datacenter.model.MsgUIData
import chat.binder.ChatItemBinderConfig
import app.types.ChatMessageItemBinder
import com.drakeet.multitype.MutableTypes
import chatitem.HostItemFactory
import app.chat.listener.ChatFeedNotSupportBinder
import app.chat2.ChatView
import message.ui.ChatItem
import message.ui.MsgItemPresenter
import java.util.ArrayList
import java.util.HashMap

class ChatPageMultiAdapter(activity: BaseChatActivity) : MultiTypeAdapter(types = MutableTypes()) {
    val activity: ChatView = activity
    val typeResolver: ((Int, String) -> Int)? = null
    val itemConfigs: List<ConversationAdapter.ItemConfig> = emptyList()
    val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    val positionById: HashMap<Int, Int> = HashMap()
    val itemDelegates: ArrayList<ChatMessageItemBinder<out ChatItem>> = ArrayList()

    init {
        val conversationAdapter: ConversationAdapter
        if (itemConfigs.isNotEmpty()) {
            conversationAdapter = ConversationAdapter(activity, itemConfigs)
        } else {
            conversationAdapter = ConversationAdapter(activity, itemConfigs)
        }
        // One delegate is built for each footerViewKeys entry, in that order. A key with no binder
        // config, or whose factory is missing or returns null, gets a ChatFeedNotSupportBinder
        // instead.
        itemDelegates.addAll(
            conversationAdapter.footerViewKeys.map { itemType ->
                val viewBinder = conversationAdapter.chatItemBinderConfigs[itemType]
                val host = conversationAdapter.chatView
                if (viewBinder == null) {
                    ChatFeedNotSupportBinder(ChatItemBinderConfig(HostItemFactory(conversationAdapter), 7, false, 124), host, 0)
                } else {
                    val factory = conversationAdapter.chatItemBinderAction[itemType]
                    factory?.invoke(viewBinder, host)
                        ?: ChatFeedNotSupportBinder(ChatItemBinderConfig(HostItemFactory(conversationAdapter), 7, false, 124), host, 0)
                }
            }
        )
        // Maps each delegate's config.type to its list index; on a duplicate type the later index
        // wins. The linker below looks up getItemType here, and a missing type resolves to index
        // 0. Items that are not MsgItemPresenter throw ClassCastException there.
        itemDelegates.forEachIndexed { index, delegate ->
            positionById[delegate.config.type] = index
        }
        // 按消息类型选出对应的 delegate 下标
        @Suppress("UNCHECKED_CAST")
        register(ChatItem::class.java)
            .to(*(itemDelegates as List<ItemViewDelegate<ChatItem, *>>).toTypedArray())
            .withLinker { _, item -> positionById[getItemType((item as MsgItemPresenter).message)] ?: 0 }
    }

    /**
     * A row's holder chain ends in the long-press holder, which gives the row's content views the
     * message menu of this chat page.
     */
    override fun onCreateViewHolder(parent: ViewGroup, indexViewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, indexViewType)
        // Only ChatAssembleViewHolder instances with at least one non-null content view get the
        // long-press holder; any other holder is returned unchanged.
        val contentViews = (holder as? ChatAssembleViewHolder<*>)?.getContentViews()?.filterNotNull()
        if (!contentViews.isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST")
            var last = holder as ChatAssembleViewHolder<ChatItem>
            // Walking to the tail keeps any links the delegate already set, and the two-way link
            // lets getRootHolder reach the first holder from the long-press holder.
            while (last.nextHolder != null) last = last.nextHolder!!
            val longClickHolder = ChatLongClickViewHolder(ArrayList(contentViews), ArrayList(), activity)
            last.nextHolder = longClickHolder
            longClickHolder.prevHolder = last
        }
        return holder
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    companion object {
        /**
         * Deleted messages always map to 38, the same type as msgType 0. A card message picks its
         * type from cardMsg.type: msgType 3 with type poi gives 124, and an unknown card type
         * gives 7. msgType 4 and 10 both give 12, and a sticker message gives 54 only when
         * isRedmoji is true, otherwise 7. Any unlisted msgType gives 7. The linker then looks the
         * result up in positionById.
         */
        @JvmStatic
        fun getItemType(data: MsgUIData): Int {
            if (!data.isMsgDeleted()) {
                return when (data.msgType) {
                    0 -> 38
                    1 -> {
                        data.senderId
                        1
                    }
                    2 -> {
                        data.senderId
                        2
                    }
                    3 -> when (data.cardMsg.type) {
                        "profile" -> 22
                        "feed" -> 3
                        "poi" -> 124
                        "groupInvite" -> 42
                        "dailyPost" -> 126
                        "petGift" -> 127
                        "commonShare" -> 128
                        else -> 7
                    }
                    4 -> 12
                    9 -> { data.senderId; 36 }
                    10 -> 12
                    11 -> { data.senderId; 48 }
                    16 -> { data.senderId; 63 }
                    13 -> { if (data.stickerMsg.isRedmoji()) { data.senderId; 54 } else 7 }
                    7 -> { data.senderId; 30 }
                    -3 -> 60
                    -4 -> 61
                    else -> 7
                }
            }
            return 38
        }
    }
}

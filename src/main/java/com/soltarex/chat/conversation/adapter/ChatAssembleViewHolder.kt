package com.soltarex.chat.conversation.adapter

import android.view.View
import message.ui.ChatItem

/**
 * Chat 消息装配 ViewHolder 基类，可通过 nextHolder / prevHolder 串成链。
 *
 * D 为 item 数据类型，必须继承 ChatItemData。
 */
abstract class ChatAssembleViewHolder<D : ChatItem>(itemView: View) :
    ChatBaseViewHolder<D>(itemView) {

    /** 链上的下一个处理器 */
    var nextHolder: ChatAssembleViewHolder<D>? = null

    /**
     * getRootHolder follows this link until null, so a cycle through prevHolder never returns.
     */
    var prevHolder: ChatAssembleViewHolder<D>? = null

    var startId: Long? = null
    var endId: Long? = null

    /**
     * 链式绑定：把数据分发给 nextHolder。
     */
    open fun bindChain(data: D, position: Int, payloads: List<Any>) {
        // The base only forwards; an override that skips super stops the rest of the chain from
        // binding.
        nextHolder?.bindChain(data, position, payloads)
    }

    /**
     * 沿 prevHolder 向前查找，返回链首的 ViewHolder（没有前驱时就是自己）。
     */
    fun getRootHolder(): ChatAssembleViewHolder<D> {
        var root: ChatAssembleViewHolder<D> = this
        while (root.prevHolder != null) root = root.prevHolder!!
        return root
    }
}

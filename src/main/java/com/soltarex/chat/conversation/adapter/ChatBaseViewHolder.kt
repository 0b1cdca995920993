/*
 * Base holder for chat rows that resolves a content root when constructed and offers empty attach,
 * detach and recycle hooks for subclasses.
 */
package com.soltarex.chat.conversation.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.chat.R
import message.ui.ChatItem

/**
 * 聊天 ViewHolder 基类，提供消息内容区域根布局以及 onAttach / onDetach / onRecycle 回调。
 */
abstract class ChatBaseViewHolder<D : ChatItem>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * 消息内容区域根布局。
     * 优先使用布局中的 R.id.chatContentRoot，没有时新建一个 FrameLayout。
     */
    @Keep
    private val chatContentRoot: FrameLayout

    /** 内容区域中的 View，由各 ViewHolder 提供。 */
    abstract fun getContentViews(): List<View?>?

    init {
        // Runs while the base constructor executes, after RecyclerView.ViewHolder has stored
        // itemView, so the root exists before any subclass initialiser runs.
        chatContentRoot = findOrCreateContentRoot()
    }

    /**
     * Returns the layout's chatContentRoot when present, otherwise a new FrameLayout built from
     * the item view's context.
     */
    fun findOrCreateContentRoot(): FrameLayout {
        val existing = itemView.findViewById<FrameLayout>(R.id.chatContentRoot)
        if (existing != null) return existing
        val wrapper = FrameLayout(itemView.context)
        return wrapper
    }

    /** 获取消息内容区域根布局 */
    fun getContentRoot(): FrameLayout = chatContentRoot

    /**
     * 子类可重写做初始化。
     */
    open fun onAttach() {}

    /**
     * 子类可重写做清理。
     */
    open fun onDetach() {}

    /**
     * 子类可重写做回收处理。
     */
    open fun onRecycle() {
    }
}

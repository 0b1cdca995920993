/*
 * Adds touch and long-press handling to message content views without showing any content itself.
 * Each view in itemViews is paired by index with touchViews, falling back to the view itself when
 * touchViews has fewer entries. No listener is set when longClickListener is null.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.view.View
import android.widget.FrameLayout
import app.chat2.ChatMessageView
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import app.chat.listener.MessageLongPressListener
import app.chat.listener.TouchDispatchListener
import message.ui.ChatItem
import message.ui.MsgItemPresenter
import java.util.Collections

/**
 * 当前 ViewHolder 不直接显示消息内容，只为内容 View 设置触摸与长按逻辑。
 */
class ChatLongClickViewHolder(
    private val itemViews: ArrayList<View>,
    private val touchViews: ArrayList<View>,
    @JvmField val longClickListener: ChatMessageView?,
) : ChatAssembleViewHolder<ChatItem>(itemViews[0]) {
    override fun getContentViews(): MutableList<FrameLayout?> {
        return Collections.singletonList<FrameLayout?>(getContentRoot())
    }

    override fun bindChain(item: ChatItem, position: Int, attachIds: List<Any>) {
        super.bindChain(item, position, attachIds)
        // 对内容部分设置触摸与长按逻辑
        for ((index, view) in itemViews.withIndex()) {
            if (view != null && longClickListener != null) {
                val touchView =
                    if (touchViews.size > index) touchViews[index] else view
                touchView.setOnTouchListener(TouchDispatchListener(this, 0))
                // The long-press handler receives the touch view, the item cast to
                // MsgItemPresenter and this holder. The cast throws ClassCastException for any
                // other ChatItem type.
                view.setOnLongClickListener(MessageLongPressListener(touchView, item as MsgItemPresenter, this))
            }
        }
    }

    companion object {
        const val zeroValue: Int = 0
    }
}

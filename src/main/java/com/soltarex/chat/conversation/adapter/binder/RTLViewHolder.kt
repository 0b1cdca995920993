/*
 * Mirrors a message row for the current user's own messages. The highlight layout is set
 * right-to-left for them and left-to-right otherwise, while each direct child of the content root
 * is forced left-to-right. The content layout then gets a 16 dp start margin, with an end margin
 * of 31 dp for own messages or 55 dp otherwise.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder

import im.UserIdChecker
import message.ui.ChatItem
import message.ui.MsgItemPresenter

class RTLViewHolder(itemView: View) : ChatAssembleViewHolder<ChatItem>(itemView) {
    val highlightView: View? = itemView.findViewById(R.id.highlightLayout)
    val contentView: View? = itemView.findViewById(R.id.contentViewLayout)

    override fun getContentViews() =
        null

    override fun bindChain(item: ChatItem, offset: Int, payloads: List<Any>) {
        item as MsgItemPresenter
        super.bindChain(item, offset, payloads)

        val msg = item.message
        val isRTL = UserIdChecker.isCurrentUser(msg.senderId)

        val layoutMode = if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        highlightView?.layoutDirection = layoutMode

        // Each child is set explicitly so it stays left-to-right whatever direction it would
        // otherwise inherit.
        val contentChildCount = getContentRoot().childCount
        if (contentChildCount > 0) {
            for (i in 0 until contentChildCount) {
                val childView = getContentRoot().getChildAt(i)
                childView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }

        (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Start and end resolve against the layout direction, so which physical side gets 16
            // dp and which gets the end margin follows it.
            if (isRTL) {
                it.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
                it.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31f, Resources.getSystem().displayMetrics).toInt()
            } else {
                it.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
                it.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, Resources.getSystem().displayMetrics).toInt()
            }
        }
    }
}

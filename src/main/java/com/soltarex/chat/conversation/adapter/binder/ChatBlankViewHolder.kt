/*
 * View holder for a message row that has no content views of its own.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.view.View
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import message.ui.MsgItemPresenter

class ChatBlankViewHolder(itemView: View) :
    ChatAssembleViewHolder<MsgItemPresenter>(itemView) {

    /**
     * Null means no content view is handed to the base holder.
     */
    override fun getContentViews(): List<View>? = null

}

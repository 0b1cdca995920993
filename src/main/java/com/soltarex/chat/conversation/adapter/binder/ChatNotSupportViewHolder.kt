/*
 * Shows a version-deprecated hint for messages this client cannot render, and hides it for every
 * other message.
 */
package com.soltarex.chat.conversation.adapter.binder

import android.view.View
import android.widget.TextView
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.ChatAssembleViewHolder
import app.chat.display.SceneKeys
import message.ui.ChatItem

/**
 * 不支持的 ViewHolder
 *
 */
class ChatNotSupportViewHolder(itemView: View) : ChatAssembleViewHolder<ChatItem>(itemView) {
    private val hintView: TextView = itemView.findViewById(R.id.other_hint_tv)

    /**
     * Returning null reports that this holder has no content views.
     */
    override fun getContentViews(): MutableList<View>? {
        return null
    }

    override fun bindChain(item: ChatItem, position: Int, attachIds: List<Any>) {
        super.bindChain(item, position, attachIds)
        val data = item.message
        val msgType = data.msgType
        val cardType = data.cardMsg.type

        // 类型在 -1..9 内，且卡片消息（类型 3）的卡片类型已知时视为支持
        val showUnSupport =
            !(msgType in -1 until 10 && (msgType != 3 || SceneKeys.SCENE_KEYS.contains(cardType)))

        // For example, msgType 12, or 3 with a cardType missing from SCENE_KEYS, shows the hint,
        // while msgType 5 hides it.
        hintView.visibility = if (showUnSupport) View.VISIBLE else View.GONE
        hintView.text = itemView.context.getString(R.string.im_hint_version_deprecated)
    }
}

/*
 * Decides item identity and content equality for the chat list diff, treating message data
 * specially and comparing other rows by class and equality.
 */
package com.soltarex.chat.conversation.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.soltarex.chat.datacenter.model.MsgUIData

class ChatAdapterDiffCallBack : DiffUtil.ItemCallback<Any>() {

    /**
     * Two messages are the same row when both UUID and msgType match, so a message whose type
     * changes under the same UUID is removed and reinserted rather than rebound.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is MsgUIData && newItem is MsgUIData) {
            oldItem.msgUUID == newItem.msgUUID && oldItem.msgType == newItem.msgType
        } else {
            oldItem.javaClass == newItem.javaClass && oldItem == newItem
        }
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any non-MsgUIData item compares as changed, so such rows are rebound whenever DiffUtil
        // finds them to be the same item.
        val old = if (oldItem is MsgUIData) oldItem else return false
        val new = if (newItem is MsgUIData) newItem else return false
        // Equality of either chat id is enough: with localChatId differing but chatId equal, this
        // clause is still true, while every other field must match exactly.
        return old.msgUUID == new.msgUUID &&
                old.msgId == new.msgId &&
                old.pushStatus == new.pushStatus &&
                old.msgType == new.msgType &&
                (old.localChatId == new.localChatId || old.chatId == new.chatId) &&
                old.storeId == new.storeId &&
                old.creatTime == new.creatTime &&
                old.imageMsg == new.imageMsg &&
                old.voiceMsg == new.voiceMsg &&
                old.cardMsg == new.cardMsg &&
                old.showTime == new.showTime &&
                old.senderId == new.senderId &&
                old.receiverId == new.receiverId &&
                old.hintMsg == new.hintMsg &&
                old.hasImpression == new.hasImpression &&
                old.strMsg == new.strMsg &&
                old.hasPlayAnim == new.hasPlayAnim &&
                old.voiceState == new.voiceState &&
                old.richHintMsg == new.richHintMsg &&
                old.refId == new.refId &&
                old.refContent == new.refContent &&
                old.strMsg == new.strMsg &&
                old.isSelected == new.isSelected &&
                old.isSelectMode == new.isSelectMode &&
                old.dslBean == new.dslBean &&
                old.extraInfo == new.extraInfo
    }
}

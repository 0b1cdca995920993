/*
 * Handles one click by running one of two actions picked by type: type 0 flips a chat's mute flag
 * and closes its swipe row, and any other type passes the comment data to the adapter's blank-area
 * callback.
 */
package app.chat.ui

import android.view.View
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.messagepage.view.ChatItemBinder
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter
import com.soltarex.feed.model.FeedDetailCommentData

class ActionClickListener(
        val type: Int,
        val first: Any,
        val second: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The casts rely on the caller pairing type with matching first and second values;
                // a mismatch throws ClassCastException on click.
                val chat = first as Chat
                val holder = second as ChatItemBinder.VH
                ImDataCenter.INSTANCE.chatData.muteChat(chat.chatId, !chat.mute)
                holder.binding.swipeLayout.smoothClose()
            }

            else -> {
                val adapter = first as FeedDetailCommentAdapter
                val data = second as FeedDetailCommentData
                adapter.blankAreaClickListener?.callback?.invoke(data)
            }
        }
    }

}

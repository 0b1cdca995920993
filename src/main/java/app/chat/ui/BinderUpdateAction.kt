/*
 * Serves as a one-argument callback that updates one list row, with type choosing between a group
 * chat row and a feed card. The four untyped fields and the invoke argument are cast per branch,
 * so each type needs its own matching set of values. Type 0 writes a message preview and merges a
 * flag into a shared counter, while other types handle a like.
 */
package app.chat.ui

import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.soltarex.chat.databinding.ItemGroupMsgBinding
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.messagepage.view.GroupItemBinder
import com.soltarex.common.config.EmojiModel
import com.soltarex.entitys.PostModel
import com.soltarex.feed.list.itembinder.FeedItemViewBinder
import com.soltarex.feed.model.FeedItem
import kotlin.jvm.internal.Ref

class BinderUpdateAction(
        val binder: ItemViewBinder<*, *>,
        val first: Any,
        val second: Any,
        val third: Any,
        val fourth: Any,
        val type: Int
) : function.Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                val groupBinder = binder as GroupItemBinder
                val data = first as GroupChat
                val userId = second as String
                val binding = third as ItemGroupMsgBinding
                val currentUnreadCount = fourth as Ref.IntRef
                val messageDecorationImg = it as TextView
                // The returned pair carries the preview text first and the flag bits merged into
                // the counter second.
                val previewData = GroupItemBinder.buildMessagePreview(
                        data.groupId, userId, binding
                )
                messageDecorationImg.text = previewData.first
                // The IntRef is shared, so the caller sees this change. It is combined by or, so a
                // bit set by another line stays set: 3 or 1 gives 3.
                currentUnreadCount.element = currentUnreadCount.element or previewData.second
            }

            else -> {
                val feedBinder = binder as FeedItemViewBinder
                val holder = first as FeedItemViewBinder.FeedCardViewHolder
                val data = second as PostModel
                val item = third as FeedItem
                val playingEmoji = fourth as EmojiModel
                val isLikeLoading = it as Boolean
                if (isLikeLoading) {
                    // While the like is loading, the post becomes a copy with one more like and
                    // the playing emoji's name, so 4 likes become 5. The holder is not redrawn on
                    // this path.
                    item.post = data.copy(likeCount = data.likeCount + 1, emojiKey = playingEmoji.name)
                } else {
                    val newCount = data.likeCount
                    FeedItemViewBinder.bindLikeState(holder, null, newCount)
                }
            }
        }
    }

}

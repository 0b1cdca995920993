package com.soltarex.chat.messagepage.view

import android.content.res.Resources
import android.util.TypedValue
import android.text.Spannable
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import app.chat.display.RelativeTime
import app.chat.listener.ActionClickListener
import app.chat.display.RichParserHolder
import app.chat.ui.MessageStatusUpdater
import com.soltarex.chat.datacenter.ImDataCenter
import com.therouter.router.Navigator
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import app.upload.SdkHelper
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.soltarex.chat.R
import com.soltarex.chat.databinding.ItemChatMsgBinding
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.model.forEach
import theme.ColorResolver
import kotlin.math.max
import kotlin.math.min

/**
 * Binds a one-to-one Chat row of the message page inside a swipe layout with top, mute and remove
 * buttons, as GroupItemBinder does for groups. Every bind rewrites each view state it touches,
 * because RecyclerView reuses holders across chats.
 */
class ChatItemBinder : ItemViewBinder<Chat, RecyclerView.ViewHolder>() {

    inner class VH(val binding: ItemChatMsgBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return VH(ItemChatMsgBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Chat) {
        val vh = holder as VH
        vh.binding.tvNickname.text = item.nickname
        // A draft newer than the last activity moves the shown time forward.
        vh.binding.tvTime.text = RelativeTime.INSTANCE.formatRelativeTime(1, max(item.lastActivatedAt, item.draftTime))
        Glide.with(vh.binding.ivAvatar.context)
            .load(item.avatar)
            .placeholder(R.drawable.ic_default_avatar)
            .into(vh.binding.ivAvatar)
        vh.binding.root.setBackgroundColor(
            if (item.isTop) ColorResolver.getColor(R.color.fa_white)
            else ColorResolver.getColor(com.lorvodex.xhstheme.R.color.xhsTheme_colorTransparent)
        )
        setMute(vh, item)
        setUnreadCount(vh, item)
        setMessage(vh, item)
        setButtons(vh, item)
    }

    private fun setMute(vh: VH, item: Chat) {
        val mute = if (item.mute) {
            vh.binding.root.resources.getDrawable(R.drawable.ic_meaasge_small_mute).apply {
                setBounds(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt())
            }
        } else {
            null
        }
        vh.binding.tvNickname.setCompoundDrawables(null, null, mute, null)
    }

    private fun setButtons(vh: VH, item: Chat) {
        vh.binding.btnTop.setOnClickListener {
            val recyclerView = vh.itemView.parent as? RecyclerView
            // A 300 ms move animation is installed only when the list has none; the list is held
            // at its top while the row moves, then the listener and the animator are taken off.
            if (recyclerView != null && recyclerView.itemAnimator == null) {
                recyclerView.itemAnimator = DefaultItemAnimator().apply { moveDuration = 300 }
            }
            val scrollListener = ScrollToTopListener()
            recyclerView?.addOnScrollListener(scrollListener)
            vh.binding.swipeLayout.smoothClose()
            recyclerView?.postDelayed({
                // Each run toggles the pin state.
                ImDataCenter.INSTANCE.chatData.topChat(item.chatId, !item.isTop, {
                    recyclerView.postDelayed({
                        recyclerView.removeOnScrollListener(scrollListener)
                        recyclerView.postDelayed({ recyclerView.itemAnimator = null }, 100L)
                    }, 400L)
                }, null)
            }, 300)
        }
        vh.binding.btnMute.setOnClickListener {
            // Flips mute from the chat's current flag, then closes the swiped row.
            ImDataCenter.INSTANCE.chatData.muteChat(item.chatId, !item.mute, null, null)
            vh.binding.swipeLayout.smoothClose()
        }
        vh.binding.btnRemove.setOnClickListener(ActionClickListener(1, this, vh, item))
        vh.binding.container.setOnClickListener {
            // Pet chats report a different point and page from ordinary chats, before navigation.
            val tracker = TrackerFactory.getTracker()
            synchronized(tracker) {
                val event = TrackEvent()
                event.platform = TrackEvent.Platform.NATIVE
                event.pointId = if (item.isPet) 91936 else 85435
                event.page = if (item.isPet) "message_list" else null
                event.elementName = if (item.isPet) "chat_pets_cell" else "chat_cell"
                event.action = TrackLite.TrackAction.CLICK
                event.params = HashMap<String, Any>()
                tracker.track(event)
            }
            // The chat id is passed under the userId extra; unread is cleared right after.
            val routeBuilder = Navigator("campusx://chat")
            routeBuilder.extras.putString("userId", item.chatId)
            routeBuilder.navigation(vh.binding.root.context)
            ImDataCenter.INSTANCE.chatData.clearUnReadChat(item.chatId)
        }
        vh.binding.btnTop.setImageDrawable(
            vh.binding.btnTop.resources.getDrawable(
                if (item.isTop) R.drawable.ic_message_item_top else R.drawable.im_message_item_un_top
            )
        )
        vh.binding.btnMute.setImageDrawable(
            vh.binding.btnMute.resources.getDrawable(
                if (item.mute) R.drawable.ic_message_item_mute else R.drawable.ic_message_item_un_mute
            )
        )
    }

    private fun setUnreadCount(vh: VH, item: Chat) {
        if (item.unreadCount > 0) {
            vh.binding.flUnread.visibility = View.VISIBLE
            // Muted chats show only a dot instead of the number.
            if (item.mute) {
                vh.binding.tvUnreadCount.visibility = View.GONE
                vh.binding.viewDot.visibility = View.VISIBLE
            } else {
                vh.binding.viewDot.visibility = View.GONE
                vh.binding.tvUnreadCount.visibility = View.VISIBLE
                vh.binding.tvUnreadCount.background =
                    ContextCompat.getDrawable(vh.binding.root.context, R.drawable.bg_unread_count_circle)
                vh.binding.tvUnreadCount.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
            }
        } else {
            vh.binding.flUnread.visibility = View.GONE
            vh.binding.tvUnreadCount.visibility = View.GONE
            vh.binding.viewDot.visibility = View.GONE
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun setMessage(vh: VH, item: Chat) {
        // With unread messages, the row lists the recent messages (MessageStatusUpdater fills the
        // first, middle and last lines); otherwise it shows the single-line preview.
        if (item.unreadCount > 0) {
            SdkHelper.setVisible(vh.binding.llMessages)
            SdkHelper.setGone(vh.binding.frontChain)
            SdkHelper.setGone(vh.binding.unreadMiddle)
            SdkHelper.setGone(vh.binding.unreadLast)
            item.lastMessages.forEach(MessageStatusUpdater(item, vh.binding) as (Int, String) -> Unit)
        } else {
            SdkHelper.setGone(vh.binding.llMessages)
            SdkHelper.setVisible(vh.binding.frontChain)
            val text = item.lastMsgContentSpannableString
                ?: RichParserHolder.getRichParser().parseRichText(vh.binding.root.context, item.lastMsgContent, true)
                    .also { item.lastMsgContentSpannableString = it }
            // A leading marker flags a message that is still sending (R1) or failed to send (R2).
            val statusDrawable = when {
                item.lastMsgContent.startsWith("\u203bR1\u203b") -> ColorResolver.getDrawable(R.drawable.im_chat_status_sending)
                item.lastMsgContent.startsWith("\u203bR2\u203b") -> ColorResolver.getDrawable(R.drawable.im_chat_status_failed)
                else -> null
            }
            if (statusDrawable != null) {
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt()
                statusDrawable.setBounds(0, 0, size, size)
                text.setSpan(ImageSpan(statusDrawable, 2), 0, min(4, text.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            vh.binding.frontChain.text = text
        }
    }
}

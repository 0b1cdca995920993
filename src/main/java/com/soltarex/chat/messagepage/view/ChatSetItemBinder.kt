package com.soltarex.chat.messagepage.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.display.RelativeTime
import app.chat.display.RichParserHolder
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.soltarex.chat.R
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.database.entity.ChatSet
import deeplink.router.DeepLinkNavigator
import java.util.ServiceLoader

/**
 * Binds a ChatSet row of the message page (a set of chats shown as one row): its avatar, name,
 * last message, time and unread count. A tap clears the set's unread count and opens its link
 * through the first DeepLinkNavigator.
 */
class ChatSetItemBinder : ItemViewBinder<ChatSet, ChatSetItemBinder.VH>() {

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tvNickname: TextView = view.findViewById(R.id.tv_nickname)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val frontChain: TextView = view.findViewById(R.id.frontChain)
        val tvUnreadCount: TextView = view.findViewById(R.id.tv_unread_count)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_chat_set_msg, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: ChatSet) {
        holder.tvNickname.text = item.name.ifEmpty { item.nickname }
        holder.tvTime.text = RelativeTime.INSTANCE.formatRelativeTime(1, item.lastActivatedAt)
        holder.frontChain.text = RichParserHolder.getRichParser().parseRichText(holder.itemView.context, item.lastMsgContent, true)
        Glide.with(holder.ivAvatar.context)
            .load(item.avatar)
            .placeholder(R.drawable.ic_default_avatar)
            .into(holder.ivAvatar)
        // Counts are capped for display: 99 shows "99", 100 shows "99+"; none hides the badge.
        holder.tvUnreadCount.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
        holder.tvUnreadCount.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
        holder.itemView.setOnClickListener { view ->
            ImDataCenter.INSTANCE.chatSetData.clearUnreadCount(item.chatSetId)
            if (item.link.isNotEmpty()) {
                ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()?.openLink(item.link, view.context)
            }
        }
    }
}

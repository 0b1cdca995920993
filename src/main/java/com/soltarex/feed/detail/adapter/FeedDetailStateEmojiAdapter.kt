package com.soltarex.feed.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionClickListener
import com.lorvodex.widgets.XYImageView
import com.soltarex.common.config.EmojiModel
import com.soltarex.feed.R

/**
 * The row of reaction emoji on the post detail (FeedDetailComponent). A tap hands the emoji and
 * the centre of its image on screen to onEmojiClick (ActionClickListener's case 0).
 */
class FeedDetailStateEmojiAdapter : RecyclerView.Adapter<FeedDetailStateEmojiAdapter.ViewHolder>() {
    var emojiList: List<EmojiModel> = emptyList()

    @JvmField
    var onEmojiClick: ((EmojiModel, Int, Int) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val emojiImage: XYImageView = view.findViewById(R.id.iv_feed_detail_state_emoji)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.feed_detail_item_state_emoji, parent, false))

    override fun getItemCount(): Int = emojiList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val emoji = emojiList[position]
        holder.emojiImage.setImageURI(emoji.image)
        holder.itemView.setOnClickListener(ActionClickListener(0, holder, this, emoji))
    }
}

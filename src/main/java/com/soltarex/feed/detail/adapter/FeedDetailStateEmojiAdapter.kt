package com.soltarex.feed.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
        // ActionClickListener kind 0: with no callback set, the click does nothing.
        holder.itemView.setOnClickListener {
            val location = IntArray(2)
            holder.emojiImage.getLocationOnScreen(location)
            onEmojiClick?.invoke(emoji, location[0] + holder.emojiImage.width / 2, location[1] + holder.emojiImage.height / 2)
        }
    }
}

/*
 * Shows a horizontal row of quick emojis from the emojis list. An entry whose content equals its
 * emojiUri hides its image. Any other entry shows its local drawable, or an empty image when there
 * is none. Each row's click is handled by an EmojiClickListener that is given this adapter, the
 * emoji and its bind-time position.
 */
package com.soltarex.feed.messageboard.adapter


import android.view.LayoutInflater
import androidx.core.view.isVisible
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.soltarex.entitys.chat.Emoji
import com.soltarex.feed.databinding.ItemQuickEmojiHorizontalBinding
import com.soltarex.feed.detail.emojipanel.CommentEmojiAdapter

import app.campus.emoji.EmojiClickListener

class QuickEmojiAdapter(val onEmojiClick: (CommentEmojiAdapter.EmojiClickBean) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Callers fill this list directly and must notify the adapter themselves after changing it.
     */
    val emojis: MutableList<Emoji> = mutableListOf() // 动态数据

    class EmotionViewHolder(
        val itemRoot: LinearLayout,
        val emojiImage: ImageView
    ) : RecyclerView.ViewHolder(itemRoot)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding =
            ItemQuickEmojiHorizontalBinding.inflate(inflater, parent, false)
        return EmotionViewHolder(
            binding.root,
            binding.emotionImage
        )
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as EmotionViewHolder

        val emojiBase = emojis[position]

        // 内容与表情 URI 相同时不显示图片
        val isText = emojiBase.content == emojiBase.emojiUri

        if (isText) {
            holder.emojiImage.isVisible = false
        } else {
            holder.emojiImage.isVisible = true
            // -1 means there is no local resource; the drawable is set to null so a recycled view
            // does not keep the previous emoji.
            if (emojiBase.emojiResourceId != -1) {
                holder.emojiImage.setImageResource(emojiBase.emojiResourceId)
            } else {
                holder.emojiImage.setImageDrawable(null)
            }
        }


        // The position passed here is the one at bind time and is not updated when items move.
        holder.itemRoot.setOnClickListener(
            EmojiClickListener(this, emojiBase, position)
        )

    }

    override fun getItemCount() = emojis.size

}

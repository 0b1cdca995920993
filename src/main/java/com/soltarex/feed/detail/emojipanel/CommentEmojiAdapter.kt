/*
 * Shows one RecyclerView list made of two lists laid end to end, recent items first and emoji
 * items after them. A String is a section title and an Emoji is a cell. getItem maps a flat
 * position into the right list, and both getItemViewType and onBindViewHolder go through it. Every
 * row uses the same inflated layout, and binding shows or hides the title, text and image children
 * by type. Clicking an emoji cell sends the Emoji and its position to clickHandler.
 */
package com.soltarex.feed.detail.emojipanel

import unnamed.LifecycleLogUtils
import android.view.LayoutInflater
import androidx.core.view.isVisible
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.soltarex.entitys.chat.Emoji
import com.soltarex.feed.R

import uiutil.ViewUtils



import java.util.concurrent.ConcurrentHashMap

class CommentEmojiAdapter(recentItems: ArrayList<out Any>, emojiItems: ArrayList<out Any>, clickHandler: EmojiPanelCallback?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stored as passed, not copied. CommentEmojiLayout replaces both lists before dispatching a
     * diff, so they must match what was last notified.
     */
    @JvmField var recentItems: List<Any>
    @JvmField var emojiItems: List<Any>
    @JvmField val clickHandler: EmojiPanelCallback?
    @JvmField val emojiIcons: ConcurrentHashMap<String, Int>
    /**
     * Positions below recentItems.size index recentItems, and later ones are shifted down by that
     * size into emojiItems. With 3 recents and 10 emojis, position 5 returns emojiItems[2], and
     * any position from 13 up throws.
     */
    fun getItem(position: Int): Any {
        val flatList: List<Any>
        var position = position
        flatList = if (position < recentItems.size) {
            recentItems
        } else {
            position -= recentItems.size
            emojiItems
        }
        return flatList[position]
    }

    override fun getItemCount(): Int {
        return recentItems.size + emojiItems.size
    }

    // 1: section title, 2: emoji
    override fun getItemViewType(position: Int): Int {
        val item: Any = getItem(position)
        // Any other item type falls back to the default view type, which onBindViewHolder's when
        // does not handle, so such a row only gets its blank area set.
        return if (item is String) 1 else if (item is Emoji) 2 else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: EmotionViewHolder = holder as EmotionViewHolder
        val itemViewType: Int = getItemViewType(position)
        val titleType: TextView = viewHolder.titleView
        val flEmojiRoot: FrameLayout = viewHolder.rootLayout
        // Both types share one layout and holders are recycled between them, so each branch must
        // set the visibility of every child it uses.
        when (itemViewType) {
            1 -> {
                flEmojiRoot.isVisible = false
                titleType.isVisible = true
                titleType.text = getItem(position).toString()
            }
            2 -> {
                titleType.isVisible = false
                flEmojiRoot.isVisible = true
                val emoji: Emoji = getItem(position) as Emoji
                // When content equals emojiUri, the emoji is drawn as text from emojiUri;
                // otherwise it is an image looked up in emojiIcons by content.
                val isEmojiCode: Boolean = emoji.content == emoji.emojiUri
                val emotionText: TextView = viewHolder.textView
                val emotionImage: ImageView = viewHolder.imageView
                if (isEmojiCode) {
                    emotionImage.isVisible = false
                    emotionText.isVisible = true
                    emotionText.text = emoji.emojiUri
                } else {
                    emotionImage.isVisible = true
                    emotionText.isVisible = false
                    // -1 marks a content key with no icon, and in that case the image is cleared.
                    val iconResId: Int = emojiIcons[emoji.content] ?: -1
                    if (iconResId != -1) {
                        emotionImage.setImageResource(iconResId)
                    } else {
                        emotionImage.setImageDrawable(null)
                    }
                }
                // The listener captures the position as it was at bind time.
                flEmojiRoot.setOnClickListener { clickHandler?.onEmojiSelected(EmojiClickBean(emoji, position)) }
            }
        }
        // the blank area below the last item is only shown for the last position
        val blankArea: View = viewHolder.itemView.findViewById(R.id.blank_area)
        blankArea.isVisible = position == itemCount - 1
        // blankAreaSeed and the blank view go to ViewUtils.setViewHeight on every bind, whether or
        // not the view is visible.
        ViewUtils.setViewHeight(blankAreaSeed, blankArea)
    }

    /**
     * viewType is ignored, so every row inflates the same layout. Children are checked in a fixed
     * order with missingId tracking the current id, so the exception names the first absent view.
     * The root must be a LinearLayout for the cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val red_view_emotion_item: View = LayoutInflater.from(parent.context).inflate(R.layout.red_view_emotion_item, parent, false)
        var missingId: Int = R.id.blank_area
        if (ViewBindings.findChildViewById<View>(red_view_emotion_item, missingId) != null) {
            missingId = R.id.emotion_image
            val imageView: ImageView? = ViewBindings.findChildViewById(red_view_emotion_item, missingId)
            if (imageView != null) {
                missingId = R.id.emotion_text
                val textView: TextView? = ViewBindings.findChildViewById(red_view_emotion_item, missingId)
                if (textView != null) {
                    missingId = R.id.emotion_title
                    val titleView: TextView? = ViewBindings.findChildViewById(red_view_emotion_item, missingId)
                    if (titleView != null) {
                        missingId = R.id.fl_emoji_root
                        val rootLayout: FrameLayout? = ViewBindings.findChildViewById(red_view_emotion_item, missingId)
                        if (rootLayout != null) {
                            return EmotionViewHolder(red_view_emotion_item as LinearLayout, titleView, imageView, textView, rootLayout)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + red_view_emotion_item.resources.getResourceName(missingId))
    }

    data class EmojiClickBean(val emoji: Emoji, val position: Int)

    class EmotionViewHolder(
        itemView: LinearLayout,
        val titleView: TextView,
        val imageView: ImageView,
        val textView: TextView,
        val rootLayout: FrameLayout,
    ) : RecyclerView.ViewHolder(itemView)

    /**
     * Assigned in init from LifecycleLogUtils.dipToPixels(1, 63f).
     */
    private val blankAreaSeed: Int

    init {
        this.recentItems = recentItems
        this.emojiItems = emojiItems
        this.clickHandler = clickHandler
        emojiIcons = ConcurrentHashMap<String, Int>()
        blankAreaSeed = LifecycleLogUtils.dipToPixels(1, 63f).toInt()
    }
}

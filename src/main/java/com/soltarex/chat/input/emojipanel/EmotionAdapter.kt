/*
 * Feeds a RecyclerView from two lists shown back to back, recents first and then emojis, each
 * holding String section titles or Emoji items. Every row uses one item layout, and binding shows
 * either the title or the emoji cell. A server emoji is drawn as text, and any other emoji as a
 * local drawable looked up by its content in iconResIds. Clicks, long clicks and touches on an
 * emoji cell go to EmotionClickListener, EmotionLongClickListener and EmotionAdapterTouchListener,
 * each of which is given this adapter.
 */
package com.soltarex.chat.input.emojipanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.soltarex.chat.R
import com.soltarex.entitys.chat.Emoji
import chat.emoji.EmotionClickListener
import chat.emoji.EmotionLongClickListener
import java.util.concurrent.ConcurrentHashMap
import uiutil.ViewUtils
import app.upload.SdkHelper
import unnamed.LifecycleLogUtils

class EmotionAdapter(
    recents: ArrayList<Any>, //最新添加的表情 maybe emoji or lottie
    emojis: ArrayList<Any>, //表情
    @JvmField val listener: EmoJiLayout.EmojiClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var recents: List<Any> = recents
    @JvmField var emojis: List<Any> = emojis
    /**
     * Maps emoji content to a drawable resource id. It is never written in this class and is read
     * during binding.
     */
    @JvmField val iconResIds = ConcurrentHashMap<String, Int>()

    data class EmojiClickBean(val emoji: Emoji, val position: Int)

    /**
     * Positions below recents.size index recents, and the rest index emojis shifted down. For
     * example, with 3 recents, position 5 returns emojis[2].
     */
    fun getItem(position: Int): Any = when {
        position < recents.size -> recents[position]
        else -> emojis[position - recents.size]
    }

    override fun getItemCount(): Int {
        return recents.size + emojis.size
    }

    /**
     * Section titles are type 1 and emojis type 2. Anything else gets the default type 0, which
     * onBindViewHolder binds neither way.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is String -> 1
            is Emoji -> 2
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EmotionViewHolder
        val viewType = getItemViewType(position)

        val title = holder.titleView
        val imageView = holder.imageView
        val textView = holder.textView
        val emojiRootView = holder.emojiRoot


        when (viewType) {
            1 -> {
                SdkHelper.setGone(emojiRootView)
                SdkHelper.setVisible(title)
                title.text = getItem(position).toString()
            }

            2 -> {
                SdkHelper.setGone(title)
                SdkHelper.setVisible(emojiRootView)

                val emoji = getItem(position) as Emoji
                // Content equal to its URI marks a server emoji, which is shown as the URI text.
                // Other emojis show the drawable mapped to their content.
                val isServerEmoji = emoji.content == emoji.emojiUri
                if (isServerEmoji) {
                    SdkHelper.setGone(imageView)
                    SdkHelper.setVisible(textView)
                    textView.text = emoji.emojiUri
                } else {
                    SdkHelper.setVisible(imageView)
                    SdkHelper.setGone(textView)
                    // -1 marks content with no entry in iconResIds, and the image is then cleared.
                    val resId = iconResIds[emoji.content] ?: -1
                    if (resId != -1) imageView.setImageResource(resId) else imageView.setImageDrawable(null)
                }
                // Listeners are rebound on every bind so they capture this row's emoji and
                // position.
                emojiRootView.setOnClickListener(EmotionClickListener(this, emoji, position, 0))
                emojiRootView.setOnLongClickListener(
                    EmotionLongClickListener(
                        this,
                        holder,
                        emoji,
                        position
                    )
                )
                emojiRootView.setOnTouchListener(EmotionAdapterTouchListener(this))
            }
        }

        // A 63dp spacer is shown only under the final item, leaving room at the bottom of the
        // list. Its height is set on every bind, whether it is shown or not.
        val blankArea = holder.itemView.findViewById<View>(R.id.blank_area)
        val isLastItem = position == itemCount - 1
        SdkHelper.setVisibleIf(
            blankArea,
            isLastItem,
            null
        )
        ViewUtils.setViewHeight(blankAreaHeight, blankArea)
    }

    /**
     * Computed when the adapter is constructed, even though it is declared after its first use in
     * the code.
     */
    private val blankAreaHeight = LifecycleLogUtils.dipToPixels(1, 63f).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.red_view_emotion_item, parent, false)
        // every child view is required; the id of the first missing one is reported
        var missingId = R.id.blank_area
        if (ViewBindings.findChildViewById<View>(itemView, missingId) != null) {
            missingId = R.id.emotion_image
            val imageView = ViewBindings.findChildViewById<ImageView>(itemView, missingId)
            if (imageView != null) {
                missingId = R.id.emotion_text
                val textView = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                if (textView != null) {
                    missingId = R.id.emotion_title
                    val titleView = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                    if (titleView != null) {
                        missingId = R.id.fl_emoji_root
                        val emojiRoot = ViewBindings.findChildViewById<FrameLayout>(itemView, missingId)
                        if (emojiRoot != null) {
                            return EmotionViewHolder(
                                itemView as LinearLayout,
                                titleView,
                                imageView,
                                textView,
                                emojiRoot
                            )
                        }
                    }
                }
            }
        }
        // Turns the first missing id into its resource name for the exception message. For
        // example, an absent blank area is reported first.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * All item kinds share this holder. The inflated root must be a LinearLayout, or the cast in
     * onCreateViewHolder fails.
     */
    class EmotionViewHolder(
        rootView: LinearLayout,
        val titleView: TextView,
        val imageView: ImageView,
        val textView: TextView,
        @JvmField val emojiRoot: FrameLayout,
    ) :
        RecyclerView.ViewHolder(rootView)
}

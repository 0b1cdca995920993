/*
 * Builds a 4-column sticker grid from a dynamic tab or, without one, from the repository's loaded
 * emojis. Designer tabs get an info header first. `bindListener` attaches the adapter and the send
 * listener, and clicks only send a sticker, with no text insertion and no recent tracking. Showing
 * the panel rebinds every cell.
 */
package com.soltarex.chat.input.emojipanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.bridge6.WrappedListener
import com.nostra13.universalimageloader.core.download.ImageDownloader
import com.soltarex.chat.databinding.RedViewLottieEmojiLayoutBinding
import com.soltarex.entitys.chat.Emoji
import com.soltarex.entitys.chat.EmojiDesignerInfo
import com.soltarex.entitys.chat.MojiTab

class EmoJiLottieLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, dynamicData: MojiTab? = null
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: RedViewLottieEmojiLayoutBinding
    private val items = ArrayList<Any>()
    private var listener: WrappedListener? = null
    /**
     * Created on first use, on the main thread only, since no locking is used.
     */
    private val onEmojiClickListener: EmojiLottieClickListener by lazy(LazyThreadSafetyMode.NONE) { EmojiLottieClickListener(this) }

    init {
        binding = RedViewLottieEmojiLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        if (dynamicData != null) {
            // Only designer-type tabs add the author/info header as the first item.
            if (dynamicData.tabType == EmojiKeyboard.EmojiType.EmojiByDesigner.type) {
                items.add(EmojiDesignerInfo(dynamicData.tabName, dynamicData.tabTag, dynamicData.authorInfo, dynamicData.functionBean))
            }
            dynamicData.collections.forEach {
                it.tuples.forEach { emo ->
                    if (emo.show) {
                        // A tuple with a URL is used directly; without one, the default drawable
                        // with that name is tried first.
                        if (!emo.imageUrl.isBlank()) {
                            items.add(Emoji(emo.imageName, emo.imageUrl, emojiTitle = emo.title))
                        } else {
                            val emo2 = EmojiRepository.findEmoji(EmojiRepository.defaultEmojiNames.toTypedArray(), ImageDownloader.Scheme.DRAWABLE, emo.imageName)
                            if (emo2 != null)
                                items.add(emo2)
                            else items.add(Emoji(emo.imageName, emo.imageUrl, emojiTitle = emo.title))
                        }
                    }
                }
            }
        } else {
            items.addAll(EmojiRepository.loadEmojis())
        }
        binding.recyclerView.also {
            it.setItemViewCacheSize(8)
            it.setHasFixedSize(true)
            it.itemAnimator = null
            val gridLayoutManager = GridLayoutManager(it.context, 4)
            // Span sizes are computed from the same items list the adapter receives.
            gridLayoutManager.spanSizeLookup = EmotionLottieSpanSizeLookUp(items)
            it.layoutManager = gridLayoutManager
        }
    }

    fun bindListener(sListener: WrappedListener?, contacts: String) {
        val places = contacts.length
        // A new adapter is made on each call; until this runs the grid has none.
        binding.recyclerView.adapter = EmotionLottieAdapter(items, onEmojiClickListener)
        listener = sListener
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == VISIBLE) {
            if (binding.recyclerView.adapter != null) {
                (binding.recyclerView.adapter as? EmotionLottieAdapter)?.notifyDataSetChanged()
            }
        }
    }

    private class EmojiLottieClickListener(private val layout: EmoJiLottieLayout) : EmotionPanelListener {
        override fun hidePanel() {}
        override fun showPanel() {}
        override fun onEmotionSelected(emoji: EmotionAdapter.EmojiClickBean) {
            // Only sends the sticker; unlike the main panel, it records no recent entry and edits
            // no text.
            layout.listener?.sendSticker(emoji.emoji.content, emoji.emoji.emojiUri)
        }
    }

    private companion object {
        val DEFAULT_VALUE = 0
    }
}

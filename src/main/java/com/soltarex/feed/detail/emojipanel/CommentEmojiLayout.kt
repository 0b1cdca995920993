/*
 * Hosts a seven-column emoji grid whose span lookup starts out sharing this layout's recentItems
 * and emojiItems. Construction inflates the panel, gives emojiItems to the first GroupChatApi
 * service found, wires the dismiss click and configures the grid. Each time the view becomes
 * visible, it builds a new recent list and diffs it against the adapter. It then installs the
 * lists in both the adapter and the lookup, dispatches the diff and scrolls to the top. Nothing
 * happens until a CommentEmojiAdapter is attached to binding.emojiList.
 */
package com.soltarex.feed.detail.emojipanel

import unnamed.LifecycleLogUtils
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chat.group.GroupChatApi

import com.soltarex.entitys.chat.Emoji
import com.soltarex.entitys.chat.MojiTab
import com.soltarex.feed.R
import com.soltarex.feed.databinding.CommentRedViewEmojiLayoutBinding


import java.util.ServiceLoader

class CommentEmojiLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val emojiItems: ArrayList<Any> = ArrayList<Any>()
    val recentItems: ArrayList<Any> = ArrayList<Any>()
    private val tab: MojiTab? = null
    @JvmField var emojiHandler: EmojiPanelCallback? = null
    var inputField : EditText? = null
    private val scrollToTopOnShow: Boolean = true
    private val filterEnabled: Boolean = false
    private val autoScroll: Boolean = true
    @JvmField val binding: CommentRedViewEmojiLayoutBinding

    protected override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            val list: ArrayList<Any> = ArrayList<Any>()
            // The list starts empty and goes to the first GroupChatApi provider found. With no
            // provider it stays empty, and the recent section is cleared.
            ServiceLoader.load(GroupChatApi::class.java)?.let{
                it.firstOrNull()?.removeMembers(list)
            }
            // Continues when tab is null, or when filtering is on and tab is set. Because tab is a
            // val that is always null, this never returns.
            if (!(filterEnabled && tab != null || tab == null)) {
                return
            }
            val emotionList: RecyclerView = binding.emojiList
            if (emotionList.adapter == null) {
                return
            }
            val adapter: CommentEmojiAdapter = emotionList.adapter as? CommentEmojiAdapter ?: return
            val old: List<Any> = adapter.emojiItems
            // The emoji part is the same list on both sides, so only recent-section changes
            // produce updates. detectMoves is true.
            val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(EmotionDiffCalculator(adapter.recentItems,
                old, list, old), true)

            // The adapter and the span lookup must both hold the new lists before
            // dispatchUpdatesTo. The layout that follows reads sizes and spans from both, and a
            // mismatch gives wrong spans or an index out of range.
            adapter.recentItems = list
            adapter.emojiItems = old
            val gridLayoutManager: GridLayoutManager = emotionList.layoutManager as GridLayoutManager
            val lookUp: EmotionSpanSizeLookUp = gridLayoutManager.spanSizeLookup as EmotionSpanSizeLookUp
            lookUp.recentItems = list
            lookUp.emojiItems = old
            diff.dispatchUpdatesTo(adapter)
            if (autoScroll) {
                if (scrollToTopOnShow) {
                    emotionList.scrollToPosition(0)
                }
            }
        }
    }

    class EmotionDiffCalculator(private val oldRecents: List<Any>,
                                private val oldEmojis: List<Any>,
                                private val newRecents: List<Any>,
                                private val newEmojis: List<Any>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldRecents.size + oldEmojis.size
        }

        override fun getNewListSize(): Int {
            return newRecents.size + newEmojis.size
        }

        fun get(index: Int, recents: List<Any>, items: List<Any>): Any {
            return if (index < recents.size) recents[index] else items[index - recents.size]
        }

        /**
         * Only the class is compared, so any two Emoji, or any two titles, count as the same item.
         * A different emoji at a matched position is therefore a content change, not a removal
         * plus an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem: Any = get(oldItemPosition, oldRecents, oldEmojis)
            val newItem: Any = get(newItemPosition, newRecents, newEmojis)
            return oldItem.javaClass == newItem.javaClass
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem: Any = get(oldItemPosition, oldRecents, oldEmojis)
            val newItem: Any = get(newItemPosition, newRecents, newEmojis)
            // Emoji match on emojiUri and content, and titles match on their text. Other pairs
            // fall back to class equality.
            if (oldItem is Emoji && newItem is Emoji) {
                return oldItem.emojiUri == newItem.emojiUri && oldItem.content == newItem.content
            } else if (oldItem is String && newItem is String) {
                return oldItem == newItem
            }
            return oldItem.javaClass == newItem.javaClass
        }
    }

    class EmojiFirstGapItemDecoration(private val gap: Int) : RecyclerView.ItemDecoration() {
        private val vertical: Boolean = true

         /**
          * With vertical fixed to true, only the item at layout position 0 gets gap pixels of top
          * space, and every other item keeps zero offsets.
          */
         override fun getItemOffsets(outRect:Rect,view:View,parent:RecyclerView,state:RecyclerView.State) {
            if (vertical) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = gap
                }
            } else {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = gap
                }
            }
        }
    }

    companion object {
        private const val initialGap: Int = 0
    }

    init {
        // Inflated without attaching and then added, so the root is this view's child and can be
        // cast to FrameLayout for the binding.
        val view: View = LayoutInflater.from(context).inflate(R.layout.comment_red_view_emoji_layout, this, false)
        addView(view)
        binding = CommentRedViewEmojiLayoutBinding(view as FrameLayout, view.findViewById(R.id.emoji_delete), view.findViewById(R.id.rv_emotion))
        val list: RecyclerView = binding.emojiList
        ServiceLoader.load(GroupChatApi::class.java)?.let{
            it.firstOrNull()?.refreshMembers(emojiItems)
        }
        binding.emojiImage.setOnClickListener { emojiHandler?.onDismiss() }
        list.setItemViewCacheSize(8)
        val pool: RecyclerView.RecycledViewPool = list.recycledViewPool
        // view type 2 is an emoji item
        pool.setMaxRecycledViews(2, 21)
        list.setHasFixedSize(true)
        // With no item animator, diff updates apply without change animations.
        list.itemAnimator = null
        // The seven columns must match fullSpan in EmotionSpanSizeLookUp so that a title fills a
        // whole row.
        val layoutManager: GridLayoutManager = GridLayoutManager(list.context, 7)
        layoutManager.spanSizeLookup = EmotionSpanSizeLookUp(recentItems, emojiItems)
        list.layoutManager = layoutManager
        // The first row's top offset is the value of LifecycleLogUtils.dipToPixels(1, 6f).
        list.addItemDecoration(EmojiFirstGapItemDecoration(LifecycleLogUtils.dipToPixels(1, 6f).toInt()))
    }
}

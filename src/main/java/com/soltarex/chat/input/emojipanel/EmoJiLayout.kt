/*
 * Builds the main emoji panel: a 7-column grid of section headers and emoji items taken from a
 * given tab, the first config tab of type 0, or the repository defaults. `setListeners` attaches
 * the adapter, the send listener and the text editor, and must run before visibility changes can
 * refresh anything. Clicking an emoji sends it as a sticker, records it as recent and inserts its
 * text. Each time the panel becomes visible the recent row is diffed in. Detaching saves the
 * recent emojis as JSON.
 */
package com.soltarex.chat.input.emojipanel

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.bridge6.WrappedListener
import com.nostra13.universalimageloader.core.download.ImageDownloader
import app.text.SpanEditCallback
import chat.emoji.EmojiInputWatcher
import chat.emoji.IMMojiConfigManager
import chat.emoji.IMMojiStorage
import chat.emoji.ResultCallable
import com.google.gson.Gson
import com.soltarex.chat.databinding.RedViewEmojiLayoutBinding
import com.soltarex.chat.richtext.RichEditTextPro
import com.soltarex.entitys.chat.Emoji
import com.soltarex.entitys.chat.MojiTab
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable
import java.io.File
import storage.KvStore
import tasks.ThreadManager

class EmoJiLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, mojiData: MojiTab? = null,
    isDefault: Boolean = false, isCapaEmoji: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated in the initializer and attached to this layout, so its views exist before `init`
     * runs.
     */
    @JvmField val binding: RedViewEmojiLayoutBinding =
        RedViewEmojiLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: WrappedListener? = null
    private var editor: SpanEditCallback? = null

    /**
     * Headers (String) and Emoji objects in display order; the adapter and span lookup share this
     * list rather than a copy.
     */
    private val items = ArrayList<Any>()
    private val displayItems = ArrayList<Any>()
    private var tab: MojiTab? = mojiData
    private val autoScroll = true
    private var isDefault = isDefault
    private val isCapaEmoji = isCapaEmoji
    /**
     * Captured from the constructor argument, so it stays true even after `init` picks a tab from
     * the config.
     */
    private val usesDefaultTab = mojiData == null
    private val onEmojiClickListener: EmojiClickListener by lazy(LazyThreadSafetyMode.NONE) { EmojiClickListener(this) }

    init {
        // When no tab is given, the first tab of type 0 is used and the panel is marked default
        // even if no such tab exists.
        if (tab == null) {
            for (mojiTab in IMMojiConfigManager.getConfig().tabs) {
                if (mojiTab.tabType == 0) {
                    tab = mojiTab
                    break
                }
            }
            this.isDefault = true
        }
        val data1 = tab
        if (data1 != null) {
            for (collection in data1.collections) {
                this.items.add(collection.collectionName)
                for (tuple in collection.tuples) {
                    if (tuple.show) {
                        val emoji: Emoji
                        val localPath = IMMojiStorage.imMojiDir
                        val tupleName = tuple.imageName
                        // Without a cache, look for the first existing file among the local bundles
                        val cacheName =
                            if (IMMojiStorage.cacheMap.isEmpty()) {
                                // Maps the tuple's image name to a file name; with no mapping, the
                                // cache name is empty and the drawable lookup below is used.
                                val fileName = IMMojiConfigManager.getConfig().emojiParseMap[tupleName]
                                if (fileName != null) {
                                    var target: String? = null
                                    // Bundles of type 0 are checked in config order, and the first
                                    // one holding the file wins.
                                    val iterator = IMMojiConfigManager.getConfig().bundles.filter { it.bundleType == 0 }.iterator()
                                    while (iterator.hasNext()) {
                                        val bundle = iterator.next()
                                        val sep = File.separator
                                        // E.g. bundle type 0, name "b", file "x.png" gives
                                        // imMojiDir/0/b/x.png.
                                        val filePath = localPath + sep + bundle.bundleType + sep + bundle.bundleName + sep + fileName
                                        if (File(filePath).exists()) {
                                            target = filePath
                                            break
                                        }
                                    }
                                    // Empty means no local file was found.
                                    target ?: ""
                                } else ""
                            } else IMMojiStorage.cacheMap[tupleName] ?: ""
                        // Tuples of type 3 keep their own imageUrl and skip both local lookups.
                        if (tuple.tupleType == 3) {
                            emoji = Emoji(tuple.imageName, tuple.imageUrl)
                        } else if (cacheName.isBlank()) {
                            // Looks the name up among the default drawables; a tuple found nowhere
                            // is skipped by `continue` and adds no item.
                            emoji = EmojiRepository.findEmoji(EmojiRepository.defaultEmojiNames.toTypedArray(), ImageDownloader.Scheme.DRAWABLE, tuple.imageName) ?: continue
                        } else {
                            emoji = Emoji(tuple.imageName, ImageDownloader.Scheme.FILE.wrap(cacheName))
                        }
                        this.items.add(emoji)
                    }
                }
            }
        } else {
            // With no tab at all, a fixed header string is followed by every repository emoji.
            this.items.add("表情")
            this.items.addAll(EmojiRepository.emojis)
        }

        // This icon deletes from the editor instead of inserting; it does nothing until
        // `setListeners` supplies an editor.
        binding.searchIcon.setOnClickListener { insertEmoji(this, delete = true) }
        binding.recyclerView.also {
            it.setItemViewCacheSize(8)
            // Keeps up to 21 recycled views of view type 2.
            it.recycledViewPool.setMaxRecycledViews(2, 21)
            it.setHasFixedSize(true)
            it.itemAnimator = null
            val gridLayoutManager = GridLayoutManager(it.context, 7)
            // Headers are told apart from emoji cells by these two lists, which
            // `onVisibilityChanged` later replaces.
            gridLayoutManager.spanSizeLookup = EmotionSpanSizeLookUp(displayItems, items)
            it.layoutManager = gridLayoutManager
            it.addItemDecoration(
                EmojiFirstGapItemDecoration(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                )
            )
        }
    }

    fun setListeners(wrappedListener: WrappedListener?, callback: SpanEditCallback?) {
        // A new adapter is created on each call, so calling again discards the previous one.
        binding.recyclerView.adapter = EmotionAdapter(displayItems, items, onEmojiClickListener)
        this.listener = wrappedListener
        this.editor = callback
        (callback as? RichEditTextPro)?.addTextChangedListener(EmojiInputWatcher(this, callback))
        val adapter = binding.recyclerView.adapter as EmotionAdapter
        // Runs ResultCallable on an IO thread, and both its result and any error are dropped.
        val observable = Observable.fromCallable(ResultCallable(adapter, 0))
        observable.subscribeOn(ThreadManager.newIoDispatcher())
            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe({ }, { })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        kotlin.run {
            // Saves the recent emojis on every detach so they can be restored later.
            KvStore.getDefault().putString2("recent_emojis_new", Gson().toJson(EmojiRepository.recentEmojis))
        }
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Rebuilds the recent row each time the panel is shown.
        if (visibility == VISIBLE) {
            val newItems = arrayListOf<Any>()
            EmojiRepository.appendRecentEmojis(newItems, tab)
            // Since && binds before ||, this runs when there is no tab, or when the tab is default
            // and not a Capa panel.
            if (isDefault && tab != null && !isCapaEmoji || tab == null) {
                if (binding.recyclerView.adapter != null) {
                    val recyclerView = binding.recyclerView
                    // Leaves early if setListeners has not attached an EmotionAdapter.
                    val adapter = recyclerView.adapter as? EmotionAdapter ?: return
                    val oldItems = adapter.emojis
                    val diffCallback = EmotionDiffcalculator(
                        adapter.recents,
                        adapter.emojis,
                        newItems,
                        oldItems
                    )
                    // The second argument turns on move detection.
                    val diffResult = DiffUtil.calculateDiff(diffCallback, true)
                    // Only the recent list is replaced; the emoji list stays the same object.
                    adapter.recents = newItems
                    adapter.emojis = oldItems
                    val lookup = (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup as EmotionSpanSizeLookUp
                    // The span lookup must get the same lists as the adapter, or header spans
                    // would be computed from stale data.
                    lookup.mainList = newItems
                    lookup.extraList = oldItems
                    diffResult.dispatchUpdatesTo(adapter)
                    // Only panels created without a tab scroll back to the start so the new
                    // recents are seen.
                    if (usesDefaultTab && autoScroll) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
    }

    fun setSource(source: String) {
    }

    class EmojiClickListener(private val layout: EmoJiLayout) :
        EmotionPanelListener {
        override fun hidePanel() {}
        override fun showPanel() {}
        override fun onEmotionSelected(emoji: EmotionAdapter.EmojiClickBean) {
            // Sends first, then records the emoji as recent for the next refresh, then inserts its
            // text.
            layout.listener?.sendSticker(emoji.emoji.content, emoji.emoji.emojiUri)
            EmojiRepository.recentEmojis.put(emoji.emoji.content, emoji.emoji.emojiUri)
            insertEmoji(layout, emoji.emoji)
        }
    }

    private companion object {
        const val DEFAULT_VALUE = 0
        fun insertEmoji(layout: EmoJiLayout, emoji: Emoji? = null, delete: Boolean = false) {
            // Without an editor, neither delete nor insert does anything.
            val editText = layout.editor ?: return
            // A null emoji with delete false inserts nothing.
            if (delete) editText.delete() else emoji?.let { editText.applyText(SpannableStringBuilder(it.content)) }
        }
    }
}

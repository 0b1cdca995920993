/*
 * Binds a list of PostItem records to collage cards, choosing one of four view types from the post
 * type: cropped image, fitted sticker, text and audio. Each card is a ShadowWrapperLayout that
 * wraps an inflated layout. onBindViewHolder reads the adapter's public settings at bind time to
 * size, color and fill the card, then refreshes its shadow and installs click listeners that look
 * up the item at click time. Network images go through ImageRequestPlanner and RemoteImageLoader,
 * and loads in flight are tracked in a shared map keyed by holder identity. Sticker assets are
 * decoded on a small thread pool, posted back to the main thread and kept in a shared
 * kilobyte-sized LRU cache, while holders remember what they last bound so a repeat bind can skip
 * reloading until onViewRecycled clears that state.
 */
package com.soltarex.widgets.collage.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LruCache
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.soltarex.base.widgets.R
import com.soltarex.common.chat.richtext.RichParserManager
import com.soltarex.widgets.collage.widget.AudioWaveformView
import com.soltarex.widgets.collage.widget.CollageUserTagView
import com.soltarex.widgets.marker.ShadowWrapperLayout
import com.soltarex.widgets.collage.fonts.FontSizes
import com.soltarex.widgets.collage.fonts.FontTypefaces
import com.soltarex.widgets.collage.fonts.TextSizeSpec
import imageload.RemoteImageLoader
import imagesource.LoadSource
import imagespec.FitMode
import imagespec.ImageRequestPlanner
import model.PostItem
import model.PostType
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.Executors

class CollagePostAdapter : ListAdapter<PostItem, RecyclerView.ViewHolder>(DIFF) {
    companion object {
        /**
         * View type codes. STICKER maps to VIEW_IMAGE_FIT, TEXT and AUDIO get their own codes, and
         * every other post type falls to VIEW_IMAGE.
         */
        private const val VIEW_IMAGE = 0
        private const val VIEW_IMAGE_FIT = 1
        private const val VIEW_TEXT = 2
        private const val VIEW_AUDIO = 3

        /**
         * Shared by every adapter instance to decode sticker assets off the main thread. At most
         * three decodes run at once and further ones queue.
         */
        val executor = Executors.newFixedThreadPool(3)
        /**
         * Decode results are posted here so that holder fields and views are only touched on the
         * main thread.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Inflates the layout straight into a new ShadowWrapperLayout, so the wrapper becomes the
         * holder's itemView and the layout root is its child. Holders and the adapter cast
         * itemView back to ShadowWrapperLayout to drive the shadow.
         */
        fun createCardView(
            parent: ViewGroup,
            inflater: LayoutInflater,
            layoutResId: Int
        ): ShadowWrapperLayout {
            val card = ShadowWrapperLayout(parent.context)
            inflater.inflate(layoutResId, card, true)
            return card
        }

        // Sized in kilobytes, see BitmapCache.sizeOf
        val bitmapCache: LruCache<String, Bitmap> by lazy {
            // The budget is an eighth of the heap limit, in kilobytes. For example, a maxMemory of
            // 256 MB gives 268435456 / 1024 / 8 = 32768 KB, so about 32 MB of decoded stickers fit
            // before the least recently used ones are evicted. The cache is created on first
            // access and shared by all adapters.
            BitmapCache((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt())
        }

        /**
         * Items are matched by id and compared by equals. An item whose id stays the same but
         * whose fields change is rebound in the same slot instead of being removed and inserted.
         */
        val DIFF = object : DiffUtil.ItemCallback<PostItem>() {
            override fun areItemsTheSame(oldItem: PostItem, newItem: PostItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PostItem, newItem: PostItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Callbacks receive the item and position current when the gesture happens, not those from
     * bind time. The value returned by onItemLongClick becomes the long click's consumed flag, and
     * a missing handler counts as false.
     */
    var onItemClick: ((PostItem, Int) -> Unit)? = null
    var onItemLongClick: ((PostItem, Int) -> Boolean)? = null
    /**
     * Arguments, in order: the item's userName and avatarUrl, defaultFontName, the item id, and
     * the position.
     */
    var onTagClick: ((String?, String?, String?, String, Int) -> Unit)? = null

    /**
     * These settings are read afresh on every bind, so a change only reaches cards bound after it
     * unless the list is rebound.
     */
    var fullWidthText: Boolean = false
    var fullWidthAudio: Boolean = false
    var lessAudioTitle: Boolean = false
    var showUserTag: Boolean = true
    /**
     * lineCount is clamped to 1..maxLines and picks the text card's minimum height. maxLines is
     * raised to at least 1 and caps the text view's line count.
     */
    var lineCount: Int = 1
    var maxLines: Int = 6
    /**
     * Multipliers applied to the FontSizes base values. scaleSmall is used for Crimson Pro and
     * Antonio, and scaleDefault for every other font.
     */
    var scaleSmall: Float = 0.6f
    var scaleDefault: Float = 0.53f
    /**
     * Used as the text line height only for Crimson Pro, in place of that font's scaled line
     * height.
     */
    var lineHeightDp: Float = 22f
    /**
     * When false, network image binds show only the placeholder and start no load. Sticker binds
     * ignore this flag.
     */
    var allowCache: Boolean = true
    /**
     * Passed unchanged as the third argument of onTagClick.
     */
    var defaultFontName: String = "unknown"

    /** Set by CollageView for each engine; the cards' own bind rules already follow them. */
    var textLineLimitEnabled: Boolean = true
    var textEllipsizeEnabled: Boolean = true
    var classicTextStyle: Boolean = false

    /** False while the list flings past the speed limit (CollageScrollListener): image binds wait. */
    var scrollingFast: Boolean = true
    var preloadScene: String = ""

    /**
     * Sticker posts get a separate code so they receive a holder built in fit mode. Reusing a crop
     * holder for a sticker would keep the wrong margins, outline and shadow.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item.type) {
            PostType.STICKER -> VIEW_IMAGE_FIT
            PostType.TEXT -> VIEW_TEXT
            PostType.AUDIO -> VIEW_AUDIO
            else -> VIEW_IMAGE
        }
    }

    /**
     * Image and sticker cards share item_collage_image and differ only in the fitCenter flag. That
     * flag fixes their shadow spec once, in the holder's init. The else branch covers codes that
     * getItemViewType never returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_IMAGE -> ImageViewHolder(
                createCardView(
                    parent,
                    inflater,
                    R.layout.item_collage_image
                ), false
            )

            VIEW_IMAGE_FIT -> ImageViewHolder(
                createCardView(
                    parent,
                    inflater,
                    R.layout.item_collage_image
                ), true
            )

            VIEW_TEXT -> TextViewHolder(
                createCardView(
                    parent,
                    inflater,
                    R.layout.item_collage_text
                )
            )

            VIEW_AUDIO -> AudioViewHolder(
                createCardView(
                    parent,
                    inflater,
                    R.layout.item_collage_audio
                )
            )

            else -> ImageViewHolder(
                createCardView(
                    parent,
                    inflater,
                    R.layout.item_collage_image
                ), false
            )
        }
    }

    /**
     * The order is: tag the card with the post id, fill it by holder type, refresh the shadow,
     * then install listeners. The listeners resolve their item through bindingAdapterPosition when
     * clicked, so they stay correct after moves without a rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val postId = item.id

        holder.itemView.setTag(R.id.collage_post_id_tag, postId)

        when (holder) {
            is ImageViewHolder -> {
                // The success callback ignores the source and plan it is given and only refreshes
                // the shadow, because an image that arrives after bind changes what the shadow has
                // to trace.
                holder.bind(item, showUserTag, position, allowCache) { _, _ ->
                    (holder.itemView as? ShadowWrapperLayout)?.refreshShadow()
                }
            }

            else -> {
                val userName = item.userName
                val avatarUrl = item.avatarUrl
                val bgColor = item.backgroundColor
                when (holder) {
                    is TextViewHolder -> {
                        // Settings are copied to locals once, so the whole text bind works from
                        // one consistent set of values.
                        val frozenShowUserTag = showUserTag
                        val frozenShowTag = frozenShowUserTag
                        val frozenFullWidth = fullWidthText
                        val frozenLineCount = lineCount
                        val frozenMaxLines = maxLines
                        val frozenScaleSmall = scaleSmall
                        val frozenScaleDefault = scaleDefault
                        val frozenLineHeightDp = lineHeightDp
                        val container = holder.cardBody
                        // Reuses the card's GradientDrawable if it already has one and installs a
                        // new one otherwise, so a recycled card only changes color.
                        val bg = container.background as? GradientDrawable
                            ?: GradientDrawable().also { container.background = it }
                        // A backgroundColor of 0 means unset and falls back to a fixed opaque
                        // color. Audio cards handle 0 the same way with their own color.
                        bg.setColor(if (bgColor == 0) 0xFFFFFFE3.toInt() else bgColor)
                        // A null or blank font name becomes "Default". That name then drives the
                        // typeface, both FontSizes lookups and the scale branch below.
                        val fontName = item.fontName?.takeUnless { it.isBlank() } ?: "Default"
                        val fontFamily = FontTypefaces.forName(fontName)
                        holder.contentView.typeface = fontFamily
                        // The parser is created on this holder's first text bind and reused on
                        // every later one.
                        val parser = holder.richParser.value
                        val context = holder.itemView.context
                        // Null content is parsed as an empty string.
                        val content = parser.parseText(context, item.content.orEmpty())
                        holder.contentView.text = content
                        holder.contentView.setTextColor(item.textColor)
                        val spConfig = FontSizes.textSizeSp(0, fontName)
                        val lhConfig = FontSizes.lineHeightDp(0, fontName)
                        // Example: with scaleDefault 0.53 and a base of 40 sp, any font other than
                        // Crimson Pro or Antonio gets 21.2 sp. Crimson Pro scales its size by
                        // scaleSmall but takes the fixed lineHeightDp as its line height, while
                        // Antonio scales both size and line height by scaleSmall.
                        val adaptiveConfig = when {
                            fontName == "Crimson Pro" -> TextSizeSpec(
                                spConfig * frozenScaleSmall,
                                frozenLineHeightDp
                            )

                            fontName == "Antonio" -> TextSizeSpec(
                                spConfig * frozenScaleSmall,
                                lhConfig * frozenScaleSmall
                            )

                            else -> TextSizeSpec(
                                spConfig * frozenScaleDefault,
                                lhConfig * frozenScaleDefault
                            )
                        }
                        // The size must be set before the spacing step, because paint.fontMetrics
                        // below reflects the size that is currently set.
                        holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adaptiveConfig.textSizeSp)
                        if (adaptiveConfig.lineHeightDp > 0f) {
                            val density = holder.contentView.resources.displayMetrics.density
                            val fontMetrics = holder.contentView.paint.fontMetrics
                            // Extra spacing is the target line height in pixels minus the font's
                            // natural height, which is descent minus a negative ascent. For
                            // example, 22 dp at density 2 is 44 px, so a font 38 px tall gets 6 px
                            // of extra spacing. The value is in pixels, the unit setLineSpacing's
                            // first argument takes.
                            var extraSpacingDp =
                                (adaptiveConfig.lineHeightDp * density) - (fontMetrics.descent - fontMetrics.ascent)
                            // Clamped to zero, so a font taller than the target line height gets
                            // no negative spacing that would overlap its lines.
                            if (extraSpacingDp < 0f) extraSpacingDp = 0f
                            holder.contentView.setLineSpacing(extraSpacingDp, 1f)
                        } else {
                            // Spacing is reset explicitly because a recycled holder can still
                            // carry spacing from a previous font.
                            holder.contentView.setLineSpacing(0f, 1f)
                        }
                        // Examples: maxLines 0 becomes 1, and lineCount 8 with maxLines 6 becomes
                        // 6.
                        val safeMaxLines = if (frozenMaxLines < 1) 1 else frozenMaxLines
                        val safeLineCount = frozenLineCount.coerceIn(1, safeMaxLines)
                        holder.contentView.maxLines = safeMaxLines
                        holder.contentView.maxLines
                        val textCardDensity = container.resources.displayMetrics.density
                        // A fixed 136 dp rounded to pixels, for example 136 * 3 + 0.5 = 408.5,
                        // which truncates to 408 px at density 3. With fullWidthText set, the
                        // width is MATCH_PARENT.
                        val targetWidthPx =
                            if (frozenFullWidth) ViewGroup.LayoutParams.MATCH_PARENT else (136f * textCardDensity + 0.5f).toInt()
                        val lp = container.layoutParams
                        lp.width = targetWidthPx
                        // Gravity is only applied when the params are FrameLayout params.
                        // Assigning the params back on the next line requests a new layout, which
                        // mutating them alone would not.
                        if (lp is FrameLayout.LayoutParams) lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        container.layoutParams = lp
                        // A single-line card wraps its content, and exactly three lines use a
                        // fixed 113 dp. Any other count uses 47 dp plus 22 dp per line, so 2 lines
                        // give 91 dp and 6 lines give 179 dp. The 22 dp here is fixed and does not
                        // follow lineHeightDp.
                        val minHeightPx: Int
                        if (safeLineCount <= 1) {
                            minHeightPx = 0
                        } else if (safeLineCount == 3) {
                            val exactHeightDp = 113f
                            minHeightPx =
                                (exactHeightDp * holder.itemView.resources.displayMetrics.density + 0.5f).toInt()
                        } else {
                            val singleLineHeightDp = 20f + 23f + 4f
                            val exactHeightDp = singleLineHeightDp + safeLineCount * 22f
                            minHeightPx =
                                (exactHeightDp * textCardDensity + 0.5f).toInt()
                        }
                        container.minimumHeight = minHeightPx
                        // Clears any horizontal translation so the tag starts at its laid-out
                        // position.
                        holder.userTagView.translationX = 0f
                        if (frozenShowTag) {
                            holder.userTagView.bind(avatarUrl, userName)
                        } else {
                            holder.userTagView.clear()
                        }
                    }

                    is AudioViewHolder -> {
                        val frozenShowUserTag = showUserTag
                        val frozenShowTag = frozenShowUserTag
                        val frozenFullWidth = fullWidthAudio
                        val frozenLimitTag = lessAudioTitle

                        val cardView = holder.cardBody

                        val bg = cardView.background as? GradientDrawable
                            ?: GradientDrawable().also { cardView.background = it }
                        bg.setColor(if (bgColor == 0) 0xFFCFE5FF.toInt() else bgColor)

                        // Integer division truncates, and the result is raised to at least 1. So
                        // 2999 ms shows 2, and any duration under two seconds, including 0 or a
                        // negative value, shows 1.
                        val durationSec = (item.durationMs / 1000).coerceAtLeast(1)

                        holder.durationView.text = "$durationSec\""

                        val density = cardView.resources.displayMetrics.density

                        val targetWidthPx = if (frozenFullWidth) {
                            ViewGroup.LayoutParams.MATCH_PARENT
                        } else {
                            // The width steps with duration: up to 3 s is 135 dp, 4 to 9 s is 165
                            // dp, and anything longer is 190 dp. For example, 7 s at density 2
                            // gives 165 * 2 + 0.5, which truncates to 330 px.
                            val widthDp = when {
                                durationSec <= 3 -> 135f
                                durationSec <= 9 -> 165f
                                else -> 190f
                            }
                            (widthDp * density + 0.5f).toInt()
                        }

                        val lp = cardView.layoutParams
                        lp.width = targetWidthPx
                        if (lp is FrameLayout.LayoutParams) lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        cardView.layoutParams = lp
                        // Posted so that the outline is recomputed after the new width has been
                        // laid out. The card body clips to this outline.
                        cardView.post {
                            cardView.invalidateOutline()
                        }
                        // Deferred so the tag is laid out again once the card's width change has
                        // taken effect.
                        holder.userTagView.post {
                            holder.userTagView.requestLayout()
                        }
                        holder.waveformView.durationSeconds = durationSec
                        // The seed comes from the post id, so the same post draws the same
                        // waveform on every bind.
                        holder.waveformView.waveSeed = postId.hashCode()
                        // Titles get six lines only on full-width cards without lessAudioTitle.
                        // Every other combination gets three.
                        val titleLines = if (!frozenLimitTag && frozenFullWidth) {
                            6
                        } else 3

                        holder.titleView.apply {
                            maxLines = titleLines
                            // With lessAudioTitle the bottom padding becomes a fixed 16 dp.
                            // Otherwise the padding read from the layout at holder creation is
                            // restored, which undoes an earlier 16 dp left on a recycled holder.
                            val bottomPadding = if (frozenLimitTag) {
                                (holder.itemView.resources.displayMetrics.density * 16f + 0.5f).toInt()
                            } else {
                                holder.titlePaddingBottom
                            }

                            setPaddingRelative(
                                holder.titlePaddingStart,
                                holder.titlePaddingTop,
                                holder.titlePaddingEnd,
                                bottomPadding
                            )

                            text = item.title.orEmpty()
                        }
                        holder.titleView.maxLines

                        if (frozenShowTag) {
                            holder.userTagView.bind(avatarUrl, userName)
                        } else {
                            holder.userTagView.clear()
                        }
                    }
                }
            }
        }
        (holder.itemView as? ShadowWrapperLayout)?.refreshShadow()

        // Listeners are reinstalled on every bind. They read the position at click time and skip
        // clicks while the holder has no adapter position, for example after its item has been
        // removed.
        holder.itemView.setOnClickListener {
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClick?.invoke(getItem(clickedPosition), clickedPosition)
        }

        holder.itemView.setOnLongClickListener {
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            onItemLongClick?.invoke(
                getItem(clickedPosition),
                clickedPosition
            ) ?: false
        }

        // The tag is looked up with a nullable find, so a layout without it simply gets no tag
        // listener. A tap on the tag is consumed by the tag's own listener and does not reach the
        // card's click listener.
        holder.itemView.findViewById<CollageUserTagView>(R.id.view_user_tag)?.setOnClickListener {
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val currentItem = getItem(clickedPosition)
            onTagClick?.invoke(
                currentItem.userName,
                currentItem.avatarUrl,
                defaultFontName,
                currentItem.id,
                clickedPosition
            )
        }
    }

    /**
     * Drops the cached shadow bitmap and marks the shadow dirty so the next bind redraws it for
     * new content. Image holders also release their load and forget what they showed, so the next
     * bind cannot take the already-loaded shortcut on stale state.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as? ShadowWrapperLayout)?.let { card ->
            card.shadowBitmap = null
            card.shadowVisible = false
            card.shadowDirty = true
            card.invalidate()
        }
        if (holder is ImageViewHolder) {
            holder.clear()
        }
    }

    /**
     * fitCenter is fixed for the holder's lifetime by its view type. It selects the scale type,
     * margins, outline providers, corner radius, shadow spec and the fit or crop load mode.
     */
    class ImageViewHolder(
        itemView: ShadowWrapperLayout,
        val fitCenter: Boolean,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Records the network load a holder started, with the holder held weakly. loadKey lets a
         * late callback release only its own record and not one from a newer load.
         */
        data class ActiveNetworkLoad(
            val holder: WeakReference<ImageViewHolder>,
            val adapterPosition: Int,
            val loadKey: String
        )

        val imageContainer: FrameLayout = itemView.findViewById(R.id.view_image_container)
        val imageView: ImageView = itemView.findViewById(R.id.view_image_bg)
        val strokeView: View = itemView.findViewById(R.id.view_image_stroke)
        val userTagView: CollageUserTagView =
            itemView.findViewById(R.id.view_user_tag)
        /**
         * These fields record what the holder last bound. boundUrl holds the planner's load key
         * for network images and null for stickers, and boundLoaded only turns true when that
         * exact load succeeds. Together they let bind skip reloads and let async results detect
         * that the holder has moved on.
         */
        var boundId: String? = null
        var boundUrl: String? = null
        var boundLoaded: Boolean = false
        /**
         * Null until the first bind, so the first bind always applies the mode's styling.
         */
        var boundFit: Boolean? = null
        /**
         * Created lazily on first use and then reused for the holder's lifetime.
         */
        var placeholder: GradientDrawable? = null

        /**
         * Both the image and its container get hardware layers with a filtering, dithering paint.
         * The shadow spec depends only on fitCenter, so it is set once here rather than on each
         * bind.
         */
        init {
            val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isFilterBitmap = true
                isDither = true
            }
            imageContainer.setLayerType(View.LAYER_TYPE_HARDWARE, bitmapPaint)
            imageView.setLayerType(View.LAYER_TYPE_HARDWARE, bitmapPaint)
            if (fitCenter) {
                (itemView as? ShadowWrapperLayout)?.let { card ->
                    val nextSpec = ShadowWrapperLayout.ShadowSpec(
                        0f,
                        2.5f,
                        5f,
                        Color.argb(30, 0, 0, 0)
                    )
                    // The shadow is only marked dirty and redrawn when the spec actually changes.
                    if (card.shadowSpec != nextSpec) {
                        card.shadowSpec = nextSpec
                        card.shadowDirty = true
                        if (card.shadowVisible) card.invalidate()
                    }
                }
            } else {
                (itemView as? ShadowWrapperLayout)?.let { card ->
                    val currentSpec = card.shadowSpec
                    // Crop cards keep whatever shadow color the card already has and change only
                    // the offsets and radius.
                    val nextSpec = ShadowWrapperLayout.ShadowSpec(
                        0f,
                        1.5f,
                        2f,
                        currentSpec.color
                    )
                    if (currentSpec != nextSpec) {
                        card.shadowSpec = nextSpec
                        card.shadowDirty = true
                        if (card.shadowVisible) card.invalidate()
                    }
                }
            }
        }

        /**
         * There are three outcomes: a network image loaded through the planner, a sticker asset
         * from the cache or a background decode, or a plain placeholder when the item has neither.
         * Each branch updates boundId, boundUrl and boundLoaded before any async work starts, so
         * that its callback can compare against them.
         */
        fun bind(
            item: PostItem,
            showUserTag: Boolean,
            adapterPosition: Int,
            allowCache: Boolean,
            onLoadSuccess: (LoadSource, ImageRequestPlanner.Plan) -> Unit
        ) {
            val postId = item.id
            val fitCenterMode = fitCenter
            val scaleType = if (fitCenterMode) ImageView.ScaleType.FIT_CENTER
            else ImageView.ScaleType.CENTER_CROP
            imageView.scaleType = scaleType

            // Crop cards get a 2 dp inset on every side, for example 2 * 3 + 0.5, which truncates
            // to 6 px at density 3. Fit cards get no inset. Matching margins return early, so no
            // needless layout is requested.
            run container@{
                val lp = imageContainer.layoutParams
                if (lp is android.view.ViewGroup.MarginLayoutParams) {
                    val density = itemView.resources.displayMetrics.density
                    val gapPx = if (fitCenterMode) 0 else (density * 2f + 0.5f).toInt()
                    if (lp.leftMargin == gapPx && lp.topMargin == gapPx && lp.rightMargin == gapPx && lp.bottomMargin == gapPx) {
                        return@container
                    }
                    lp.leftMargin = gapPx
                    lp.topMargin = gapPx
                    lp.rightMargin = gapPx
                    lp.bottomMargin = gapPx
                    imageContainer.layoutParams = lp
                }
            }

            // Styling is only reapplied when the mode differs from the last bind.
            if (boundFit != fitCenterMode) {
                if (!fitCenterMode) {
                    // The card background is only set when the container has none, so an existing
                    // drawable keeps its state and only its radius is updated.
                    if (imageContainer.background == null) {
                        imageContainer.setBackgroundResource(R.drawable.bg_image_card)
                    }
                    (imageContainer.background as? GradientDrawable)?.cornerRadius = cornerRadius()
                    (strokeView.background as? GradientDrawable)?.cornerRadius = cornerRadius()
                    strokeView.visibility = View.VISIBLE
                    imageContainer.clipToOutline = true
                    imageContainer.outlineProvider = RoundedImageOutlineProvider(this)
                    itemView.clipToOutline = false
                    itemView.outlineProvider = CropCardOutlineProvider()
                } else {
                    imageContainer.background = null
                    strokeView.visibility = View.GONE
                    imageContainer.clipToOutline = false
                    imageContainer.outlineProvider = ViewOutlineProvider.BACKGROUND
                    itemView.clipToOutline = false
                    itemView.outlineProvider = FitCardOutlineProvider()
                }
                boundFit = fitCenterMode
            }

            if (!showUserTag) {
                userTagView.clear()
            } else {
                userTagView.bind(item.avatarUrl, item.userName)
            }

            val networkUrl = item.imageUrl
            val ratio = item.aspectRatio
            if (networkUrl != null) {
                // The decode size and the request plan both use the view's current width and
                // height along with the ratio.
                val (safeTargetWidth, safeTargetHeight) = ImageRequestPlanner.targetSize(
                    ratio,
                    imageView.width,
                    imageView.height
                )
                val loadScaleType =
                    if (fitCenterMode) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
                val spec = ImageRequestPlanner.plan(
                    networkUrl,
                    ratio,
                    if (fitCenterMode) FitMode.FIT else FitMode.CROP,
                    imageView.width,
                    imageView.height
                )
                // The planner's key, not the raw URL, is what gets compared and stored. Anything
                // the planner folds into the key therefore decides whether a rebind counts as the
                // same image.
                val loadKey = spec.loadKey
                // This holder already shows this exact load, so nothing needs to be done. The
                // drawable check sends a view whose image was cleared down the reload path.
                if (boundId == postId && boundUrl == loadKey && boundLoaded && imageView.drawable != null) {
                    return
                }

                // The holder records the target but starts nothing and leaves boundLoaded false. A
                // later bind with allowCache true therefore misses the early return above and
                // loads then.
                if (!allowCache) {
                    boundId = postId
                    boundUrl = loadKey
                    boundLoaded = false
                    imageView.setImageDrawable(placeholderDrawable())
                    return
                }
                // The same target with a record of this key already registered means the request
                // is still in flight, so a second one is not started.
                if (boundId == postId && boundUrl == loadKey) {
                    val existing = activeLoads[System.identityHashCode(this)]
                    if (existing?.loadKey == loadKey) {
                        return
                    }
                }
                // Release with a null key removes whatever record this holder has before the new
                // one is written.
                ActiveLoadRegistry.release(this, null)
                boundId = postId
                boundUrl = loadKey
                boundLoaded = false

                // Prefers the position passed in from onBindViewHolder and falls back to
                // bindingAdapterPosition. Without any position no record is written, so the
                // in-flight check above cannot match on the next bind.
                val slotIndex = adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?: bindingAdapterPosition
                if (slotIndex != RecyclerView.NO_POSITION) {
                    activeLoads[System.identityHashCode(this)] = ActiveNetworkLoad(
                        holder = WeakReference(this),
                        adapterPosition = slotIndex,
                        loadKey = loadKey
                    )
                }

                // Crop cards pass the 4 dp corner radius in pixels and fit cards pass 0. The
                // target size and loadKey come from the planner results above.
                RemoteImageLoader.load(
                    imageView,
                    spec.model,
                    null,
                    0,
                    placeholderDrawable(),
                    0,
                    false,
                    if (fitCenterMode) 0 else cornerRadius().toInt(),
                    0f,
                    0,
                    0f,
                    loadScaleType,
                    fitCenter,
                    safeTargetWidth,
                    safeTargetHeight,
                    Priority.IMMEDIATE,
                    loadKey,
                    { source: LoadSource ->
                        if (boundId == postId && boundUrl == loadKey) {
                            // Runs only if the holder still wants this post and key. If it was
                            // rebound in the meantime the result is ignored and the newer load's
                            // record is left in place.
                            boundLoaded = true
                            ActiveLoadRegistry.release(this, loadKey)
                            enableBitmapFiltering(imageView.drawable)
                            onLoadSuccess(source, spec)
                        }
                    },
                    {
                        // A failure removes only this load's record and leaves boundLoaded false,
                        // so the next bind of the same post starts the load again.
                        ActiveLoadRegistry.release(this, loadKey)
                    }
                )
                // Returns so that an item with an image URL never reaches the sticker path.
                return
            }

            val stickerPath = item.stickerPath
            // An item with neither a URL nor a sticker path shows the placeholder and clears any
            // load record.
            if (stickerPath == null) {
                ActiveLoadRegistry.release(this, null)
                boundId = postId
                boundUrl = null
                boundLoaded = false
                imageView.setImageDrawable(placeholderDrawable())
                return
            }
            // A null boundUrl marks the holder as showing a sticker, and the decode callback
            // checks for it.
            ActiveLoadRegistry.release(this, null)
            boundId = postId
            boundUrl = null
            boundLoaded = false
            // A cache hit is applied synchronously with no background work.
            val cached = bitmapCache[stickerPath]
            if (cached != null) {
                imageView.setImageBitmap(cached)
                enableBitmapFiltering(imageView.drawable)
                (itemView as? ShadowWrapperLayout)?.let {
                    // The shadow is only redrawn when it is visible, because the new bitmap
                    // changes its shape.
                    if (it.shadowVisible) {
                        it.shadowDirty = true
                        it.invalidate()
                    }
                }
                return
            }

            // The placeholder shows while the decode runs, so a recycled holder does not display
            // the previous image.
            imageView.setImageDrawable(placeholderDrawable())
            // The worker captures only the application context, the path and the target size.
            val appContext = itemView.context.applicationContext
            val capturedStickerPath = stickerPath
            val (decodeWidth, decodeHeight) = ImageRequestPlanner.targetSize(
                ratio,
                imageView.width,
                imageView.height
            )
            executor.execute {
                val bitmap = try {
                    // Sample down to the target size before decoding the full bitmap
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    // The first pass reads only the dimensions. The asset is opened again for the
                    // real decode because this pass consumes the stream.
                    appContext.assets.open(capturedStickerPath).use {
                        BitmapFactory.decodeStream(it, null, bounds)
                    }
                    // Doubles the sample size while one more halving would still cover the target.
                    // For a 2000x1500 asset and a 400x300 target, halving to 1000x750 and then
                    // 500x375 both still cover it, and 250x187 would not, so the decode runs at 4
                    // and gives 500x375. With no target size the asset is decoded at full size.
                    var sampleSize = 1
                    if (decodeWidth > 0 && decodeHeight > 0) {
                        while (bounds.outWidth / (sampleSize * 2) >= decodeWidth &&
                            bounds.outHeight / (sampleSize * 2) >= decodeHeight
                        ) {
                            sampleSize *= 2
                        }
                    }
                    val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
                    appContext.assets.open(capturedStickerPath).use {
                        BitmapFactory.decodeStream(it, null, options)
                    }
                } catch (t: Throwable) {
                    null
                }
                mainHandler.post {

                    // The holder was rebound to another post or to a network image. The bitmap is
                    // still cached so a later bind of this sticker hits, but the views are left
                    // alone.
                    if (boundId != postId || boundUrl != null) {
                        if (bitmap != null) bitmapCache.put(capturedStickerPath, bitmap)
                        return@post
                    }
                    if (bitmap != null) {
                        bitmapCache.put(capturedStickerPath, bitmap)
                        imageView.setImageBitmap(bitmap)
                        enableBitmapFiltering(imageView.drawable)
                        (itemView as? ShadowWrapperLayout)?.let {
                            if (it.shadowVisible) {
                                it.shadowDirty = true
                                it.invalidate()
                            }
                        }
                    } else {
                        // A failed decode is not cached, so the next bind of this sticker tries
                        // again.
                        imageView.setImageDrawable(placeholderDrawable())
                    }
                }
            }
        }

        /**
         * The drawable is built on first call with the corner radius at that time and then shared
         * by every later bind of this holder.
         */
        fun placeholderDrawable(): GradientDrawable {
            return placeholder ?: GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = cornerRadius()
                setColor(android.graphics.Color.parseColor("#FAFAFA"))
            }.also { placeholder = it }
        }

        /**
         * 4 dp in pixels, for example 12 at density 3.
         */
        fun cornerRadius(): Float {
            return itemView.resources.displayMetrics.density * 4f
        }

        /**
         * Called on recycle. Releasing the record and nulling the bound fields makes the next bind
         * start fresh. An IllegalArgumentException from Glide is logged and ignored so that
         * recycling continues.
         */
        fun clear() {
            ActiveLoadRegistry.release(this, null)
            boundId = null
            boundUrl = null
            boundLoaded = false

            try {
                Glide.with(imageView.context.applicationContext)
                    .clear(imageView)
            } catch (e: IllegalArgumentException) {
                Log.w(
                    "CollageLayout",
                    "clear ignored holder=${System.identityHashCode(this)} message=${e.message}"
                )
            }
            userTagView.clear()
        }

        /**
         * With a key, the record is removed only if it belongs to that key, so a stale callback
         * cannot drop a newer load's record. With null, the record is removed unconditionally. A
         * holder with no record is a no-op.
         */
        object ActiveLoadRegistry {
            fun release(holder: ImageViewHolder, loadKey: String?) {
                val holderId = System.identityHashCode(holder)
                val active =
                    activeLoads[holderId]
                        ?: return

                if (loadKey != null && active.loadKey != loadKey) {
                    return
                }
                activeLoads.remove(holderId)
            }
        }

        companion object {
            // Shared across holders, keyed by the holder's identity hash
            val activeLoads = LinkedHashMap<Int, ActiveNetworkLoad>()

            /**
             * Only a BitmapDrawable is changed. Any other drawable, including the placeholder
             * GradientDrawable, passes through untouched.
             */
            fun enableBitmapFiltering(drawable: Drawable?) {
                (drawable as? BitmapDrawable)
                    ?.paint
                    ?.apply {
                        isAntiAlias = true
                        isFilterBitmap = true
                        isDither = true
                    }
            }
        }
    }

    /**
     * The card body is clipped to a 6 dp rounded outline once, at creation. Binding then only
     * changes its color, size, text and tag.
     */
    class TextViewHolder(
        itemView: ShadowWrapperLayout,
    ) : RecyclerView.ViewHolder(itemView) {
        val cardBody: LinearLayout = itemView.findViewById(R.id.ll_text_card_body)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)

        val userTagView: CollageUserTagView =
            itemView.findViewById(R.id.view_user_tag)

        init {
            (cardBody.resources.displayMetrics.density * 6).also { radiusPx ->
                cardBody.outlineProvider = TextCardOutlineProvider(radiusPx)
                cardBody.clipToOutline = true
            }
        }

        /**
         * Created on this holder's first text bind and kept for its lifetime.
         */
        val richParser: Lazy<RichParserManager> = lazy { RichParserManager(itemView.context) }
    }

    class AudioViewHolder(itemView: ShadowWrapperLayout) :
        RecyclerView.ViewHolder(itemView) {
        val durationView: TextView = itemView.findViewById(R.id.tv_duration)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val userTagView: CollageUserTagView =
            itemView.findViewById(R.id.view_user_tag)
        val waveformView: AudioWaveformView = itemView.findViewById(R.id.view_waveform)
        val cardBody: android.widget.LinearLayout = itemView.findViewById(R.id.card_body)
        /**
         * The title padding from the layout is captured at creation, so bind can restore the
         * original bottom padding after lessAudioTitle has replaced it.
         */
        val titlePaddingStart = titleView.paddingStart
        val titlePaddingTop = titleView.paddingTop
        val titlePaddingEnd = titleView.paddingEnd
        val titlePaddingBottom = titleView.paddingBottom

        /**
         * The body is clipped to a 4 dp rounded outline. Bind posts invalidateOutline after each
         * width change so the clip follows the new size.
         */
        init {
            (cardBody.resources.displayMetrics.density * 4).also { radiusPx ->
                cardBody.outlineProvider = AudioCardOutlineProvider(radiusPx)
                cardBody.clipToOutline = true
            }
        }
    }
}

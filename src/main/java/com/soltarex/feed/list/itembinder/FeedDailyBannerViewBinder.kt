/*
 * Shows a banner carousel as one list row: a ViewPager2 of pages, one dot per page and a coroutine
 * that advances pages on a timer. onBindViewHolder gives the item's banners to the ViewHolder,
 * builds a fresh BannerAdapter, rebuilds the dots and restarts scrolling. BannerAdapter fills each
 * page with a title, subtitle, formatted date, images and up to three stickers. The attached and
 * resumed flags are set by the binder's attach/detach callbacks and by the holder's lifecycle
 * observer. startAutoScroll runs only while both flags are true and there are at least two
 * banners; a user drag stops the timer and a return to idle restarts it.
 */
package com.soltarex.feed.list.itembinder

import android.text.TextPaint
import android.content.res.Resources
import androidx.core.view.isVisible
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.log.AppLogger
import com.drakeet.multitype.ItemViewBinder
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedBannerImageItemBinding
import com.soltarex.feed.databinding.FeedBannerItemBinding
import com.soltarex.feed.model.Banner
import com.soltarex.feed.model.FeedBannerItem
import image.glide.GlideImageLoader
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * This owner's lifecycle is observed by every ViewHolder, and its lifecycleScope runs their
 * auto-scroll jobs.
 */
class FeedDailyBannerViewBinder(
    private val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<FeedBannerItem, FeedDailyBannerViewBinder.ViewHolder>() {
    /**
     * The holder's banners are replaced first, because startAutoScroll and any running scroll loop
     * read banners.size.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: FeedBannerItem) {
        val vh = holder
        val banners = item.banners
        vh.banners = banners

        // An empty list collapses the row and returns before the adapter, dots and restart. A job
        // from an earlier bind is not cancelled here, but its loop sees size 0 and stops changing
        // pages.
        if (banners.isEmpty()) {
            vh.binding.root.setVisibility(View.GONE)
            return
        } else {
            vh.binding.root.setVisibility(View.VISIBLE)
        }

        // 重新设置 Adapter
        val adapter = BannerAdapter(banners)
        // A new adapter per bind means a recycled row never shows the pages of a previous item.
        vh.viewPager.adapter = adapter

        // 设置指示器
        val count = banners.size
        val container = vh.indicatorContainer
        // The dots are rebuilt on each bind. With one banner none are added, so onPageSelected
        // finds no children and does nothing.
        container.removeAllViews()

        if (count > 1) {
            for (i in 0 until count) {
                val indicator = View(vh.binding.root.context)
                // Each dot is 8dp square, converted with the system display metrics: 16 px at
                // density 2.0. The margins set next are given in pixels.
                val params = LinearLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
                )
                params.setMargins(8, 0, 8, 0)
                indicator.layoutParams = params
                indicator.setBackgroundResource(R.drawable.feed_banner_indicator_selector)
                // Only the first dot starts selected, matching the jump to page 0 below.
                indicator.isSelected = i == 0
                container.addView(indicator)
            }
        }

        // 切换到第一个 Banner
        vh.viewPager.setCurrentItem(0, false)

        // 重启自动滚动
        vh.startAutoScroll()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val itemView = inflater.inflate(
            R.layout.feed_banner_item,
            parent,
            false
        )
        val binding = FeedBannerItemBinding.bind(
            itemView
        )
        return ViewHolder(binding, lifecycleOwner)
    }

    /**
     * attached is set before the observer is added. LifecycleRegistry.addObserver replays events
     * up to the current state, so on a resumed screen ON_RESUME may already start a job. The
     * explicit state read and startAutoScroll then cancel that job and relaunch it, leaving
     * exactly one.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        val vh = holder
        vh.attached = true
        vh.lifecycleOwner.lifecycle.addObserver(vh)
        vh.resumed = vh.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        vh.startAutoScroll()
    }

    /**
     * Clearing attached and removing the observer stop a later ON_RESUME from scrolling an
     * off-screen row. The job is cancelled here directly.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        val vh = holder
        vh.attached = false
        vh.lifecycleOwner.lifecycle.removeObserver(vh)
        vh.autoScrollJob?.cancel()
        vh.autoScrollJob = null
    }

    // ViewHolder for the Banner list
    class ViewHolder(
        val binding: FeedBannerItemBinding,
        val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.ViewHolder(binding.root), LifecycleEventObserver {
        val viewPager: ViewPager2 = binding.bannerPager
        val indicatorContainer: LinearLayout = binding.indicatorContainer

        /**
         * Replaced on every bind and read live by the scroll loop, so a rebind with fewer banners
         * takes effect on the next tick.
         */
        var banners: List<Banner> = emptyList()
        /**
         * Each start path cancels this job before launching, and each stop path cancels it and
         * sets it to null, so at most one job runs.
         */
        var autoScrollJob: Job? = null
        /**
         * resumed follows ON_RESUME and ON_PAUSE, and attached follows window attach and detach;
         * startAutoScroll needs both to be true.
         */
        var resumed = false
        var attached = false

        init {
            // Registered once per holder, so the callback survives rebinds and always reads this
            // holder's current fields.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        // A user drag cancels the timer, so the page does not jump under the
                        // finger.
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            autoScrollJob?.cancel()
                            autoScrollJob = null
                        }
                        // Every return to idle, including the one after each automatic smooth
                        // scroll settles, relaunches the job, so the full delay counts from rest.
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            startAutoScroll()
                        }
                    }
                }

                // Selects only the dot at position. If there are no dots, nothing changes.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 更新指示器
                    val container = indicatorContainer
                    val count = container.childCount
                    for (i in 0 until count) {
                        container.getChildAt(i).isSelected = (i == position)
                    }
                }
            })
        }

        /**
         * Cancels first, so repeated calls never leave two loops running. It relaunches only with
         * at least two banners while attached and resumed; otherwise scrolling stays stopped.
         */
        fun startAutoScroll() {
            autoScrollJob?.cancel()
            autoScrollJob = null
            if (banners.size <= 1 || !attached || !resumed) return
            // lifecycleScope runs on the main thread, so the pager can be driven directly. The job
            // is also cancelled when the owner is destroyed.
            autoScrollJob = lifecycleOwner.lifecycleScope.launch {
                if (!isActive) return@launch
                // Cancelling the job during delay throws CancellationException, which is the only
                // way this endless loop ends.
                delay(AUTO_SCROLL_DELAY)
                while (true) {
                    if (banners.size > 1) {
                        val currentItem = viewPager.currentItem
                        var nextItem = currentItem + 1
                        // Wraps past the last page: with 3 banners and currentItem 2, nextItem is
                        // 3, which equals the size, so it becomes 0.
                        if (nextItem == banners.size) {
                            nextItem = 0
                        }
                        // The one-argument call scrolls smoothly; when the scroll settles to idle,
                        // the page callback restarts the timer.
                        viewPager.setCurrentItem(nextItem)
                        AppLogger.info(TAG, "autoScroll: currentItem=$currentItem, nextItem=$nextItem")
                    }
                    if (!isActive) return@launch
                    delay(AUTO_SCROLL_DELAY)
                }
            }
        }

        /**
         * ON_RESUME sets resumed and tries to start, still gated by attached and the banner count.
         * ON_PAUSE stops the job, and other events are only logged.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumed = true
                startAutoScroll()
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                resumed = false
                autoScrollJob?.cancel()
                autoScrollJob = null
            }
            AppLogger.info(TAG, "onStateChanged: source=$source, event=$event")
        }
    }

    /**
     * Holds one bind's banner list; the binder builds a new adapter on each bind instead of
     * updating this one.
     */
    class BannerAdapter(
        private val banners: List<Banner>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return banners.size
        }

        /**
         * The visibility of the date, image and sticker views is set on every branch, so a
         * recycled page keeps none from another banner.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as BannerViewHolder
            val banner = banners[position]
            val title = banner.title

            // Title
            if (title.isEmpty()) {
                // An empty title only clears the text; the text size from an earlier bind stays.
                vh.binding.tvBannerTitle.text = title
            } else {
                // The title is measured at 20sp with the view's typeface against a 140dp limit. If
                // it fits, it is shown at 20sp, otherwise at 18sp. At density 2 the limit is 280
                // px, so a title measuring 300 px drops to 18sp.
                val max = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140f, Resources.getSystem().displayMetrics).toInt().toFloat()
                val dm = vh.binding.root.context.resources.displayMetrics
                val tbTitle = vh.binding.tvBannerTitle
                val ctx = tbTitle.typeface
                val paint = TextPaint()
                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    20f,
                    dm
                )
                paint.typeface = ctx
                if (paint.measureText(title) <= max) {
                    tbTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    tbTitle.setText(title)
                } else {
                    tbTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    tbTitle.setText(title)
                }
            }

            // Subtitle
            vh.binding.tbSubTitle.text = banner.subTitle

            // Date
            if (banner.date.isNotEmpty()) {
                // Turns a yyyy-MM-dd string into day, a dot and an English month abbreviation: day
                // 07 of month 3 gives 07.Mar. If parsing returns null or throws, the original text
                // is shown.
                val original = banner.date
                val transformed = original.let { d ->
                    try {
                        val inSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val date = inSdf.parse(d) ?: return@let d
                        val dayFmt = SimpleDateFormat("dd", Locale.getDefault())
                        val monthFmt = SimpleDateFormat("MM", Locale.getDefault())
                        val day = dayFmt.format(date)
                        val monthNum = monthFmt.format(date).toInt()
                        val month = when (monthNum) {
                            1 -> "Jan"
                            2 -> "Feb"
                            3 -> "Mar"
                            4 -> "Apr"
                            5 -> "May"
                            6 -> "Jun"
                            7 -> "Jul"
                            8 -> "Aug"
                            9 -> "Sep"
                            10 -> "Oct"
                            11 -> "Nov"
                            12 -> "Dec"
                            else -> ""
                        }
                        "$day.$month"
                    } catch (e: Exception) {
                        original
                    }
                }
                vh.binding.tvBannerDate.text = transformed ?: original
                vh.binding.tvBannerDate.isVisible = true
            } else {
                vh.binding.tvBannerDate.text = ""
                vh.binding.tvBannerDate.isVisible = false
            }

            // Image
            GlideImageLoader.load(
                vh.binding.imgBannerBg, banner.bannerImageUrl, null, R.drawable.bg_banner, 0, false,
                0, 0f, 0, 0f, null, null, 2042
            )
            // Second Image
            val marginDp = 8
            // radios and marginDp are converted from dp to pixels with the system metrics before
            // each load. The first image uses rotate, while the second uses a fixed 9f.
            val radios = 2f
            val rotate = -15f
            // Two or more images fill both views, one image shows only the first view, and none
            // hides both. Images after the second are not shown. Each load also gets the URL with
            // a suffix that ends in the 56dp width in pixels.
            if (banner.images.size > 1) {
                vh.binding.ivBannerImage1.isVisible = true
                vh.binding.ivBannerImage2.isVisible = true
                GlideImageLoader.load(
                    vh.binding.ivBannerImage1, banner.images.first().url, banner.images.first().url + "&imageView2/2/format/jpg/w/" + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt(), R.drawable.feed_list_second_image_placeholder, 0, false,
                    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radios, Resources.getSystem().displayMetrics)).toInt(), (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp.toFloat(), Resources.getSystem().displayMetrics).toInt()).toFloat(), ContextCompat.getColor(vh.binding.root.context, R.color.white), rotate, null, null, 1560
                )
                GlideImageLoader.load(
                    vh.binding.ivBannerImage2, banner.images.get(1).url, banner.images.get(1).url + "&imageView2/2/format/jpg/w/" + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt(), R.drawable.feed_list_second_image_placeholder, 0, false,
                    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radios, Resources.getSystem().displayMetrics)).toInt(), (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp.toFloat(), Resources.getSystem().displayMetrics).toInt()).toFloat(), ContextCompat.getColor(vh.binding.root.context, R.color.white), 9f, null, null, 1560
                )
            } else if (banner.images.size == 1) {
                vh.binding.ivBannerImage1.isVisible = true
                vh.binding.ivBannerImage2.isVisible = false
                GlideImageLoader.load(
                    vh.binding.ivBannerImage1, banner.images.first().url, banner.images.first().url + "&imageView2/2/format/jpg/w/" + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt(), R.drawable.feed_list_second_image_placeholder, 0, false,
                    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radios, Resources.getSystem().displayMetrics)).toInt(), (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp.toFloat(), Resources.getSystem().displayMetrics).toInt()).toFloat(), ContextCompat.getColor(vh.binding.root.context, R.color.white), rotate, null, null, 1560
                )
            } else {
                vh.binding.ivBannerImage1.isVisible = false
                vh.binding.ivBannerImage2.isVisible = false
            }

            // Emojis / stickers
            val emoji1: String? = banner.emojis.getOrNull(0)
            // Stickers come from emojis by index. getOrNull means a short list, or a null or empty
            // entry, hides that slot instead of throwing.
            if (!emoji1.isNullOrEmpty()) {
                GlideImageLoader.load(
                    vh.binding.tvBannerEmoji1, emoji1, null, 0, 0, false,
                    0, 0f, 0, -13f, null, null, 1790
                )
                vh.binding.tvBannerEmoji1.isVisible = true
            } else {
                vh.binding.tvBannerEmoji1.isVisible = false
            }

            val emoji2: String? = banner.emojis.getOrNull(1)
            if (!emoji2.isNullOrEmpty()) {
                GlideImageLoader.load(
                    vh.binding.tvBannerEmoji2, emoji2, null, 0, 0, false,
                    0, 0f, 0, 3f, null, null, 1790
                )
                vh.binding.tvBannerEmoji2.isVisible = true
            } else {
                vh.binding.tvBannerEmoji2.isVisible = false
            }

            val emoji3: String? = banner.emojis.getOrNull(2)
            if (!emoji3.isNullOrEmpty()) {
                GlideImageLoader.load(
                    vh.binding.tvBannerEmoji3, emoji3, null, 0, 0, false,
                    0, 0f, 0, -6.5f, null, null, 1790
                )
                vh.binding.tvBannerEmoji3.isVisible = true
            } else {
                vh.binding.tvBannerEmoji3.isVisible = false
            }
            vh.binding.root.setOnClickListener {
            }
        }

        /**
         * Every page uses the same layout, so viewType is not used.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(
                R.layout.feed_banner_image_item,
                parent,
                false
            )
            val binding = FeedBannerImageItemBinding.bind(view)
            return BannerViewHolder(binding)
        }

        class BannerViewHolder(val binding: FeedBannerImageItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            companion object {
                const val INITIAL_VALUE = 0
            }
        }
    }

    companion object {
        private const val TAG = "FeedBannerViewBinder"
        /**
         * 0x1388 is 5000 ms: the wait before the first advance and between later ones.
         */
        private const val AUTO_SCROLL_DELAY = 0x1388L // ms
    }
}

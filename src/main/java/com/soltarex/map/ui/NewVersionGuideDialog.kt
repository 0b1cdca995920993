/*
 * Shows a bottom-anchored dialog that pages through guide images, given as resource ids or URLs,
 * in a ViewPager2 with one dot indicator per page. onCreate sizes and styles the window, builds
 * the dots, attaches the adapter and registers a page callback that keeps the dots and the start
 * button in step with the selected page. Tapping a page moves to the next one and wraps from the
 * last page to the first. Every close path goes through dismiss, which plays a slide-down
 * animation and only then closes the dialog and calls onDismissed, at most once.
 */
package com.soltarex.map.ui

import app.rn.page.AnimationEndListener
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.soltarex.map.R
import com.soltarex.map.databinding.DialogNewVerGuideBinding
import image.glide.GlideImageLoader
import unnamed.LifecycleLogUtils
import unnamed.GuidePageTransformer

/**
 * 底部弹窗形式的新版本引导，按顺序展示引导图片
 */
class NewVersionGuideDialog(
    context: Context,
    private val items: List<GuideItem>,
    private val onDismissed: () -> Unit
) : Dialog(context, R.style.OldVerUpgradeDialogTheme) {

    /**
     * 引导页内容
     */
    sealed class GuideItem {
        /**
         * Res pages are shown with setImageResource, while Url pages are handed to
         * GlideImageLoader in onBindViewHolder.
         */
        data class Res(val resId: Int) : GuideItem()
        data class Url(val url: String) : GuideItem()
    }

    /**
     * Set in onCreate, and every later use reads it with !!, so those paths expect onCreate to
     * have run first.
     */
    private var binding: DialogNewVerGuideBinding? = null
    /**
     * Holds one dot per item in page order, so a page position is also an index here for
     * updateIndicators.
     */
    private val indicators = mutableListOf<View>()
    /**
     * Latches on the first dismiss call, so repeated taps on close or the start button start only
     * one exit animation and call onDismissed once.
     */
    private var dismissed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewVerGuideBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // 设置窗口高度为 480 dp
        val heightPx = LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 480f).toInt()
        // If the dialog has no window, all of this styling is skipped, including the insets
        // listener on the bottom container.
        window?.let { w ->
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
            w.setGravity(Gravity.BOTTOM)
            w.setBackgroundDrawableResource(android.R.color.transparent)
            w.setDimAmount(0.32f)

            // 状态栏和导航栏样式
            w.navigationBarColor = Color.TRANSPARENT
            // From API 30 the decor no longer fits system windows, so content can draw behind the
            // navigation bar; older versions get the same layout through the system UI flags
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(w, false)
            } else {
                @Suppress("DEPRECATION")
                w.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }

            // 底部容器避开导航栏
            val container = binding!!.llBottomContainer
            // Keeps the existing left, top and right padding and replaces only the bottom padding
            // with the navigation bar height, so the buttons sit above the bar; the insets are
            // returned unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(container) { view, insets ->
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
                insets
            }
        }

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // 初始化指示器
        indicators.clear()
        // Clearing both the list and the container keeps dots and pages matched if onCreate runs
        // again.
        binding!!.llIndicator.removeAllViews()
        val density = context.resources.displayMetrics.density
        // At density 3.0 a dot is 18 px square with a 12 px gap.
        val indicatorSize = (6f * density).toInt()
        val indicatorMargin = (4f * density).toInt()
        items.forEachIndexed { index, _ ->
            val view = View(context)
            val layoutParams = LinearLayout.LayoutParams(indicatorSize, indicatorSize).apply {
                // Only dots before the last one get an end margin, so the row has no trailing gap.
                if (index < items.size - 1) {
                    marginEnd = indicatorMargin
                }
            }
            view.layoutParams = layoutParams
            view.setBackgroundResource(R.drawable.new_ver_guide_indicator_normal)
            binding!!.llIndicator.addView(view)
            indicators.add(view)
        }
        // Highlights the first dot before any page callback has fired.
        updateIndicators(0)

        // 设置 Adapter
        val adapter = GuidePageAdapter(items)
        binding!!.vpGuide.adapter = adapter

        // 设置 PageTransformer
        binding!!.vpGuide.setPageTransformer(GuidePageTransformer())

        // 按背景轮廓裁剪 ViewPager2
        binding!!.vpGuide.clipToOutline = true
        // The rounded background set just below is the outline the pager is clipped to.
        binding!!.vpGuide.outlineProvider = ViewOutlineProvider.BACKGROUND

        // 设置 ViewPager2 圆角背景
        binding!!.vpGuide.background = context.getDrawable(R.drawable.bg_new_ver_guide_round)

        // 监听 ViewPager2 页面变化
        binding!!.vpGuide.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // With 3 items, position 2 shows the start button and hides the dots; positions 0 and
            // 1 do the reverse. With no items the last index is -1, so the button stays hidden.
            override fun onPageSelected(position: Int) {
                updateIndicators(position)
                // 显示或隐藏"开启体验"按钮（最后一页显示）
                binding!!.btnStartExperience.visibility = if (position == items.size - 1) View.VISIBLE else View.GONE
                // 最后一页时隐藏指示器
                binding!!.llIndicator.visibility = if (binding!!.btnStartExperience.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        })

        // 关闭按钮点击事件
        binding!!.ivClose.setOnClickListener {
            dismiss()
        }

        // "开启体验"按钮点击事件
        binding!!.btnStartExperience.setOnClickListener {
            dismiss()
        }

        // 添加上滑弹入动画
        val containerView = binding!!.root
        // Posting waits until layout, so height is known; starting at translationY equal to height
        // places the content fully below its final spot before it slides up over 300 ms.
        containerView.post {
            containerView.translationY = containerView.height.toFloat()
            val animator = ObjectAnimator.ofFloat(containerView, "translationY", containerView.height.toFloat(), 0f)
            animator.duration = 300
            animator.interpolator = DecelerateInterpolator()
            animator.start()
        }
    }

    override fun dismiss() {
        if (dismissed) return
        dismissed = true

        // Closes the dialog and then notifies the caller; it runs only after the exit animation
        // ends, not when dismiss is called.
        val executeDismiss: () -> Unit = {
            super.dismiss()
            onDismissed()
        }

        val container = binding!!.root
        // Mirrors the entry animation, moving the content down by its own height over 200 ms.
        val animator = ObjectAnimator.ofFloat(container, "translationY", 0f, container.height.toFloat())
        animator.duration = 200
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(AnimationEndListener(executeDismiss))
        animator.start()
    }

    /**
     * 更新指示器选中状态：选中 16dp 长，其余 6dp 宽，高度均为 6dp
     */
    private fun updateIndicators(selectedIndex: Int) {
        // At density 2.0 the selected dot is 32 px wide and the others 12 px, all 12 px tall. An
        // index with no dot leaves every dot in the normal style.
        val density = context.resources.displayMetrics.density
        val selectedWidth = (16f * density).toInt()
        val normalWidth = (6f * density).toInt()
        val height = (6f * density).toInt()

        indicators.forEachIndexed { index, view ->
            val layoutParams = view.layoutParams
            if (index == selectedIndex) {
                layoutParams.width = selectedWidth
                view.setBackgroundResource(R.drawable.new_ver_guide_indicator_selected)
            } else {
                layoutParams.width = normalWidth
                view.setBackgroundResource(R.drawable.new_ver_guide_indicator_normal)
            }
            layoutParams.height = height
            // Reassigning the params makes the view lay out again with the new width.
            view.layoutParams = layoutParams
        }
    }

    /**
     * Inner, so the view holders can reach binding to change the current page.
     */
    private inner class GuidePageAdapter(
        private val items: List<GuideItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The page layout's root must be an ImageView, or this cast throws.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_new_ver_guide_page, parent, false) as ImageView
            return GuidePageViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val guideHolder = holder as GuidePageViewHolder
            // getOrNull gives null for an out-of-range position, and the null branch leaves the
            // image as it is.
            val item = items.getOrNull(position)

            when (item) {
                is GuideItem.Res -> {
                    guideHolder.image.setImageResource(item.resId)
                }
                is GuideItem.Url -> {
                    GlideImageLoader.load(guideHolder.image, item.url, null, 0, 0, false, 0, 0f, 0, 0f, null, null, 2046)
                }
                null -> {}
            }
        }

        private inner class GuidePageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image) {
            var touchStartX = 0f

            init {
                // 记录按下位置
                image.setOnTouchListener { _, event ->
                    when (event.action) {
                        // Returning false leaves the event unconsumed, so the click listener and
                        // the pager's swipe handling still receive it.
                        MotionEvent.ACTION_DOWN -> {
                            touchStartX = event.x
                            false
                        }
                        else -> false
                    }
                }
                // 点击切换到下一页，最后一页回到第一页
                image.setOnClickListener {
                    // With 3 pages, a tap on page 0 goes to 1 and a tap on page 2 goes to 0. A
                    // holder with no position gives -1, which also leads to page 0.
                    val adapterItemCount = itemCount
                    val currentPosition = bindingAdapterPosition
                    val nextPosition = if (currentPosition < adapterItemCount - 1) {
                        // 不是最后一页，进入下一页
                        currentPosition + 1
                    } else {
                        // 最后一页，回到第一页
                        0
                    }
                    // Changing the current item triggers onPageSelected, which updates the dots
                    // and the start button.
                    binding!!.vpGuide.currentItem = nextPosition
                }
            }
        }
    }
}

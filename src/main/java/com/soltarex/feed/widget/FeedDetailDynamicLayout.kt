package com.soltarex.feed.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.soltarex.feed.R
import com.soltarex.feed.model.FeedDetailCommentData
import com.soltarex.feed.model.FeedUpdateEvent
import kotlin.math.abs

class FeedDetailDynamicLayout : ConstraintLayout {
    
    /**
     * Panel y at touch-down; during a drag, y is set to this value plus the finger's raw movement.
     */
    private var dragStartY = DEFAULT_FLAG.toFloat()
    /**
     * Finger's raw screen y at touch-down; raw coordinates do not shift while the panel moves
     * under the finger.
     */
    private var dragStartRawY = DEFAULT_FLAG.toFloat()
    /**
     * Set by the intercept once the threshold is passed, or by the handle at touch-down; read to
     * move and snap, and cleared on release.
     */
    private var isDragging = DEFAULT_VALUE_FALSE
    private var scrollView: NestedScrollView? = null
    private var handleView: View? = null
    private var touchSlop = DEFAULT_FLAG
    /**
     * Top anchor, and the highest y a drag can reach, as a fraction of screen height; 0.14 of 2000
     * px is 280 px.
     */
    var topYRatio = 0.14f
    /**
     * Fraction of screen height left visible at first layout; 0.76 puts the panel at 0.24 of the
     * screen, the same y as the middle anchor.
     */
    var visibleRatio = 0.76f
    /**
     * Cleared after the first layout so later layout passes do not reset the panel's position.
     */
    private var needsInitialPosition = true
    /**
     * Lets animateTo jump to its start y only on its first call.
     */
    private var isFirstAnimation = true
    /**
     * Last snap animation, kept so the next touch-down can cancel it and a new drag starts from
     * wherever the panel stopped.
     */
    private var snapAnimator: ValueAnimator? = null
    
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    init {
        // Device touch slop in pixels; half of it is the intercept threshold, for example 12 px
        // for a slop of 24 px.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
    
    override fun onFinishInflate() {
        super.onFinishInflate()
        scrollView = findViewById(R.id.nsv_feed_detail_scroll)
        handleView = findViewById(R.id.fl_feed_detail_handle_control)
        // Handle gestures go through provideTouchEvent, which starts a drag at once with no
        // threshold.
        handleView?.setOnTouchListener { _, event -> provideTouchEvent(event, this) }
    }
    
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    snapAnimator?.cancel()
                    dragStartY = y
                    dragStartRawY = ev.rawY
                    isDragging = DEFAULT_VALUE_FALSE
                }
                
                MotionEvent.ACTION_MOVE -> {
                    // A drag that began on the handle stays with the handle.
                    if (isDragging) return DEFAULT_VALUE_FALSE
                    // Positive when the finger has moved down since touch-down, negative when it
                    // has moved up.
                    val deltaY = ev.rawY - dragStartRawY
                    val deltaYFromDown = ev.rawY - dragStartRawY
                    
                    // 拦截阈值为 touchSlop 的一半：
                    // 1. 处于中间位置时：下滑（deltaY > 0）仅在内容已滚到顶部时拦截；上滑（deltaY < 0）超过阈值即拦截
                    // 2. 其他位置：内容到顶时下滑、到底时上滑或处于收起位置时上滑，超过阈值即拦截
                    val INTERCEPT_THRESHOLD = (touchSlop / 2).toFloat()
                    
                    val sv = scrollView
                    if (sv != null) {
                        // True when the content cannot scroll up, that is, when it already sits at
                        // its top.
                        val canScrollUp = !sv.canScrollVertically(-1)
                        // True when the content cannot scroll down, that is, when it already sits
                        // at its bottom.
                        val canScrollDown = !sv.canScrollVertically(1)
                        val isAtTop = isAtCollapsedPosition()
                        
                        val screenHeight = getScreenHeight()
                        val middleY = screenHeight * 0.24f
                        // Counts as middle when y lies within 5% of the screen height of 0.24 of
                        // it; for a 2000 px screen, between 380 and 580 px, both exclusive.
                        val isAtMiddlePosition = abs(y - middleY) < screenHeight * 0.05f
                        
                        if (isAtMiddlePosition) {
                            when {
                                deltaY > 0 -> {
                                    if (!canScrollUp) {
                                        return DEFAULT_VALUE_FALSE
                                    }
                                    
                                    if (abs(deltaYFromDown) > INTERCEPT_THRESHOLD) {
                                        isDragging = DEFAULT_VALUE_TRUE
                                        return DEFAULT_VALUE_TRUE
                                    }
                                }
                                
                                deltaY < 0 -> {
                                    if (abs(deltaYFromDown) > INTERCEPT_THRESHOLD) {
                                        isDragging = DEFAULT_VALUE_TRUE
                                        return DEFAULT_VALUE_TRUE
                                    }
                                }
                            }
                        } else {
                            val canPullDown = (canScrollUp && deltaY > 0) || (canScrollDown && deltaY < 0)
                            
                            if (canPullDown || (isAtTop && deltaY < 0) ||
                                (isAtMiddlePosition && abs(deltaYFromDown) > INTERCEPT_THRESHOLD)) {
                                if (abs(deltaYFromDown) > INTERCEPT_THRESHOLD) {
                                    isDragging = DEFAULT_VALUE_TRUE
                                    return DEFAULT_VALUE_TRUE
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Any case not handled above leaves the gesture with the children.
        return super.onInterceptTouchEvent(ev)
    }
    
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (isDragging) {
                        val deltaY = ev.rawY - dragStartRawY
                        
                        val newY = dragStartY + deltaY
                        // Example for a 2000 px screen: dragStartY 480 with the finger moved up
                        // 300 px gives 180, which is clamped to 280; the lower bound is the screen
                        // bottom.
                        val clampedY = newY.coerceIn(getScreenHeight() * topYRatio, getScreenHeight().toFloat())
                        
                        setY(clampedY)
                        
                        isAtCollapsedPosition()
                        
                        return DEFAULT_VALUE_TRUE
                    }
                }
                
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isDragging) {
                        // On release or cancel, the drag ends in a snap and the event is consumed.
                        snapToNearestAnchor()
                        isDragging = DEFAULT_VALUE_FALSE
                        return DEFAULT_VALUE_TRUE
                    }
                }
            }
        }
        
        return super.onTouchEvent(ev)
    }
    
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        
        // Runs once: places the panel at (1 - visibleRatio) of the screen height, for example 0.24
        // × 2000 = 480 px.
        if (needsInitialPosition) {
            needsInitialPosition = DEFAULT_VALUE_FALSE
            val screenHeight = getScreenHeight()
            val initialY = screenHeight * (1 - visibleRatio)
            y = initialY
            
            isAtCollapsedPosition()
        }
    }

    // 判定是否达到收起位置
    private fun isAtCollapsedPosition(): Boolean {
        // True when y lies within 5% of the screen height of the collapsed line; for 2000 px at
        // density 3, the line is at 1460 px and the band runs from 1360 to 1560 px, both
        // exclusive.
        val screenHeight = getScreenHeight()
        // 动态收起位置：不展开时距离底部 180dp
        val dynamicCollapsedY = screenHeight - (180f * resources.displayMetrics.density)
        return abs(y - dynamicCollapsedY) < screenHeight * 0.05f
    }

    /**
     * Chooses an anchor from the drag direction and the final y, then animates y there linearly
     * over 320 ms.
     */
    private fun snapToNearestAnchor() {
        val currentY = y
        val screenHeight = getScreenHeight()
        
        val topY = screenHeight * topYRatio
        val middleY = screenHeight * 0.24f
        // 动态收起位置：不展开时距离底部 180dp
        val collapsedY = screenHeight - (180f * resources.displayMetrics.density)
        
        // True when the panel ended lower than it started, because y grew, so this means a
        // downward drag.
        val isDraggingUp = currentY - dragStartY > DEFAULT_FLAG.toFloat()
        
        // Example for 2000 px at density 3 (top 280, middle 480, collapsed 1460, split at 700): a
        // drag down to 600 snaps to middle and down to 900 to collapsed; a drag up to 900 snaps to
        // middle and up to 500 to top.
        val targetY = if (isDraggingUp) {
            if (currentY >= 0f && currentY <= screenHeight * 0.35f) {
                middleY
            } else {
                collapsedY
            }
        } else {
            if (currentY >= screenHeight * 0.35f) {
                middleY
            } else {
                topY
            }
        }
        
        // Taken from the final y, not the target: at or above the midpoint of middle and collapsed
        // (970 px in the example), the content scrolls back to its top once the snap ends.
        val targetAnchor = if (currentY <= (middleY + collapsedY) / 2) 0 else 1
        
        val valueAnimator = ValueAnimator.ofFloat(y, targetY)
        valueAnimator.duration = 320
        
        valueAnimator.interpolator = LinearInterpolator()
        
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            setY(value)
        }
        
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            // Set when the snap is cancelled, so an interrupted snap leaves the content scroll
            // alone.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {}
            
            override fun onAnimationEnd(animation: Animator) {
                if (targetAnchor == 0 && !cancelled) {
                    // Posted so the scroll runs on the scroll view's queue after the end callback
                    // returns.
                    scrollView?.post {
                        scrollView?.scrollTo(DEFAULT_VALUE_OTHER, DEFAULT_VALUE_OTHER)
                    }
                }
            }
            
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }
            
            override fun onAnimationRepeat(animation: Animator) {}
        })
        
        snapAnimator = valueAnimator
        valueAnimator.start()
    }
    
    private fun getScreenHeight(): Int {
        // Every anchor, band and clamp bound is a fraction of the display height, not of the
        // parent's height.
        return resources.displayMetrics.heightPixels
    }
    
    /** Whether the hot-comment section is open; FeedDetailComponent binds hot comments only then. */
    var isHotCommentExpanded = DEFAULT_VALUE_FALSE

    /** Whether the post takes comments: the send-comment entry shows only then. */
    var isCommentEnable = DEFAULT_VALUE_TRUE
        set(value) {
            field = value
            findViewById<View>(R.id.tv_feed_detail_dynamic_send_comment)?.visibility =
                if (value) View.VISIBLE else View.GONE
        }

    /** The hot comments that the open section holds. */
    var hotComments: List<FeedDetailCommentData> = emptyList()
        private set

    /** Whether newer comments wait below the list. */
    var hasMoreLiveComments = DEFAULT_VALUE_FALSE
        private set

    fun initHotCommentSection(comments: List<FeedDetailCommentData>) {
        hotComments = comments
    }

    fun initLiveCommentSection(hasMore: Boolean) {
        hasMoreLiveComments = hasMore
    }

    /** A newer version of the post (FeedUpdateEvent): its text. */
    fun update(data: FeedUpdateEvent) {
        // Replaces only the description text, using the event's context field.
        findViewById<TextView>(R.id.tv_feed_detail_dynamic_desc)?.text = data.context
    }

    fun setIsMapMode(isMap: Boolean) {
        // noop
    }
    
    companion object {
        private const val DEFAULT_VALUE_FALSE = false
        private const val DEFAULT_FLAG = 0
        
        // 拖动把手的触摸处理
        @JvmStatic
        @SuppressLint("ClickableViewAccessibility")
        fun provideTouchEvent(event: MotionEvent, layout: FeedDetailDynamicLayout): Boolean {
            // Returning true at touch-down makes the handle receive the rest of the gesture;
            // because isDragging is set at once, no threshold applies and the parent's intercept
            // leaves the later moves alone.
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    layout.dragStartY = layout.y
                    layout.dragStartRawY = event.rawY
                    layout.isDragging = DEFAULT_VALUE_TRUE
                    DEFAULT_VALUE_TRUE
                }
                
                MotionEvent.ACTION_MOVE -> {
                    if (layout.isDragging) {
                        val deltaY = event.rawY - layout.dragStartRawY
                        
                        val newY = layout.dragStartY + deltaY
                        // Same clamp as onTouchEvent: from topYRatio of the screen down to its
                        // bottom.
                        val clampedY = newY.coerceIn(layout.getScreenHeight() * layout.topYRatio, layout.getScreenHeight().toFloat())
                        
                        layout.setY(clampedY)
                        
                        layout.isAtCollapsedPosition()
                        
                        DEFAULT_VALUE_TRUE
                    } else {
                        DEFAULT_VALUE_FALSE
                    }
                }
                
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (layout.isDragging) {
                        layout.snapToNearestAnchor()
                        layout.isDragging = DEFAULT_VALUE_FALSE
                        DEFAULT_VALUE_TRUE
                    } else {
                        DEFAULT_VALUE_FALSE
                    }
                }
                
                else -> DEFAULT_VALUE_FALSE
            }
        }
        
        /**
         * Slides the panel over 320 ms with ease-in-out, by default from rawTargetY to the middle
         * anchor (0.24 of the screen) and the reverse way when isMaximized; a targetY of 0 or less
         * means the screen bottom, so on a 2000 px screen the defaults animate from 2000 to 480.
         */
        @JvmStatic
        @JvmOverloads
        fun animateTo(layout: FeedDetailDynamicLayout, targetY: Float = DEFAULT_FLAG.toFloat(), isMaximized: Boolean = DEFAULT_VALUE_FALSE, reverse: Boolean = DEFAULT_VALUE_TRUE, onCancel: () -> Unit = {}) {
            val screenHeight = layout.getScreenHeight()
            val rawTargetY = if (targetY > DEFAULT_FLAG.toFloat()) {
                targetY
            } else {
                screenHeight.toFloat()
            }
            
            val targetYValue = screenHeight * 0.24f
            // Only the first call jumps to the start y first; later calls animate from the given
            // values while the panel may sit elsewhere.
            if (layout.isFirstAnimation) {
                layout.setY(rawTargetY)
            }
            layout.isFirstAnimation = false
            
            val animator = ValueAnimator.ofFloat(
                if (isMaximized) targetYValue else rawTargetY,
                if (isMaximized) rawTargetY else targetYValue,
            )
            animator.duration = 320
            animator.interpolator = AccelerateDecelerateInterpolator()
            
            // The animator is not kept in snapAnimator, so a touch-down does not cancel it;
            // reverse, isMaximized and onCancel are handed on to these listeners.
            animator.addUpdateListener(DynamicLayoutAlphaUpdater(layout, reverse, isMaximized, screenHeight.toFloat()))
            
            animator.addListener(CallbackAnimatorListener(layout, onCancel))
            
            animator.start()
        }
        
        private const val DEFAULT_VALUE_OTHER = 0
        private const val DEFAULT_VALUE_TRUE = true
    }
}

/*
 * A horizontal ViewGroup that lays its first visible child out as content and the following
 * children to its right, then reveals them as a swipe menu by scrolling the whole row sideways.
 * onMeasure adds the menu widths into menuWidth and sets openThreshold to half of it. While
 * dragging, dispatchTouchEvent moves scrollX. On release it calls smoothOpen or smoothClose, based
 * on fling speed or on that threshold. Those two methods animate scrollX along with the margins of
 * up to three buttons, taken from the last children of a ViewGroup menu child. The companion field
 * openLayout holds the one row that is open across all instances, so opening or touching another
 * row closes it first.
 */
package com.soltarex.chat.utils

import android.content.res.Resources
import android.util.TypedValue
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.chat.display.MarginUtils
import app.chat.display.SwipeMenuAnimListener
import app.chat.display.SwipeMenuWidthListener
import app.chat.display.SwipeScrollListener
import kotlin.math.abs

class IMSwipeMenuLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Smallest movement in pixels that counts as a drag. It decides when a move is intercepted,
     * when long clicks are blocked while scrolled, and whether a release counts as dragged.
     */
    private val touchSlop: Int
    /**
     * Upper limit passed to the velocity computation on release.
     */
    private val maxFlingVelocity: Int

    /**
     * Total width of the menu area, rebuilt on every measure. scrollX is clamped to it while
     * dragging, and smoothOpen scrolls to it.
     */
    private var menuWidth = 0

    /**
     * Last child of the menu ViewGroup, the rightmost button, reassigned on each measure.
     */
    @JvmField var firstMenu: View? = null

    /**
     * firstMenu width captured only on the first measure; 0 falls back to defaultMenuWidth
     * wherever it is used.
     */
    private var rightMenuWidth = 0

    /**
     * Second-to-last child of the menu ViewGroup, or null when that group has fewer than two
     * children.
     */
    @JvmField var secondMenu: View? = null

    /**
     * Third-to-last child of the menu ViewGroup, or null when that group has fewer than three
     * children.
     */
    @JvmField
    var thirdMenu: View? = null

    /**
     * thirdMenu width from the first measure, with the same 0 fallback as rightMenuWidth.
     */
    private var leftMenuWidth = 0

    /**
     * secondMenu width from the first measure, with the same 0 fallback.
     */
    private var middleMenuWidth = 0

    private var maxChildHeight = 0
    /**
     * Child at index 0. Its long clicks are turned off while the row is open and back on when it
     * closes.
     */
    private var contentView: View? = null

    /**
     * Raw coordinates of the previous event, so each MOVE scrolls only by the step since the last
     * one.
     */
    private val lastPoint = PointF()
    /**
     * Raw coordinates at ACTION_DOWN, used to measure the whole gesture's distance.
     */
    private val downPoint = PointF()
    private var pointerId = 0
    /**
     * Set on UP or CANCEL in dispatchTouchEvent, before super runs, so onInterceptTouchEvent sees
     * it for that same event.
     */
    private var dragged = false
    /**
     * True between a handled DOWN and its UP or CANCEL. A second DOWN during that span is refused.
     */
    private var touching = false
    /**
     * Set when a DOWN closed another open row; the rest of that gesture is then intercepted.
     */
    private var closedByOther = false

    /**
     * Obtained on the first tracked event and recycled at the end of each gesture.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Kept so cancelRunningAnimators can stop a running open before a close starts, and the
     * reverse.
     */
    private var openAnimator: ValueAnimator? = null

    private var closeAnimator: ValueAnimator? = null

    private var isOpen = false

    /**
     * Cleared once a single MOVE step goes past touchSlop, so a tap on the content of an open row
     * closes it but a drag does not.
     */
    private var allowClose = true

    /**
     * Half of menuWidth, in integer math. For example, 301 gives 150.
     */
    private var openThreshold = 0
    /**
     * When false, dispatchTouchEvent skips all swipe handling and passes events straight on.
     */
    private var expandReady = true
    /**
     * True until the first onMeasure finishes. After that the stored button widths stay fixed,
     * even while animations change the buttons' params.
     */
    private var needMeasure = true

    private var onCloseCallback: (() -> Unit)? = null
    private var onExpandCallback: (() -> Unit)? = null

    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        maxFlingVelocity = vc.scaledMaximumFlingVelocity
    }

    /**
     * Only running animators are cancelled, so a new animation starts from the current scrollX and
     * no old one keeps writing to it.
     */
    private fun cancelRunningAnimators() {
        closeAnimator?.let {
            if (it.isRunning) it.cancel()
        }
        openAnimator?.let {
            if (it.isRunning) it.cancel()
        }
    }

    /** 平滑关闭菜单，触发隐藏效果 */
    fun smoothClose() {
        // Empties the shared open slot and turns long clicks back on, reversing what smoothOpen
        // set.
        openLayout = null
        contentView?.isLongClickable = true
        cancelRunningAnimators()
        isOpen = false

        var firstAnimator: ValueAnimator? = null
        var secondAnimator: ValueAnimator? = null
        var thirdAnimator: ValueAnimator? = null

        // Scrolls from the current offset back to 0. For example, scrollX 150 runs down to 0 over
        // 400 ms with deceleration.
        closeAnimator = ValueAnimator.ofInt(scrollX, 0)
        closeAnimator?.run {
            addUpdateListener { animator ->
                scrollTo(animator.animatedValue as Int, 0)
            }
            // When scrolling ends, the callback runs. Each button then gets back its first-measure
            // width, or the default, and its horizontal margins return to 0, undoing the changes
            // made by opening and dragging.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onCloseCallback?.invoke()
                    (firstMenu?.layoutParams as? MarginLayoutParams)?.apply {
                        width = if (rightMenuWidth == 0) defaultMenuWidth else rightMenuWidth
                        marginEnd = 0
                        marginStart = 0
                    }
                    (secondMenu?.layoutParams as? MarginLayoutParams)?.apply {
                        width = if (middleMenuWidth == 0) defaultMenuWidth else middleMenuWidth
                        marginEnd = 0
                        marginStart = 0
                    }
                    (thirdMenu?.layoutParams as? MarginLayoutParams)?.apply {
                        width = if (leftMenuWidth == 0) defaultMenuWidth else leftMenuWidth
                        marginEnd = 0
                        marginStart = 0
                    }
                }
            })
            interpolator = DecelerateInterpolator()
        }

        // Button animators are built only when firstMenu exists. secondMenu is handled only inside
        // that branch, and thirdMenu only inside secondMenu's branch.
        firstMenu?.let { first ->
            val firstStart = MarginUtils.getLeftMargin(first)
            // leftMargin and rightMargin move in opposite directions, so their sum stays 0 while
            // the button slides by the animated value.
            firstAnimator = ValueAnimator.ofInt(firstStart, 0).apply {
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    (first.layoutParams as? MarginLayoutParams)?.apply {
                        leftMargin = value
                        rightMargin = -value
                    }
                    first.requestLayout()
                }
                interpolator = DecelerateInterpolator()
            }

            secondMenu?.let { second ->
                if (thirdMenu?.visibility == View.VISIBLE) {
                    val secondStart = MarginUtils.getLeftMargin(second)
                    secondAnimator = ValueAnimator.ofInt(secondStart, 0).apply {
                        addUpdateListener(SwipeMenuAnimListener(this@IMSwipeMenuLayout, second))
                        interpolator = DecelerateInterpolator()
                    }
                } else {
                    val secondStart = MarginUtils.getRightMargin(second)
                    secondAnimator = ValueAnimator.ofInt(secondStart, 0).apply {
                        addUpdateListener(SwipeMenuAnimListener(this@IMSwipeMenuLayout, second))
                        interpolator = DecelerateInterpolator()
                    }
                }
                // thirdMenu uses the mirrored pair: leftMargin is the negative value and
                // rightMargin is the value.
                thirdMenu?.let { third ->
                    val thirdStart = MarginUtils.getRightMargin(third)
                    thirdAnimator = ValueAnimator.ofInt(thirdStart, 0).apply {
                        addUpdateListener { animator ->
                            val value = animator.animatedValue as Int
                            (third.layoutParams as? MarginLayoutParams)?.apply {
                                leftMargin = -value
                                rightMargin = value
                            }
                            third.requestLayout()
                        }
                        interpolator = DecelerateInterpolator()
                    }
                }
            }
        }

        // All four animators share the 400 ms duration and start together, so the buttons and the
        // scroll finish at the same time.
        firstAnimator?.setDuration(400L)?.start()
        secondAnimator?.setDuration(400L)?.start()
        thirdAnimator?.setDuration(400L)?.start()
        closeAnimator?.setDuration(400L)?.start()
    }


    /** 展开 */
    fun smoothOpen() {
        // Only one row may be open: any other open row is closed before this one takes openLayout.
        if (openLayout != null && openLayout != this) {
            openLayout?.smoothClose()
        }
        openLayout = this
        // Long clicks on the content stay off while open. performLongClick also refuses whenever
        // scrollX is past touchSlop.
        contentView?.isLongClickable = false
        cancelRunningAnimators()
        isOpen = true

        var firstAnimator: ValueAnimator? = null
        var secondAnimator: ValueAnimator? = null
        var thirdAnimator: ValueAnimator? = null

        // Animates from the current offset to menuWidth, which fully reveals the menu.
        // onExpandCallback runs when it ends.
        openAnimator = ValueAnimator.ofInt(scrollX, menuWidth).apply {
            addUpdateListener(SwipeScrollListener(this@IMSwipeMenuLayout))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onExpandCallback?.invoke()
                }
            })
            interpolator = DecelerateInterpolator()
        }

        firstMenu?.let { first ->
            val firstTarget = menuWidth - first.measuredWidth
            val firstStart = MarginUtils.getLeftMargin(first)
            firstAnimator = ValueAnimator.ofInt(firstStart, firstTarget).apply {
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    (first.layoutParams as? MarginLayoutParams)?.apply {
                        leftMargin = value
                        rightMargin = -value
                    }
                    first.requestLayout()
                }
                interpolator = DecelerateInterpolator()
            }
            secondMenu?.let { second ->

                if (thirdMenu?.visibility == View.VISIBLE) {
                    val secondStart = MarginUtils.getLeftMargin(second)
                    secondAnimator = ValueAnimator.ofInt(
                        secondStart, thirdMenu?.measuredWidth ?: 0
                    ).apply {
                        addUpdateListener(SwipeMenuWidthListener(this@IMSwipeMenuLayout, second))
                        interpolator = DecelerateInterpolator()
                    }
                } else {
                    val secondStart = MarginUtils.getRightMargin(second)
                    secondAnimator = ValueAnimator.ofInt(
                        secondStart, first.measuredWidth
                    ).apply {
                        addUpdateListener(SwipeMenuWidthListener(this@IMSwipeMenuLayout, second))
                        interpolator = DecelerateInterpolator()
                    }
                }

                thirdMenu?.let { third ->
                    val thirdTarget = menuWidth - third.measuredWidth
                    val thirdStart = MarginUtils.getRightMargin(third)
                    thirdAnimator = ValueAnimator.ofInt(thirdStart, thirdTarget).apply {
                        addUpdateListener { animator ->
                            val value = animator.animatedValue as Int
                            (third.layoutParams as? MarginLayoutParams)?.apply {
                                leftMargin = -value
                                rightMargin = value
                            }
                            third.requestLayout()
                        }
                        interpolator = DecelerateInterpolator()
                    }
                }
            }
        }

        firstAnimator?.setDuration(400L)?.start()
        secondAnimator?.setDuration(400L)?.start()
        thirdAnimator?.setDuration(400L)?.start()
        openAnimator?.setDuration(400L)?.start()
    }


    /**
     * Children declared in XML get MarginLayoutParams, which measureChildWithMargins in onMeasure
     * needs.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun performLongClick(): Boolean {
        return if (Math.abs(scrollX) > touchSlop) {
            false
        } else {
            super.performLongClick()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // enabled is a companion constant set to true, so this early return is not taken.
        if (!enabled) return super.onInterceptTouchEvent(ev)
        ev?.let {
            when (it.action) {
                // A MOVE is taken from the children once the raw x distance from the DOWN point
                // passes touchSlop. For example, with slop 8, a down at 100 and a move to 110, the
                // move is intercepted.
                MotionEvent.ACTION_MOVE -> {
                    val x = downPoint.x
                    val mx = it.rawX
                    if (Math.abs(mx - x) > touchSlop) {
                        return true
                    }
                }

                // width - scrollX is where the revealed menu begins. For width 1080 and scrollX
                // 300, a tap left of x 780 hits the content, while taps on the menu go to the
                // buttons.
                MotionEvent.ACTION_UP -> {
                    // 已打开状态，点击内容区域时直接关闭
                    if (scrollX > touchSlop && it.x < width - scrollX) {
                        if (allowClose) smoothClose()
                        return true
                    } else if (dragged) {
                        return true
                    }
                }
            }
        }
        // Once a DOWN has closed another row, the rest of that gesture never reaches the children.
        if (closedByOther) return true
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * The swipe state is updated here before super runs, so onInterceptTouchEvent reads the values
     * for the current event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (enabled && expandReady) {
            ev?.let {
                when {
                    // With more than one pointer the swipe is dropped and the event passes through
                    // untouched.
                    it.pointerCount > 1 -> {
                        touching = false
                        return super.dispatchTouchEvent(ev)
                    }

                    else -> {
                        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
                        velocityTracker?.addMovement(it)
                        when (it.action) {
                            // Each gesture starts with fresh drag, close and closed-by-other
                            // flags.
                            MotionEvent.ACTION_DOWN -> {
                                dragged = false
                                allowClose = true
                                closedByOther = false
                                if (touching) return false
                                touching = true
                                lastPoint.set(it.rawX, it.rawY)
                                downPoint.set(it.rawX, it.rawY)
                                // When any row is open, including this one, the parent is told not
                                // to intercept, so this gesture stays with this row.
                                if (openLayout != null) {
                                    // 已有按钮打开，阻止传递给父控件
                                    if (openLayout != this) {
                                        openLayout?.smoothClose()
                                        closedByOther = true
                                    }
                                    parent.requestDisallowInterceptTouchEvent(true)
                                }
                                pointerId = it.getPointerId(0)
                            }

                            MotionEvent.ACTION_MOVE -> {
                                // dx is positive when the finger moves left. scrollBy then raises
                                // scrollX and reveals more of the menu.
                                val dx = lastPoint.x - it.rawX
                                if (abs(dx) > 10f || abs(scrollX) > 10) {
                                    //告诉父View 不要拦截我的事件
                                    parent.requestDisallowInterceptTouchEvent(true)
                                }

                                if (abs(dx) > touchSlop) allowClose = false
                                scrollBy(dx.toInt(), 0)
                                // While partly open, and only if firstMenu is narrower than the
                                // whole menu, its margins follow scrollX on the next frame. For
                                // example, scrollX 120 sets rightMargin 120 and leftMargin -120.
                                if (scrollX in 1 until menuWidth) {
                                    if ((firstMenu?.measuredWidth ?: 0) < menuWidth) {
                                        post {
                                            (firstMenu?.layoutParams as? MarginLayoutParams)?.apply {
                                                rightMargin = scrollX
                                                leftMargin = -scrollX
                                            }
                                            firstMenu?.requestLayout()
                                        }
                                    }
                                }
                                // Clamps scrollX to [0, menuWidth]. For example, 500 with
                                // menuWidth 432 snaps to 432. The posted margin update reads
                                // scrollX when it runs, so it sees the clamped value.
                                if (scrollX < 0) {
                                    scrollTo(0, 0)
                                }
                                if (scrollX > menuWidth) {
                                    scrollTo(menuWidth, 0)
                                }
                                lastPoint.set(it.rawX, it.rawY)
                            }

                            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                                // dragged depends on the whole distance from the DOWN point, not
                                // on the last step.
                                if (abs(it.rawX - downPoint.x) > touchSlop) dragged = true
                                if (dragged) {
                                    // Velocity is in pixels per second, capped at
                                    // maxFlingVelocity.
                                    velocityTracker?.computeCurrentVelocity(
                                        1000, maxFlingVelocity.toFloat()
                                    )
                                    val xv = velocityTracker?.getXVelocity(pointerId) ?: 0f
                                    // A fling faster than 1000 px/s decides by direction alone:
                                    // leftward opens and rightward closes, whatever the current
                                    // offset.
                                    if (abs(xv) > 1000) {
                                        if (xv < -1000) {
                                            //左滑
                                            smoothOpen()
                                        } else {
                                            //右滑
                                            smoothClose()
                                        }
                                    } else {
                                        // On a slow drag release, passing half the menu width
                                        // opens the row. Otherwise the row closes.
                                        if (abs(scrollX) > openThreshold) {
                                            // For example, with menuWidth 432 the threshold is
                                            // 216, so a release at scrollX 250 opens and a release
                                            // at 200 closes.
                                            smoothOpen()
                                        } else {
                                            smoothClose()
                                        }
                                    }
                                } else {
                                    // A tap on a closed row snaps back any scroll left under
                                    // touchSlop. Taps on an open row are handled in
                                    // onInterceptTouchEvent.
                                    if (!isOpen) {
                                        smoothClose()
                                    }
                                }
                                // The tracker is released here, and the next gesture obtains a new
                                // one.
                                velocityTracker?.clear()
                                velocityTracker?.recycle()
                                velocityTracker = null
                                touching = false
                            }
                        }
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } else {
            // With swipes turned off, touching is reset so a later DOWN is not refused.
            touching = false
            return super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Visible children are placed left to right from paddingLeft at their measured widths. The
     * menu therefore lies beyond the content's right edge and shows only when scrolled.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var left: Int = paddingLeft
        for (i in 0 until count) {
            val view = getChildAt(i)
            if (view.visibility == GONE) continue
            view.layout(
                left,
                paddingTop,
                left + view.measuredWidth,
                paddingTop + view.measuredHeight
            )
            left += view.measuredWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The layout and every child are made clickable, so this view keeps receiving the
        // gesture's later events.
        isClickable = true
        menuWidth = 0
        maxChildHeight = 0
        var measureMatchParentChildren = false
        val count = childCount
        // This is true when the height mode is anything other than EXACTLY. Only then are
        // MATCH_PARENT children measured a second time.
        val isHeightSpecExactly = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
        var i = 0
        var contentWidth = 0
        while (i < count) {
            val child = getChildAt(i)
            child.isClickable = true
            if (child.visibility == GONE) {
                i++
                continue
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val mlp = MarginLayoutParams(child.layoutParams)
            maxChildHeight = maxChildHeight.coerceAtLeast(child.measuredHeight)
            if (isHeightSpecExactly && mlp.height == LayoutParams.MATCH_PARENT) {
                measureMatchParentChildren = true
            }
            // Children after the first make up the menu. A ViewGroup adds up to three buttons
            // counted from its end, and any other view adds its measured width.
            if (i > 0) {
                if (child is ViewGroup) {
                    //menu
                    val linearLayout: ViewGroup = child
                    val childCount = linearLayout.childCount
                    if (childCount > 0) {
                        // 最右侧的菜单（第一个菜单按钮）
                        firstMenu = linearLayout.getChildAt(childCount - 1)
                        if (needMeasure) {
                            rightMenuWidth = firstMenu?.measuredWidth ?: 0
                        }
                        // Each visible button adds its stored width, or defaultMenuWidth if that
                        // is 0. For example, 144, 0 and 120 give 264 plus defaultMenuWidth.
                        menuWidth = menuWidth + if (rightMenuWidth == 0) defaultMenuWidth else rightMenuWidth
                    }

                    if (childCount > 1) {
                        // 中间的菜单（第二个菜单按钮）
                        secondMenu = linearLayout.getChildAt(childCount - 2)
                        // A hidden button is still assigned to its field but adds nothing to
                        // menuWidth.
                        if (secondMenu?.visibility == View.VISIBLE) {
                            if (needMeasure) {
                                middleMenuWidth = secondMenu?.measuredWidth ?: 0
                            }
                            menuWidth = menuWidth + if (middleMenuWidth == 0) defaultMenuWidth else middleMenuWidth
                        }
                    } else {
                        secondMenu = null
                    }
                    if (childCount > 2) {
                        // 左侧的菜单（第三个菜单按钮）
                        thirdMenu = linearLayout.getChildAt(childCount - 3)
                        if (thirdMenu?.visibility == View.VISIBLE) {
                            if (needMeasure) {
                                leftMenuWidth = thirdMenu?.measuredWidth ?: 0
                            }
                            menuWidth = menuWidth + if (leftMenuWidth == 0) defaultMenuWidth else leftMenuWidth
                        }
                    } else {
                        thirdMenu = null
                    }

                } else {
                    menuWidth = menuWidth + child.measuredWidth
                }
            } else {
                // Only the content's width goes into the measured width. The menu stays outside
                // the view's bounds.
                contentView = child
                contentWidth = child.measuredWidth
            }
            i++
        }
        setMeasuredDimension(
            paddingLeft + paddingRight + contentWidth, maxChildHeight + paddingTop + paddingBottom
        )
        openThreshold = menuWidth * 5 / 10
        // MATCH_PARENT children are measured again with an exact height equal to this layout's
        // measured height, so they fill the row's height.
        if (measureMatchParentChildren) {
            val heightSpec =
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            var i2 = 0
            while (i2 < count) {
                val child = getChildAt(i2)
                if (child.visibility != GONE) {
                    val lp = MarginLayoutParams(child.layoutParams)
                    if (lp.height == LayoutParams.MATCH_PARENT) {
                        val oriWidth = lp.width
                        lp.width = child.measuredWidth
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightSpec, 0)
                        lp.width = oriWidth
                    }
                }
                i2++
            }
        }

        // Locks the stored button widths after the first pass.
        needMeasure = false

    }

    override fun onDetachedFromWindow() {
        // If this row was open, it scrolls back and releases the shared slot, so openLayout does
        // not keep pointing to a detached view.
        if (openLayout == this) {
            scrollTo(0, 0)
            openLayout = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * false turns off swipe handling in dispatchTouchEvent until it is set true again.
     */
    fun setExpandReady(ready: Boolean) {
        expandReady = ready
    }

    /**
     * Runs when the close scroll animation ends, before the button widths are restored.
     */
    fun setOnCloseCallback(callback: (() -> Unit)?) {
        onCloseCallback = callback
    }

    /**
     * Runs when the open scroll animation ends.
     */
    fun setOnExpandCallback(callback: (() -> Unit)?) {
        onExpandCallback = callback
    }


    companion object {
        val enabled = true
        /**
         * 72dp in pixels from the system display metrics. It is used wherever a stored button
         * width is 0.
         */
        val defaultMenuWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics).toInt()

        /**
         * Shared by all instances and holds at most one open row. smoothOpen sets it, and
         * smoothClose and onDetachedFromWindow clear it.
         */
        private var openLayout: IMSwipeMenuLayout? = null
    }
}

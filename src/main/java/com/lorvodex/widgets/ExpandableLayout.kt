/*
 * Lays out a header and a body in stacked frames and lets vertical drags move the body by changing
 * its top margin, with the header following at a parallax ratio. onInterceptTouchEvent takes over
 * a gesture once vertical motion beyond the slop dominates. onTouchEvent then moves the body on
 * each move and, on release or cancel, picks a target from fling velocity or the midpoint and
 * animates there. Both handlers share lastRawX, lastRawY and the velocity tracker, which the
 * intercept path obtains or clears on each down. Every offset change, dragged or animated, passes
 * through setBodyCurrentOffset, which clamps it and updates expandState.
 */
package com.lorvodex.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.view.MotionEventCompat

import kotlin.math.abs

/**
 * Todo : leftMargin & rightMargin is not supported
 * <p>
 * ExpandableLayout is appropriate in scenarios with collapsible header.
 */
class ExpandableLayout : FrameLayout {

    /**
     * Share of the body offset applied to the header's top margin; it stays 0, so the header never
     * moves, unless the parallax attribute is set.
     */
    private var parallaxFactor: Float = 0f
    private val duration: Long = 500
    /**
     * Fling speed in pixels per second, matching the 1000 ms unit passed to
     * computeCurrentVelocity, above which a release ignores the midpoint rule.
     */
    private val velocityThreshold = 300
    /**
     * Smallest vertical movement in raw pixels between two events that counts as a drag.
     */
    private val touchSlop = 5
    /**
     * Obtained or cleared on ACTION_DOWN in onInterceptTouchEvent, fed by onTouchEvent, and
     * recycled and set to null on release or cancel.
     */
    var velocityTracker: VelocityTracker? = null
    private val inflater = LayoutInflater.from(context)

    /**
     * Raw coordinates of the previous event, updated by both touch handlers so each delta is
     * measured from the last event seen.
     */
    var lastRawX: Int = 0
    var lastRawY: Int = 0

    /**
     * 0 when the body is at or beyond maxBodyOffset, 2 at or beyond minBodyOffset, and 1 in
     * between; only setBodyCurrentOffset sets it.
     */
    var expandState: Int = 0
        private set


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The container layout is inflated first so the expandableHeader and expandableBody frames
        // exist before the user layouts are inflated into them below.
        inflater.inflate(R.layout.widgets_expandable_layout, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.Widgets_ExpandableLayout, defStyleAttr, 0)

        val mapper = IndexMapper(a)
        var header = 0
        var body = 0

        // Going through getIndex visits only the attributes actually present, so an absent
        // attribute leaves its variable at its starting value.
        for (i in 0 until a.indexCount) {
            val attr = mapper.invoke(i)
            when (attr) {
                R.styleable.Widgets_ExpandableLayout_widgets_expandableHeader ->
                    header = a.getResourceId(attr, 0)
                R.styleable.Widgets_ExpandableLayout_widgets_expandableBody ->
                    body = a.getResourceId(attr, 0)
                R.styleable.Widgets_ExpandableLayout_widgets_expandableParallax ->
                    parallaxFactor = a.getFloat(attr, 1f)
                else -> {
                }
            }
        }
        a.recycle()

        // A resource id of 0 means the attribute was absent, so that frame stays empty.
        if (header != 0)
            inflater.inflate(header, findCachedView<FrameLayout>(R.id.expandableHeader))

        if (body != 0)
            inflater.inflate(body, findCachedView<FrameLayout>(R.id.expandableBody))
    }

    /**
     * Function adapter from a position among the set attributes to the styleable index that
     * TypedArray.getIndex reports for it.
     */
    class IndexMapper(private val array: TypedArray) : (Int) -> Int {
        override fun invoke(index: Int): Int = array.getIndex(index)
    }

    /**
     * Bounds that setBodyCurrentOffset clamps to: minBodyOffset is the expanded end and
     * maxBodyOffset the hidden end.
     */
    val maxBodyOffset: Int
        get() = 0
    val minBodyOffset: Int
        get() = 0

    /**
     * The body's offset is its top margin, so reading the layout params gives the current position
     * without a separate field.
     */
    private fun getCurrentBodyOffset(): Int {
        val fl = findCachedView<FrameLayout>(R.id.expandableBody)
        // Kotlin : 不支持 ViewGroup.LayoutParams 向 FrameLayout.LayoutParams 智能转型
        val lp = fl.layoutParams as FrameLayout.LayoutParams
        return lp.topMargin
    }

    /**
     * Created on first lookup; maps view id to view so lookups during drags and animation frames
     * skip findViewById.
     */
    private var viewCache: HashMap<Int, View>? = null

    private fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) viewCache = HashMap()
        // The first lookup of an id stores the found view; the unchecked cast relies on the
        // caller's type argument.
        return (viewCache?.get(id) ?: findViewById<T>(id).apply {
            viewCache?.put(id, this)
        }) as T
    }

    /**
     * Built on first use with no values; animateBodyOffset supplies the range, and every frame
     * goes through setBodyCurrentOffset. NONE fits because only the UI thread touches it.
     */
    private val valueAnimatorLazy =
            lazy(LazyThreadSafetyMode.NONE) {
                val ret = ValueAnimator.ofInt()
                ret.interpolator = AccelerateDecelerateInterpolator()
                ret.duration = duration
                ret.addUpdateListener { setBodyCurrentOffset(it.animatedValue as Int) }
                ret
            }

    private val mValueAnimator: ValueAnimator by valueAnimatorLazy

    fun animateBodyOffset(startOffset: Int, endOffset: Int) {
        // end() jumps a running animation to its final value, so the body first lands on the old
        // target before the new range starts from startOffset.
        if (mValueAnimator.isRunning) mValueAnimator.end()
        mValueAnimator.duration = duration
        mValueAnimator.setIntValues(startOffset, endOffset)
        mValueAnimator.start()
    }


    /**
     * Determine if the body can be dragged up or down
     *
     * @return true if the body can be dragged up or down
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var isIntercepted = false
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            // A new gesture reuses the tracker when one exists and otherwise obtains one, so
            // onTouchEvent has a tracker to feed.
            velocityTracker?.clear() ?: run { velocityTracker = VelocityTracker.obtain() }
        } else {
            val offsetX = ev!!.rawX - lastRawX
            val offsetY = ev.rawY - lastRawY
            // Intercepts only when vertical motion is at least as large as horizontal and exceeds
            // the slop: upward only while the body is above minBodyOffset, downward whenever it
            // passes the slop. Example: dx 2 and dy -8 give |2| <= |8| and -8 < -5, so it
            // intercepts if the current top margin is greater than minBodyOffset.
            isIntercepted = !(abs(offsetX) > abs(offsetY)) && (if (offsetY < -touchSlop) getCurrentBodyOffset() > minBodyOffset else offsetY > touchSlop)
            if (!isIntercepted)
                isIntercepted = super.onInterceptTouchEvent(ev)
        }
        // Updated for every event, down included, so the next delta starts from this one.
        lastRawX = ev!!.rawX.toInt()
        lastRawY = ev.rawY.toInt()
        return isIntercepted
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false while the animator runs refuses the gesture, so a drag cannot fight an
        // animation in progress.
        if (mValueAnimator.isRunning) {
            return false // ignore touch events while animating
        } else {
            velocityTracker?.addMovement(ev)
            val offsetY = ev!!.rawY - lastRawY
            when (MotionEventCompat.getActionMasked(ev)) {
                MotionEvent.ACTION_MOVE -> {
                    // Moves only when the drag exceeds the slop toward a bound the body has not
                    // reached; setBodyCurrentOffset clamps any overshoot.
                    if (offsetY < -touchSlop && getCurrentBodyOffset() > minBodyOffset || offsetY > touchSlop && getCurrentBodyOffset() < maxBodyOffset)
                        setBodyCurrentOffset(getCurrentBodyOffset() + offsetY.toInt())
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    velocityTracker?.computeCurrentVelocity(1000)
                    // Negated so that an upward fling, whose yVelocity is negative, counts as
                    // positive and sends the body to minBodyOffset.
                    val velocity = -(velocityTracker?.yVelocity ?: 0f)
                    // Midpoint for slow releases: a body above it goes to minBodyOffset, one below
                    // it to maxBodyOffset, and one exactly on it stays where it is.
                    val restoreOffset = maxBodyOffset / 2
                    when {
                        velocity > velocityThreshold -> animateBodyOffset(getCurrentBodyOffset(), minBodyOffset)
                        velocity < -velocityThreshold -> animateBodyOffset(getCurrentBodyOffset(), maxBodyOffset)
                        getCurrentBodyOffset() < restoreOffset -> animateBodyOffset(getCurrentBodyOffset(), minBodyOffset)
                        getCurrentBodyOffset() > restoreOffset -> animateBodyOffset(getCurrentBodyOffset(), maxBodyOffset)
                    }
                    // Released here so each gesture starts with a fresh tracker from the next
                    // ACTION_DOWN.
                    velocityTracker?.recycle()
                    velocityTracker = null
                }
                else -> {
                }
            }
            // Only lastRawY is updated here because this handler uses only the vertical delta.
            lastRawY = ev.rawY.toInt()
            return true
        }
    }

    fun setBodyCurrentOffset(topMargin: Int) {

        // Clamps the requested margin into the bounds and records the state. Example: with both
        // bounds 0 as defined here, a request of 40 is at or beyond maxBodyOffset, so expandState
        // becomes 0 and the offset 0.
        val offset =
                if (topMargin <= minBodyOffset) {
                    expandState = 2
                    // onBodyExpanded
                    minBodyOffset
                } else if (topMargin >= maxBodyOffset) {
                    expandState = 0
                    // onBodyHidden
                    maxBodyOffset
                } else {
                    expandState = 1
                    //onBodyExpandedToHide
                    topMargin
                }

        val headerLp = findCachedView<FrameLayout>(R.id.expandableHeader).layoutParams as FrameLayout.LayoutParams
        // The header margin is parallaxFactor times the distance from the hidden end, truncated
        // toward zero; a factor of 0.5 and an offset 100 below maxBodyOffset give -50.
        headerLp.topMargin = (parallaxFactor * (offset - maxBodyOffset).toFloat()).toInt()
        findCachedView<FrameLayout>(R.id.expandableHeader).layoutParams = headerLp

        val bodyLp = findCachedView<FrameLayout>(R.id.expandableBody).layoutParams as FrameLayout.LayoutParams
        // The params are reassigned only on change, since each assignment of layoutParams requests
        // a new layout.
        if (bodyLp.topMargin != offset) {
            bodyLp.topMargin = offset
            findCachedView<FrameLayout>(R.id.expandableBody).layoutParams = bodyLp
        }
    }

    interface BodyScrollEnabledCallback {

    }

    interface OffsetChangedListener {

    }


    fun setExpandeBodyScrollEnabledCallback(callback: BodyScrollEnabledCallback) {

    }

    fun setOnOffsetChangedListener(listener: OffsetChangedListener) {
    }
}

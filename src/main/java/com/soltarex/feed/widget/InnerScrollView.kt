/*
 * Keeps vertical drags inside this scroll view while it can scroll, hands them to the parent at
 * either end, and spots a second tap within 300 ms and 50 px of a first. dispatchTouchEvent
 * records each plain tap and posts a 300 ms reset; onInterceptTouchEvent checks the next
 * ACTION_DOWN against it and, on a match, takes the gesture so onTouchEvent reports the release
 * point in screen coordinates.
 */
package com.soltarex.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import kotlin.math.abs
import kotlin.math.sqrt

class InnerScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Finger Y of the last move this view kept; each move's direction is measured against it.
     */
    private var lastTouchY = 0f
    private var interceptAtTop = true
    private var interceptAtBottom = false

    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var downTime = 0L
    /**
     * True for 300 ms after a recorded tap; a second ACTION_DOWN only counts inside this window.
     */
    private var tapPending = false
    private var hasMoved = false
    private var isDoubleTapCandidate = false

    var onDoubleTap: ((Float, Float) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 手势判定
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                hasMoved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - startX)
                val dy = abs(ev.y - startY)
                // Only a mostly horizontal move over 10 px marks the gesture as moved.
                if (!hasMoved && dx > dy && dx > 10) {
                    hasMoved = true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                hasMoved = false
            }
            MotionEvent.ACTION_UP -> {
                // A double tap's second release is skipped here because isDoubleTapCandidate is
                // cleared only later, in onTouchEvent.
                if (!hasMoved && !isDoubleTapCandidate && !tapPending) {
                    downX = ev.x
                    downY = ev.y
                    downTime = System.currentTimeMillis()
                    tapPending = true
                    // Same 300 ms as the check in onInterceptTouchEvent, so the flag expires with
                    // the window.
                    postDelayed({
                        tapPending = false
                    }, 300)
                }
            }
        }

        // 仅当 ScrollView 存在内容可滚动时，才阻止父控件拦截
        val canScroll = canScrollVertically(1) || canScrollVertically(-1)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.y
                parent.requestDisallowInterceptTouchEvent(canScroll)
            }

            MotionEvent.ACTION_MOVE -> {
                if (canScroll) {
                    val currentY = ev.y
                    interceptAtTop = false
                    interceptAtBottom = false
                    val child: View = getChildAt(0)
                    // Largest scrollY; e.g. a 1500 px child in a 1000 px view gives 500.
                    val maxScroll = child.height - height

                    if (scrollY >= maxScroll) {
                        // At the bottom, a finger moving up asks for scroll that is not left, so
                        // the parent gets the move.
                        if (canScrollVertically(-1) && currentY < lastTouchY) {
                            interceptAtBottom = true
                        }
                    } else if (scrollY == 0 && canScrollVertically(1) && currentY > lastTouchY) {
                        interceptAtTop = true
                    }

                    if (interceptAtTop || interceptAtBottom) {
                        parent.requestDisallowInterceptTouchEvent(false) // 放给父控件
                        // Not passed to super, and lastTouchY stays at the last kept move.
                        return false
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true) // 自己拦截
                        lastTouchY = ev.y
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 判断是否符合双击识别条件
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val now = System.currentTimeMillis()
            val dx = abs(ev.x - downX)
            val dy = abs(ev.y - downY)
            val moveDistance = sqrt(dx * dx + dy * dy)

            // Example: tap up at (100, 200), next down 200 ms later at (130, 240) gives distance
            // 50, not below 50, so no double tap.
            isDoubleTapCandidate = tapPending &&
                    (now - downTime < 300) &&
                    (moveDistance < 50)
        }

        // True on the DOWN routes the whole gesture to onTouchEvent, so children and normal
        // scrolling never see it.
        if (isDoubleTapCandidate) {
            return true // 拦截并进入 onTouchEvent
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDoubleTapCandidate) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // 双击结束
                    val location = IntArray(2)
                    getLocationOnScreen(location)
                    // Adding the view's on-screen origin turns local coordinates into screen ones.
                    onDoubleTap?.invoke(event.x + location[0], event.y + location[1])

                    // Clearing these stops a third quick tap from pairing with the second.
                    tapPending = false
                    downTime = 0L
                    isDoubleTapCandidate = false
                }
                // A cancelled second touch leaves tapPending to expire through the posted reset.
                MotionEvent.ACTION_CANCEL -> {
                    // 被打断时也清除状态
                    isDoubleTapCandidate = false
                }
            }
            return true // 表示我们消费了事件
        }

        return super.onTouchEvent(event)
    }
}

/*
 * Extends a seek bar so its horizontal drags are kept from ancestor views and a label is drawn
 * above the thumb while it is pressed. dispatchTouchEvent records the active pointer and the down
 * point in a ParentScrollHelper. On a down, it collects the parents only while the helper is not
 * dragging. It calls onNestedTouch on every collected parent on a down, on each move past the
 * touch slop, and on up or cancel. On a move it asks the parent not to intercept only when the
 * drag is more horizontal than vertical, and every other event repeats that request. setThumbText
 * supplies the label that onDraw paints.
 */
package com.soltarex.album.preview.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatSeekBar

import app.preview.ParentScrollHelper

import unnamed.LifecycleLogUtils

import kotlin.math.abs

open class NestedAppCompatSeekBar : AppCompatSeekBar {

    private val textPaint = TextPaint().apply {
        color = Color.WHITE
        // The 15dp size is measured with the system display metrics, not the view's own resources.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics)
    }

    /**
     * Negated in onDraw, so the text baseline sits above the top of the view.
     */
    private val thumbTextY = LifecycleLogUtils.dipToPixels(1, 10f)

    private var thumbText: String = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val mNestedChildCompat by lazy {
        ParentScrollHelper(this)
    }

    final override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val nestedChild = mNestedChildCompat

        fun notifyListeners() {
            if (nestedChild.parents.isNotEmpty()) {
                for (listener in nestedChild.parents) {
                    listener.onNestedTouch()
                }
            }
        }

        if (event != null) {
            val target = nestedChild.view
            if (target.isEnabled) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // A down always makes its first pointer the tracked one.
                        nestedChild.activeId = event.getPointerId(0)
                        val pointerIndex = event.findPointerIndex(nestedChild.activeId)
                        if (pointerIndex >= 0) {
                            nestedChild.downX = event.getX(pointerIndex)
                            nestedChild.downY = event.getY(pointerIndex)
                            if (!nestedChild.dragging) {
                                nestedChild.collectParents(target.parent)
                                nestedChild.dragging = true
                            }
                            notifyListeners()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val pointerId = nestedChild.activeId
                        if (pointerId != -1) {
                            val pointerIndex = event.findPointerIndex(pointerId)
                            if (pointerIndex >= 0) {
                                val x = event.getX(pointerIndex)
                                val y = event.getY(pointerIndex)
                                val dx = abs(x - nestedChild.downX)
                                val dy = abs(y - nestedChild.downY)
                                // A move within touchSlop of the down point, measured
                                // horizontally, changes nothing and notifies no one.
                                if (dx > nestedChild.touchSlop) {
                                    // A scrolling container that cannot scroll further this way leaves the gesture to its parent
                                    val reachedEdge = target is ViewGroup && (
                                        nestedChild.direction <= 0 && x > nestedChild.downX && !target.canScrollHorizontally(-1) ||
                                            nestedChild.direction >= 0 && x < nestedChild.downX && !target.canScrollHorizontally(1))
                                    // For example, dx 30 and dy 10 ask the parent not to
                                    // intercept, while dx 20 and dy 25 let it intercept.
                                    if (!reachedEdge) {
                                        // Keep horizontal drags away from the parent
                                        target.parent?.requestDisallowInterceptTouchEvent(dx * 1.0f > dy)
                                    }
                                    notifyListeners()
                                }
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // -1 marks that no pointer is tracked, so moves are ignored until the next
                        // down.
                        nestedChild.activeId = -1
                        notifyListeners()
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        val actionIndex = event.actionIndex
                        if (event.getPointerId(actionIndex) == nestedChild.activeId) {
                            // When the tracked pointer lifts, tracking moves to index 1 if the
                            // lifted one was at index 0, otherwise to index 0. E.g. lifting the
                            // tracked pointer at index 2 of three hands tracking to the one at
                            // index 0.
                            nestedChild.activeId = event.getPointerId(if (actionIndex == 0) 1 else 0)
                        }
                    }
                }
            }
        }
        // Runs for every event but a move, even when disabled, so a false passed during a mostly
        // vertical move stands.
        if (event?.actionMasked != MotionEvent.ACTION_MOVE) parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // PRESSED_STATE_SET[0] is the pressed state attribute, so this is true while the thumb
        // drawable's state includes pressed.
        val thumbIsPressed = thumb.state.any {
            it == PRESSED_STATE_SET[0]
        }
        // Draw the thumb text above the thumb while it is pressed
        if (isEnabled && thumbIsPressed) {
            // x is the thumb centre shifted left by LifecycleLogUtils.dipToPixels(1, 17f), and y
            // is negative, so the label is drawn outside the view's own top edge.
            canvas.drawText(
                thumbText,
                thumb.bounds.exactCenterX() - LifecycleLogUtils.dipToPixels(1, 17f).toInt(),
                -thumbTextY,
                textPaint
            )
        }
    }

    /**
     * Does not invalidate the view, so the new text appears on the next draw.
     */
    fun setThumbText(text: String) {
        thumbText = text
    }
}

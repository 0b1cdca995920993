/*
 * Each touch on the photo updates a gesture state held in Ref holders shared with the caller. A
 * down resets it, a second finger switches to pinch scaling, and movement past the slop switches
 * to dragging. The photo, cut-out and stroke views are moved and scaled together so they stay
 * aligned. Pinching lasts until the next down, so lifting one finger mid-pinch does not turn the
 * gesture into a drag.
 */
package oe

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Moves the photo (and its cut-out) with one finger and scales it with two; a touch that doesn't
 * move past the slop is a tap.
 */
class PhotoTouchListener(
    private val pinching: Ref.BooleanRef,
    private val editor: Editor,
    private val dragging: Ref.BooleanRef,
    private val activePointerId: Ref.IntRef,
    private val downX: Ref.FloatRef,
    private val downY: Ref.FloatRef,
    private val lastX: Ref.FloatRef,
    private val lastY: Ref.FloatRef,
    private val moved: Ref.BooleanRef,
    private val touchSlop: Float,
    private val onTap: () -> Unit,
) : View.OnTouchListener {
    /**
     * The finger distance at the previous pinch step; while it is zero, the ratio is skipped.
     */
    private var lastSpan = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val views = listOf(editor.binding.ivPhoto, editor.binding.ivCutout, editor.binding.cutoutStrokeView)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId.element = event.getPointerId(0)
                downX.element = event.rawX; downY.element = event.rawY
                lastX.element = event.rawX; lastY.element = event.rawY
                moved.element = false; dragging.element = false; pinching.element = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                pinching.element = true
                moved.element = true
                lastSpan = span(event)
            }
            MotionEvent.ACTION_MOVE -> if (pinching.element && event.pointerCount > 1) {
                val span = span(event)
                // The views are scaled by the ratio of spans: fingers going from 100 px to 120 px
                // apart multiply the scale by 1.2. scaleY copies scaleX so the aspect holds.
                if (lastSpan > 0f) views.forEach { it.scaleX *= span / lastSpan; it.scaleY = it.scaleX }
                lastSpan = span
            } else if (!pinching.element) {
                // The slop is measured from the down point, but a drag then moves the views only
                // from the last point onward, so the movement inside the slop is not applied.
                if (!dragging.element && Math.hypot((event.rawX - downX.element).toDouble(), (event.rawY - downY.element).toDouble()) > touchSlop) {
                    dragging.element = true
                    moved.element = true
                }
                if (dragging.element) views.forEach {
                    it.translationX += event.rawX - lastX.element
                    it.translationY += event.rawY - lastY.element
                }
                lastX.element = event.rawX; lastY.element = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                // A pinch or drag sets moved, so only a touch that stayed still counts as a tap.
                if (!moved.element) onTap()
                activePointerId.element = -1
            }
            MotionEvent.ACTION_CANCEL -> activePointerId.element = -1
        }
        return true
    }

    private fun span(event: MotionEvent) =
        Math.hypot((event.getX(0) - event.getX(1)).toDouble(), (event.getY(0) - event.getY(1)).toDouble()).toFloat()
}

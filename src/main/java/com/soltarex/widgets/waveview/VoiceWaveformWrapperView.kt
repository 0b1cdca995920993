/*
 * A horizontal row that puts the bars view to the left of a text time label. Each setter stores
 * its value on the inner Bars view and then invalidates it, so the next onDraw repaints with the
 * new amplitudes or progress. The label changes only through updateTimeLabels.
 */
package com.soltarex.widgets.waveview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A voice clip's waveform: its amplitudes (0..1) as bars, the played part dark and the rest light,
 * beside the time label ("0:02/0:06").
 */
class VoiceWaveformWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val bars = Bars(context)
    val timeLabel = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with weight 1 gives the bars all the width the label leaves.
        addView(bars, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(timeLabel)
    }

    fun setAmplitudes(values: List<Float>) {
        // Stores its own list, so changes the caller makes to its list later don't alter the bars
        // drawn.
        bars.values = values.toList()
        bars.invalidate()
    }

    fun setPlaybackRatio(ratio: Float) {
        // Out-of-range input is clamped, so 1.3 draws as fully played.
        bars.ratio = ratio.coerceIn(0f, 1f)
        bars.invalidate()
    }

    fun updateTimeLabels(currentMs: Int, showTotal: Boolean, totalMs: Int) {
        timeLabel.text = if (showTotal) "${format(currentMs)}/${format(totalMs)}" else format(currentMs)
    }

    /**
     * For example, 65_000 ms gives 1 minute and 5 seconds, shown as "1:05". Minutes are not
     * wrapped at 60.
     */
    private fun format(ms: Int) = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)

    private class Bars(context: Context) : View(context) {
        var values: List<Float> = emptyList()
        var ratio = 0f
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onDraw(canvas: Canvas) {
            // With no amplitudes nothing is drawn, which also keeps step from dividing by zero.
            if (values.isEmpty()) return
            val step = width.toFloat() / values.size
            values.forEachIndexed { i, v ->
                paint.color = if ((i + 0.5f) / values.size <= ratio) Color.BLACK else Color.LTGRAY
                // A 10% floor keeps silent parts visible as stubs.
                val h = height * v.coerceIn(0.1f, 1f)
                // Each bar fills the middle half of its slot and is centred vertically. For width
                // 100 and 4 bars, step is 25 and bar 0 spans 6.25 to 18.75.
                canvas.drawRect(i * step + step / 4, (height - h) / 2, (i + 1) * step - step / 4, (height + h) / 2, paint)
            }
        }
    }
}

/*
 * A text view whose measure and setText overrides pass straight to AppCompatTextView, with a
 * helper that works out the horizontal space left for text.
 */
package com.soltarex.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class EllipsizeTextView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
	
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
	}
	
	override fun setText(text: CharSequence?, type: TextView.BufferType?) {
		super.setText(text, type)
	}
	
	/**
	 * Returns measured width minus horizontal padding; before measurement (width 0) it estimates
	 * 200dp in pixels, so at density 2 with 10px padding each side it gives 400 - 20 = 380.
	 */
	private fun getAvailableWidth(): Float {
		val measuredW = measuredWidth
		return if (measuredW == 0) {
			val defaultEstimateWidth = 200f * context.resources.displayMetrics.density
			defaultEstimateWidth - paddingLeft - paddingRight
		} else {
			(measuredW - paddingLeft - paddingRight).toFloat()
		}
	}
}

/*
 * Rounded, clickable tab chip whose background and title weight follow its selected state. Each
 * setSelected call builds a new background with the theme color for that state and sets the title
 * to bold or regular. Construction starts in the unselected look without calling setSelected.
 */
package com.soltarex.feed.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutTabItemBinding
import theme.ColorResolver

class TabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var binding: FeedLayoutTabItemBinding
    /**
     * Holds the last value passed to setSelected.
     */
    private var isSelected = false

    init {
        binding = FeedLayoutTabItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.feed_layout_tab_item, this, false))
        addView(binding.rootView)
        background = createBackground(false)
        isClickable = true
        isFocusable = true
    }

    private fun createBackground(selected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            val density = context.resources.displayMetrics.density
            // A radius of 18dp, for example 54 px at density 3.
            cornerRadius = 18f * density 
            if (selected) {
                setColor(ColorResolver.resolveColor(com.example.reds_color.R.color.reds_Bg2))
            } else {
                setColor(ColorResolver.resolveColor(com.example.reds_color.R.color.reds_OpaqueSeparator))
            }
            // The stroke width is 1 px, not 1dp, in both states.
            setStroke(1, ContextCompat.getColor(context, R.color.feed_tab_border))
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        isSelected = selected
        background = createBackground(selected)
        // The text color is the same in both states; only the typeface weight changes.
        val textColor = ColorResolver.resolveColor(com.example.reds_color.R.color.reds_Label)
        binding.tabTitle.setTextColor(textColor)

        if (isSelected) {
            binding.tabTitle.typeface = Typeface.DEFAULT_BOLD

        } else {
            binding.tabTitle.typeface = Typeface.DEFAULT
        }
    }
}

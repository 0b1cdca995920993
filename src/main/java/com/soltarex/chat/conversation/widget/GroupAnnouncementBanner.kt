/*
 * Group announcement banner that stays hidden until showAnnouncement gets non-empty text, then
 * grows from zero height to its measured content height. The animated flag, cleared 350 ms later
 * by DelayedTaskRunner, keeps a second expansion from starting while one runs. The stored group ID
 * and the click callbacks let the host tell which group's announcement was tapped.
 */
package com.soltarex.chat.conversation.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.soltarex.chat.R
import com.soltarex.chat.databinding.GroupAnnouncementBannerBinding
import com.lorvodex.utils.core.DelayedTaskRunner

class GroupAnnouncementBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private val binding = GroupAnnouncementBannerBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.group_announcement_banner, this, false)
    ).also { addView(it.root) }

    private var animated = false
    private var currentGroupId: String = ""
    var onCloseClickListener: (() -> Unit)? = null
    var onAnnouncementClickListener: (() -> Unit)? = null

    init {
        binding.root.setOnClickListener {
            onAnnouncementClickListener?.invoke()
        }
        visibility = View.GONE
    }

    fun showAnnouncement(groupId: String, content: String) {
        // Empty content hides the banner and returns before the stored group ID or the text
        // change.
        if (content.isEmpty()) {
            visibility = View.GONE
            return
        }
        currentGroupId = groupId
        binding.label.text = content
        // Only a hidden banner animates; a visible one just gets the new text and group ID.
        if (visibility != View.VISIBLE) {
            if (animated) {
                return
            }
            animated = true
            visibility = View.VISIBLE
            // Measures at the current width, or the parent's inner width when not yet laid out,
            // with unbounded height to get the full content height.
            // The height is then set to 0 and animated to that value over 300 ms.
            measure(MeasureSpec.makeMeasureSpec(availableWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val measuredHeight = measuredHeight
            // The same layoutParams object is changed and reassigned on every frame, and
            // reassigning it is what requests a new layout.
            val layoutParams = layoutParams
            layoutParams.height = DEFAULT_VALUE
            this.layoutParams = layoutParams
            with(ValueAnimator.ofInt(DEFAULT_VALUE, measuredHeight)) {
                addUpdateListener {
                    val value = it.animatedValue as Int
                    layoutParams.height = value
                    this@GroupAnnouncementBanner.layoutParams = layoutParams
                }
                duration = 300L
                interpolator = DecelerateInterpolator()
                start()
            }
            // The flag outlives the 300 ms animation by 50 ms, so calls in that window return
            // early.
            DelayedTaskRunner.postDelayed(350L) {
                this@GroupAnnouncementBanner.animated = false
            }
        } else {
            visibility = View.VISIBLE
        }
    }

    fun setIcon(res: Int) {
        binding.icon.setImageResource(res)
    }

    /**
     * Example: before layout, with a parent 1080 px wide, padding of 16 px per side and margins of
     * 24 px per side, the result is 1080 − 32 − 48 = 1000. Without a View parent it returns 0, and
     * a negative result is clamped to 0.
     */
    private fun availableWidth(): Int {
        if (width > 0) return width
        val parentView = parent as? View ?: return 0
        val margins = (layoutParams as? MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0
        return (parentView.width - parentView.paddingLeft - parentView.paddingRight - margins).coerceAtLeast(0)
    }

    /**
     * Returns the group ID from the last non-empty showAnnouncement call, or an empty string
     * before any such call.
     */
    fun getCurrentGroupId(): String {
        return currentGroupId
    }
}

package app.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import android.view.View

/** Animates the view's alpha from [from] to [to]. */
fun View.fadeTo(duration: Long, from: Float, to: Float) {
    alpha = from
    animate().alpha(to).setDuration(duration).start()
}

/** Animates the view's vertical offset from [from] to [to] pixels, then runs [end]. */
fun View.slideTo(duration: Long, from: Float, to: Int, end: () -> Unit) {
    translationY = from
    animate().translationY(to.toFloat()).setDuration(duration).withEndAction(end).start()
}

/** A text button whose text colour tells enabled (dark) from disabled (grey). */
fun TextView.styleButton() {
    setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(Color.parseColor("#222222"), Color.parseColor("#AAAAAA"))
        )
    )
}

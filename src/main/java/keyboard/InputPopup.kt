package keyboard

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * A zero-width popup over the activity's window that resizes with the soft keyboard; each layout
 * pass reports the keyboard's height (the window's height below the popup's visible frame) to
 * [host].
 */
class InputPopup(private val activity: Activity) : PopupWindow(activity),
    ViewTreeObserver.OnGlobalLayoutListener {

    var host: KeyboardHeightListener? = null

    private val popupView = View(activity)
    private var lastHeight = -1

    init {
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /** Shows the popup once the activity's window is attached. */
    fun show() {
        val parent = activity.window.decorView
        if (!isShowing && parent.windowToken != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    override fun onGlobalLayout() {
        val frame = Rect()
        popupView.getWindowVisibleDisplayFrame(frame)
        val keyboardHeight = (activity.window.decorView.height - frame.bottom).coerceAtLeast(0)
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            host?.onKeyboardHeightChanged(keyboardHeight)
        }
    }
}

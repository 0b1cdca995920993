package keyboard

/**
 * Told the soft keyboard's height in pixels (0 when it is hidden) by [InputPopup].
 */
interface KeyboardHeightListener {
    fun onKeyboardHeightChanged(height: Int)
}

package androidx.compose.foundation.gestures

import androidx.compose.ui.unit.Density

/**
 * Extends Density so unit conversions are available inside press handlers.
 */
interface PressGestureScope : Density {
    /**
     * Await for the pointer to be released for the currently pressed pointer.
     */
    suspend fun tryAwaitRelease(): Boolean
}

package app.preview

/**
 * An ancestor of a NestedAppCompatSeekBar that wants to hear about its drags: ParentScrollHelper
 * collects every such ancestor when a gesture starts, and the seek bar tells each of them on every
 * step of the gesture.
 */
interface ScrollParent {
    fun onNestedTouch()
}

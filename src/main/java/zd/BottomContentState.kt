package zd

/** A bottom content change: the UI mode it puts the map in, and whether the content is visible. */
data class BottomContentState(val mode: Int, val visible: Boolean)

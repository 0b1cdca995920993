package com.soltarex.album

/** What a picker tab page (MaterialFormTabViewHolder) reports to the screen that hosts it. */
interface PageCallback {
    /** The page's media list changed (a page loaded or the selection moved). */
    fun onDataUpdated()
}

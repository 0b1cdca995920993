package com.soltarex.album.select.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.widget.PopupWindow

/**
 * The picker's drop-down popup (CommonListPopWindow): a PopupWindow that, shown below an anchor
 * from Android 7 on, takes the height left under the anchor, where the framework would otherwise
 * lay a full-height window over the whole screen.
 */
open class FixedPopupWindow(context: Context) : PopupWindow(context) {

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        if (anchor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val visible = Rect()
            anchor.getGlobalVisibleRect(visible)
            val below = anchor.resources.displayMetrics.heightPixels - visible.bottom
            if (below > 0 && (height <= 0 || height > below)) {
                height = below
            }
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }
}

package callbacks

import android.widget.PopupWindow
import com.soltarex.album.select.widget.AlbumPopLayout

/** The album popup closed: the title's arrow turns back and the layout's listener hears it collapsed. */
class PopupDismissListener(private val layout: AlbumPopLayout) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        layout.updateIndicator(false)
        layout.onAlbumPopLayoutListener?.onExpandStateChanged(layout, false)
    }
}

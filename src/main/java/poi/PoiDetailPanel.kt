package poi

import android.content.Context
import android.view.View

/** The POI detail layer over the map (app.poi3.PoiDetailService), found through ServiceLoader. */
interface PoiDetailPanel {
    fun show(context: Context, poiId: String, onLaunch: () -> Unit)

    fun peek()

    fun expand()

    fun scheduleScreenshot(view: View)

    fun isVisible(): Boolean

    fun dismiss()
}

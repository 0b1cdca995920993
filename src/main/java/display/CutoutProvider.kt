package display

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

/**
 * The screen's cutout (notch), as the picker's album popup sizes itself under it (AlbumPopLayout,
 * on OPPO devices).
 */
interface CutoutProvider {
    /** Whether the window of the context's activity has a display cutout. */
    fun hasCutout(context: Context): Boolean

    /** The first cutout's width and height in pixels, or an empty array when there is none. */
    fun getCutoutRects(context: Context): IntArray
}

object CutoutProviderHolder {
    @JvmField
    val lazyCutoutProvider: Lazy<CutoutProvider> = lazy {
        object : CutoutProvider {
            override fun hasCutout(context: Context): Boolean = getCutoutRects(context).isNotEmpty()

            override fun getCutoutRects(context: Context): IntArray {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return IntArray(0)
                var c: Context? = context
                while (c is ContextWrapper && c !is Activity) c = c.baseContext
                val rect = (c as? Activity)?.window?.decorView?.rootWindowInsets?.displayCutout
                    ?.boundingRects?.firstOrNull() ?: return IntArray(0)
                return intArrayOf(rect.width(), rect.height())
            }
        }
    }
}

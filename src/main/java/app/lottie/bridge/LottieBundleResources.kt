package app.lottie.bridge

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.util.concurrent.ConcurrentHashMap

/** One lock object a bundle address, so that requests for the same bundle download and unzip one at a time. */
internal object DownloadLocks {
    @JvmField
    val locks = ConcurrentHashMap<String, Any>()
}

/** The images of unzipped animation bundles, decoded once and kept by file path for the views' image delegate. */
object BitmapProvider {
    @JvmField
    val bitmapCache = ConcurrentHashMap<String, Bitmap>()

    /** The picture in the file, or null when it can't be decoded. */
    @JvmStatic
    fun decodeBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}

/** Posted on the app's bus when an animation bundle is ready: its source tag, whether the zip was already on disk, whether it was preloaded. */
data class LottieBundleEvent(val source: String, val cached: Boolean, val preloaded: Boolean)

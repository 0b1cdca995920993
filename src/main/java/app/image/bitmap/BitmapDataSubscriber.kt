/*
 * Turns a Fresco data source result into a Bitmap callback for subclasses. Once the source is
 * finished, onNewResultImpl unwraps a CloseableBitmap and passes it to onNewBitmap, optionally
 * through Bitmap.createBitmap. Any other outcome goes to onFailureImpl, which reports the source's
 * failureCause through onFailure. The result reference is closed after delivery, so a subclass
 * given the uncopied bitmap gets one whose backing reference is released once onNewBitmap returns.
 */
package app.image.bitmap

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableBitmap

abstract class BitmapDataSubscriber(
    val copyBitmap: Boolean,
    var mode: Int
) : BaseDataSubscriber<CloseableReference<*>>() {

    abstract fun onNewBitmap(bitmap: Bitmap)

    abstract fun onFailure(t: Throwable?)

    // Any mode other than 1 falls back to mode 0
    constructor(mode: Int) : this(true, if (mode != 1) 0 else 1)

    final override fun onNewResultImpl(dataSource: DataSource<CloseableReference<*>>) {
        when (mode) {
            0 -> {
                // Nothing is delivered until the data source is finished; earlier calls return without
                // reporting.
                if (!dataSource.isFinished) return
                val result = dataSource.result
                val bitmap = if (result != null && result.get() is CloseableBitmap) {
                    (result.get() as CloseableBitmap).underlyingBitmap
                } else null
                try {
                    if (bitmap != null && !bitmap.isRecycled) {
                        val bitmapNew = if (copyBitmap) Bitmap.createBitmap(bitmap) else bitmap
                        onNewBitmap(bitmapNew)
                        return
                    }
                    // Reached for a null result, a non-CloseableBitmap image or a recycled bitmap;
                    // failureCause may be null here.
                    onFailureImpl(dataSource)
                } catch (e: Throwable) {
                    // Exceptions thrown from onNewBitmap or the failure path go to onFailure
                    // instead of propagating.
                    onFailure(e)
                } finally {
                    // finally also runs after the early return, so the result reference is closed
                    // in every finished case.
                    CloseableReference.closeSafely(result)
                }
            }
            else -> {
                if (!dataSource.isFinished) return
                val result = dataSource.result
                val bitmap = if (result != null && result.get() is CloseableBitmap) {
                    (result.get() as CloseableBitmap).underlyingBitmap
                } else null
                try {
                    if (bitmap != null && !bitmap.isRecycled) {
                        val bitmapNew = if (copyBitmap) Bitmap.createBitmap(bitmap) else bitmap
                        onNewBitmap(bitmapNew)
                        return
                    }
                    onFailureImpl(dataSource)
                } catch (e: Throwable) {
                    onFailure(e)
                } finally {
                    CloseableReference.closeSafely(result)
                }
            }
        }
    }

    final override fun onFailureImpl(dataSource: DataSource<CloseableReference<*>>) {
        when (mode) {
            0 -> onFailure(dataSource.failureCause)
            else -> onFailure(dataSource.failureCause)
        }
    }
}

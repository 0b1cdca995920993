/*
 * Turns a Fresco image data source into two callbacks for subclasses: a bitmap on success, or a
 * throwable on failure. Results that are not yet finished are ignored. Because copyBitmap is fixed
 * to true, the bitmap is copied before delivery, and the image reference is closed afterwards
 * whatever the outcome.
 */
package app.image2

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage

abstract class BitmapDataSubscriber : BaseDataSubscriber<CloseableReference<CloseableImage>>() {

    // 默认获取 Bitmap 是持有所有权的，如果在调用过程中，图片被销毁，那么这张 Bitmap 就无法使用了
    val copyBitmap = true

    abstract fun onFailure(throwable: Throwable?)

    abstract fun onBitmap(bitmap: Bitmap)

    public final override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        onFailure(dataSource.failureCause)
    }

    public final override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        // final result
        if (!dataSource.isFinished) {
            return
        }
        var result: CloseableReference<CloseableImage>? = dataSource.result
        var bitmap: Bitmap? = null
        if (result != null) {
            val obj = result.get()
            if (obj is CloseableBitmap) {
                val closeableBitmap = obj
                bitmap = closeableBitmap.underlyingBitmap
            }
        }
        try {
            // A null result, a result that is not a CloseableBitmap, or a recycled bitmap all end
            // up here, so onFailure receives the data source's failure cause, which may be null.
            if (bitmap == null || bitmap.isRecycled) {
                onFailureImpl(dataSource)
            } else {
                if (copyBitmap) {
                    onBitmap(Bitmap.createBitmap(bitmap))
                } else {
                    onBitmap(bitmap)
                }
            }
        } catch (e: Throwable) {
            // Exceptions thrown while copying the bitmap or inside onBitmap are reported through
            // onFailure rather than propagating.
            onFailure(e)
        } finally {
            // Runs even when a callback throws, so the reference taken from dataSource.result is
            // always released; closeSafely tolerates null.
            CloseableReference.closeSafely(result)
        }
    }
}

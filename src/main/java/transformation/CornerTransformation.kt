/*
 * A Glide transformation that rounds all four corners by 6 dp, converted to pixels once from the
 * context's density. equals, hashCode and the disk cache key all use radius and cornerType, so
 * Glide shares cached results only between matching instances.
 */
package transformation

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the corners of a comment picture (the detail's picture adapters) by 6 dp, the radius of
 * the upload overlay drawn over the same picture.
 */
class CornerTransformation(context: Context, private val cornerType: CornerType) : BitmapTransformation() {
    enum class CornerType {
        ALL
    }

    /**
     * The value is truncated, so a density of 2.75 gives 16.5, which becomes 16 px.
     */
    private val radius: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics
    ).toInt()

    /**
     * The corners are rounded whatever cornerType holds, and the output size is not used.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key must differ whenever equals does, or the cache could return a picture rounded by
        // another radius.
        messageDigest.update("transformation.CornerTransformation:$radius:$cornerType".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CornerTransformation && other.radius == radius && other.cornerType == cornerType

    override fun hashCode(): Int = 31 * radius + cornerType.hashCode()
}

/*
 * Describes extra transformation options for an image load, with value equality over some of them
 * and a JSON text form. Only mode, rotation, allowDownscale and the mutable autoRotate come from
 * the constructor. Every other property keeps its initial value. ImageRequestParams reads
 * isDefault and allowDownscale when naming cache files and deciding disk caching, and compares
 * instances through equals.
 */
package app.imageload

import app.bitmap.FrescoBitmapLoader
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import app.util4.GsonProvider
import java.util.ArrayList

class ImageExtensionInfo(
    val mode: ImageShape = ImageShape.DEFAULT,
    val rotation: Int = 0,
    val listener: FrescoBitmapLoader.LoadCallback? = null,
    val allowDownscale: Boolean = false,
    var autoRotate: Boolean = false
) {


    val padding: Int = 0
    val offset: Int = 0

    val scale: Float = 0.0f

    val progressive: Boolean = false
    val forceWebp: Boolean = false

    val enabled: Boolean = false
    val lowRes: Boolean = false

    val dataSource: DataSource<CloseableReference<CloseableImage>>? = null

    val extras = ArrayList<Any>()

    /**
     * Because offset and scale are fixed at zero here, the result depends on mode and rotation.
     */
    fun isDefault(): Boolean = mode == ImageShape.DEFAULT && rotation == 0 && offset == 0 && scale == 0f


    /**
     * Equality checks mode, rotation, offset, scale and allowDownscale, and hashCode mixes the
     * same fields. listener, autoRotate, dataSource and extras are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageExtensionInfo

        if (mode != other.mode) return false
        if (rotation != other.rotation) return false
        if (offset != other.offset) return false
        if (scale != other.scale) return false
        if (allowDownscale != other.allowDownscale) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + rotation
        result = 31 * result + offset
        result = 31 * result + scale.hashCode()
        result = 31 * result + allowDownscale.hashCode()
        return result
    }

    override fun toString(): String = GsonProvider.getGson().toJson(this, ImageExtensionInfoTypeToken().type)


}

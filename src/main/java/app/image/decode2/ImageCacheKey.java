/*
 * Fresco decode options whose equality is overridden to compare a narrower set of fields, while
 * hashing stays with the base class.
 */
package app.image.decode2;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ImageCacheKey extends ImageDecodeOptions {
    public ImageCacheKey(ImageDecodeOptionsBuilder<?> cacheKeyWrapper) {
        super(cacheKeyWrapper);
    }

    /**
     * Equality requires exactly this class. forceStaticImage, bitmapConfig, bitmapTransformation
     * and colorSpace are compared with ==, and the custom decoder with equals, where null matches
     * only null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing the exact classes rejects subclasses and plain ImageDecodeOptions, so a base
        // options object never equals this one even with the same field values.
        if (obj == null || !Intrinsics.areEqual(ImageCacheKey.class, obj.getClass())) {
            return false;
        }
        // The class check above guarantees this cast succeeds.
        ImageDecodeOptions cacheKeyBase = (ImageDecodeOptions) obj;
        if (this.forceStaticImage != cacheKeyBase.forceStaticImage || this.bitmapConfig != cacheKeyBase.bitmapConfig) {
            return false;
        }
        ImageDecoder cacheKeyPart = this.customImageDecoder;
        if (cacheKeyPart != null) {
            if (!cacheKeyPart.equals(cacheKeyBase.customImageDecoder)) {
                return false;
            }
        } else if (cacheKeyBase.customImageDecoder != null) {
            return false;
        }
        return this.bitmapTransformation == cacheKeyBase.bitmapTransformation && this.colorSpace == cacheKeyBase.colorSpace;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}

package app.image.decode2;

import kotlin.jvm.internal.Intrinsics;

public final class ImageCacheKey extends m4.b_2 {
    public ImageCacheKey(m4.c_2<m4.c_2<?>> cacheKeyWrapper) {
        super(cacheKeyWrapper);
    }

    /**
     * Equality requires exactly this class. Fields a, b, d and e are compared with ==, and c with
     * equals, where null matches only null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !Intrinsics.areEqual(ImageCacheKey.class, obj.getClass())) {
            return false;
        }
        m4.b_2 cacheKeyBase = (m4.b_2) obj;
        if (this.a != cacheKeyBase.a || this.b != cacheKeyBase.b) {
            return false;
        }
        p4.b_2 cacheKeyPart = this.c;
        if (cacheKeyPart != null) {
            if (!cacheKeyPart.equals(cacheKeyBase.c)) {
                return false;
            }
        } else if (cacheKeyBase.c != null) {
            return false;
        }
        return this.d == cacheKeyBase.d && this.e == cacheKeyBase.e;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}

/*
 * Lazy initializer for BitmapCacheUtils.cacheDirPath. It builds rootDirPath + "/bitmap_utils/" +
 * cacheDirName once, on first read.
 */
package app.bitmap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CacheDirProvider extends Lambda<Object> implements Function0<Object> {

    public static final CacheDirProvider INSTANCE = new CacheDirProvider();

    public CacheDirProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return BitmapCacheUtils.rootDirPath + "/bitmap_utils/" + BitmapCacheUtils.cacheDirName;
    }
}

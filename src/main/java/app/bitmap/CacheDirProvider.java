package app.bitmap;

import kotlin.jvm.functions.Function0;

import runtime.FunctionBase;

public final class CacheDirProvider extends FunctionBase implements Function0 {

    public static final CacheDirProvider INSTANCE = new CacheDirProvider();

    public CacheDirProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, root "/data/files" gives "/data/files/bitmap_utils/local_image_cache".
        return BitmapCacheUtils.rootDirPath + "/bitmap_utils/" + BitmapCacheUtils.cacheDirName;
    }
}

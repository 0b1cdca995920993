/*
 * Lazy initializer for BitmapCacheUtils.imageExtensions. It gives the set of lower-case file
 * extensions counted as media, which also includes both video extensions.
 */
package app.bitmap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.collections.SetsKt;

public final class ImageExtensions extends Lambda<Object> implements Function0<Object> {

    public static final ImageExtensions INSTANCE = new ImageExtensions();

    public ImageExtensions() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SetsKt.setOf(new String[]{"png", "jpeg", "jpg", "webp", "bmp", "gif", "mp4", "mov"});
    }
}

/*
 * Lazy initializer for BitmapCacheUtils.videoExtensions. It gives a set of two video extensions,
 * both of which also appear in the image extension set.
 */
package app.bitmap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.collections.SetsKt;

public final class VideoExtensions extends Lambda<Object> implements Function0<Object> {

    public static final VideoExtensions INSTANCE = new VideoExtensions();

    public VideoExtensions() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SetsKt.setOf(new String[]{"mp4", "mov"});
    }
}

package app.bitmap;

import kotlin.jvm.functions.Function0;

import runtime.FunctionBase;

import collect.CollectionUtils;

public final class ImageExtensions extends FunctionBase implements Function0 {

    public static final ImageExtensions INSTANCE = new ImageExtensions();

    public ImageExtensions() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Includes mp4 and mov, so this set also covers every entry in VideoExtensions.
        return CollectionUtils.toSet(new String[]{"png", "jpeg", "jpg", "webp", "bmp", "gif", "mp4", "mov"});
    }
}

package app.bitmap;

import kotlin.jvm.functions.Function0;

import runtime.FunctionBase;

import collect.CollectionUtils;

public final class VideoExtensions extends FunctionBase implements Function0 {

    public static final VideoExtensions INSTANCE = new VideoExtensions();

    public VideoExtensions() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every entry here also appears in ImageExtensions.
        return CollectionUtils.toSet(new String[]{"mp4", "mov"});
    }
}

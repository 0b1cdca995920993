/*
 * When invoked, this fallback ignores its argument and decodes the same source through
 * BitmapLoader.loadBitmap at the stored size. It passes the results to the stored success and
 * failure functions.
 */
package app.feed.action;

import app.callbacks2.MultiArgAction;

import com.facebook.imagepipeline.common.ResizeOptions;

import kotlin.Unit;

import app.preview.MediaUriProvider;

import kotlin.jvm.functions.Function1;

public final class ThumbnailFailureHandler implements Function1 {
    public final BitmapLoader loader;
    public final MediaSource source;
    public final ResizeOptions size;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public ThumbnailFailureHandler(ResizeOptions eVar, MediaUriProvider mediaUriProvider, BitmapLoader bitmapLoader, MultiArgAction multiArgAction, Function1 function1) {
        this.loader = bitmapLoader;
        // The MediaUriProvider serves as the MediaSource, and loadBitmap reads only its path.
        this.source = mediaUriProvider;
        this.size = eVar;
        // The action's invoke is wrapped as the success function, so it receives the immutable
        // bitmap copy.
        this.onSuccess = multiArgAction::invoke;
        this.onFailure = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        this.loader.loadBitmap(this.source, this.size, this.onSuccess, this.onFailure);
        return Unit.INSTANCE;
    }
}

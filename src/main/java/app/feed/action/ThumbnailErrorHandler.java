/*
 * Error consumer for MediaThumbnailLoader.loadAboveQ. When the content-resolver thumbnail fails,
 * it logs the error and reloads the same view through loadByFilePath from the item's path, with
 * the same size, blur flag and success callback. Nothing happens if the activity is already
 * destroyed.
 */
package app.feed.action;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

import kotlin.jvm.functions.Function1;

public final class ThumbnailErrorHandler implements Function1, function.Function1 {
    public final MediaThumbnailLoader loader;
    public final MediaSource source;
    public final String type;
    public final SimpleDraweeView view;
    public final ResizeOptions size;
    public final boolean blur;
    public final Function0 successCallback;

    public ThumbnailErrorHandler(SimpleDraweeView simpleDraweeView, ResizeOptions size, ItemSource mediaSource, MediaThumbnailLoader mediaThumbnailLoader, String type, Function0 function0, boolean blur) {
        this.loader = mediaThumbnailLoader;
        this.source = mediaSource;
        this.type = type;
        this.view = simpleDraweeView;
        this.size = size;
        this.blur = blur;
        this.successCallback = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        String type = this.type;
        SimpleDraweeView view = this.view;
        ResizeOptions size = this.size;
        boolean blur = this.blur;
        Function0 successCallback = this.successCallback;
        // The argument must be a Throwable; anything else throws ClassCastException.
        Throwable error = (Throwable) obj;
        if (!this.loader.activity.isDestroyed()) {
            AppLogger.error("MediaThumbnailLoader", "Error loading thumbnail: " + error.getLocalizedMessage(), error);
            MediaThumbnailLoader.loadByFilePath(this.source.getPath(), type, view, size, blur, successCallback);
        }
        // Returns Unit whether or not a reload was started.
        return Unit.INSTANCE;
    }
}

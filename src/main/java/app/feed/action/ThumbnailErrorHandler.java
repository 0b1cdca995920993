package app.feed.action;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

import kotlin.jvm.functions.Function1;

/**
 * Error path of loadAboveQ. It retries the thumbnail from the file path with the same type, size,
 * blur flag and callback.
 */
public final class ThumbnailErrorHandler implements Function1, function.Function1 {
    public final MediaThumbnailLoader loader;
    public final MediaSource source;
    public final String type;
    public final SimpleDraweeView view;
    public final ResizeOptions size;
    public final boolean blur;
    public final Function0 successCallback;

    public ThumbnailErrorHandler(SimpleDraweeView simpleDraweeView, ResizeOptions eVar, ItemSource mediaSource, MediaThumbnailLoader mediaThumbnailLoader, String str, Function0 function0, boolean z) {
        this.loader = mediaThumbnailLoader;
        this.source = mediaSource;
        this.type = str;
        this.view = simpleDraweeView;
        this.size = eVar;
        this.blur = z;
        this.successCallback = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        String type = this.type;
        SimpleDraweeView view = this.view;
        ResizeOptions size = this.size;
        boolean z12 = this.blur;
        Function0 function02 = this.successCallback;
        Throwable th3 = (Throwable) obj;
        // No retry once the activity is destroyed. The error is then not logged either.
        if (!this.loader.activity.isDestroyed()) {
            AppLogger.error("MediaThumbnailLoader", "Error loading thumbnail: " + th3.getLocalizedMessage(), th3);
            MediaThumbnailLoader.loadByFilePath(this.source.getPath(), type, view, size, z12, function02);
        }
        return Unit.INSTANCE;
    }
}

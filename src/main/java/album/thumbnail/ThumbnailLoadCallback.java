/*
 * Kotlin function callback whose behaviour depends on which constructor built it. Kind 0 treats
 * its argument as a Throwable: it falls back to decoding the source's file path through
 * MediaThumbnailLoader.loadImage, then logs the error. Kind 1 treats its argument as a (key,
 * bitmap) pair. If the activity is still alive and the key still matches the view tag, it shows
 * the bitmap, blurred or plain. If the bitmap is recycled or the view is detached, it reloads the
 * image from the file path instead.
 */
package album.thumbnail;

import android.app.Activity;
import android.graphics.Bitmap;

import app.feed.action.ItemSource;
import app.feed.action.MediaSource;
import app.log.AppLogger;

import kotlin.Pair;
import kotlin.Unit;

import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.jvm.functions.Function0;

import com.facebook.imagepipeline.common.ResizeOptions;

import function.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailLoadCallback implements Function1, kotlin.jvm.functions.Function1 {
    /**
     * Set to 0 by the album-loader constructor and to 1 by the feed-loader constructor; invoke
     * treats any value other than 0 like 1.
     */
    public final int kind;
    public final SimpleDraweeView view;
    public final boolean blur;
    public final Function0 onDone;
    /**
     * The concrete type depends on kind: MediaThumbnailLoader for 0, app.feed.action.MediaThumbnailLoader for 1.
     */
    public final Object loader;
    public final MediaSource source;
    /**
     * Read only by kind 1, for the file-path reload.
     */
    public final String fileName;
    public final ResizeOptions size;

    public ThumbnailLoadCallback(SimpleDraweeView view, ResizeOptions size, MediaThumbnailLoader loader, MediaItemWrapper source, String fileName, Function0 onDone, boolean blur) {
        kind = 0;
        this.loader = loader;
        this.source = source;
        this.fileName = fileName;
        this.view = view;
        this.size = size;
        this.blur = blur;
        this.onDone = onDone;
    }

    public ThumbnailLoadCallback(SimpleDraweeView view, ResizeOptions size, ItemSource source, app.feed.action.MediaThumbnailLoader loader, String fileName, Function0 onDone, boolean blur) {
        kind = 1;
        this.loader = loader;
        this.view = view;
        this.blur = blur;
        this.onDone = onDone;
        this.source = source;
        this.fileName = fileName;
        this.size = size;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                Throwable e = (Throwable) value;
                MediaThumbnailLoader loader1 = (MediaThumbnailLoader) loader;
                String path = source.getPath();
                // Throws NullPointerException if loader is null; loadImage itself is called
                // statically.
                loader1.getClass();
                MediaThumbnailLoader.loadImage(path, view, size, blur, onDone);
                AppLogger.debug("MediaThumbnailLoader", e.getLocalizedMessage(), e);
                return Unit.INSTANCE;
            }
            default: {
                app.feed.action.MediaThumbnailLoader loader2 = (app.feed.action.MediaThumbnailLoader) loader;
                boolean blur = this.blur;
                Function0 onDone = this.onDone;
                String fileName = this.fileName;
                ResizeOptions size = this.size;

                Pair pair = (Pair) value;

                Activity activity = loader2.activity;
                // A destroyed or finishing activity drops the result, so nothing touches a view
                // that is going away.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return Unit.INSTANCE;
                }
                // A tag that no longer matches means the view has been bound to another item since
                // the request, so the stale bitmap is ignored.
                if (Intrinsics.areEqual(pair.getFirst(), view.getTag())) {
                    Bitmap bitmap = (Bitmap) pair.getSecond();
                    // A recycled bitmap or a detached view sends the request back through the
                    // file-path loader instead of drawing.
                    if (!bitmap.isRecycled() && view.isAttachedToWindow()) {
                        if (blur) {
                            app.feed.action.MediaThumbnailLoader.applyBlur(view, bitmap, onDone);
                        } else {
                            if (pair.getSecond() != null) {
                                AppLogger.info("MediaThumbnailLoader", "before setImageBitmap to view, bimap width is " + ((Bitmap) pair.getSecond()).getWidth() + ", height is " + ((Bitmap) pair.getSecond()).getHeight());
                            }
                            view.setImageBitmap(bitmap);
                            // onDone runs only after a bitmap is set here or in applyBlur; on a
                            // tag mismatch or a dead activity it is never called.
                            onDone.invoke();
                        }
                    } else {
                        app.feed.action.MediaThumbnailLoader.loadByFilePath(source.getPath(), fileName, view, size, blur, onDone);
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Bitmap-load callback that does nothing on success and, on failure, logs the error at debug level
 * under the MediaThumbnailLoader tag, then runs the stored callback.
 */
package album.thumbnail;

import app.log.AppLogger;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.bitmap.FrescoBitmapLoader;

public final class ImageLoadErrorListener implements FrescoBitmapLoader.LoadCallback {
    public final Function0<Unit> onStartListener;

    public ImageLoadErrorListener(Function0<Unit> onSuccessListener) {
        onStartListener = onSuccessListener;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure(Throwable error) {
        AppLogger.debug("MediaThumbnailLoader", error.toString());
        // The function passed to the constructor runs only here, after a failure, and never on
        // success.
        onStartListener.invoke();
    }
}

/*
 * Runs on the task queue as a no-argument function and writes the bitmap to the request's cache
 * file as WEBP at quality 99, after fitting it to the requested width. It creates the cache
 * directory first and returns Unit whenever it does not throw. Errors during scaling or
 * compression are only logged. The stream is closed in finally, and any throwable that escapes,
 * such as one from close, is rethrown unchecked.
 */
package app.image3;

import android.app.Application;
import android.graphics.Bitmap;

import app.bitmap.BitmapCacheUtils;
import app.log.ImageLoaderLog;

import com.lorvodex.utils.XYUtilsCenter;

import app.imageload.ImageRequestParams;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class SaveBitmapTask extends Lambda implements Function0 {
    public final Bitmap bitmap;
    public final ImageRequestParams params;

    public SaveBitmapTask(Bitmap bitmap, ImageRequestParams imageRequestParams) {
        super(0);
        this.bitmap = bitmap;
        this.params = imageRequestParams;
    }

    @Override
    public Object invoke() {
        try {
            Application application = XYUtilsCenter.getApplication();
            Lazy utilsInstance = BitmapCacheUtils.imageExtensions;
            Bitmap bitmap = this.bitmap;
            ImageRequestParams imageRequestParams = this.params;
            // Re-checked here because an earlier task for the same file may have finished after
            // this one was scheduled.
            if (imageRequestParams.cacheFileExists()) {
                return Unit.INSTANCE;
            }
            File file = new File((String) BitmapCacheUtils.cacheDirPath.getValue());
            if (!file.exists()) {
                file.mkdirs();
            }
            // mkdirs can fail, and this second check stops the write when the directory is still
            // missing.
            if (!file.exists()) {
                return Unit.INSTANCE;
            }
            FileOutputStream fileOutputStream = null;
            try {
                try {
                    // The stream opens before scaling, so the file is created even when
                    // scaleToFitWidth returns null and nothing is compressed into it.
                    fileOutputStream = new FileOutputStream(imageRequestParams.cacheFileName);
                    // The canScaleUp argument comes from extensionInfo.getAllowDownscale() and is
                    // false when extensionInfo is null.
                    Bitmap scaleToFitWidth = BitmapScaler.scaleToFitWidth(bitmap, imageRequestParams.requiredWidth, imageRequestParams.requiredHeight, imageRequestParams.extensionInfo != null ? imageRequestParams.extensionInfo.getAllowDownscale() : false);
                    if (scaleToFitWidth != null) {
                        scaleToFitWidth.compress(Bitmap.CompressFormat.WEBP, 99, fileOutputStream);
                    }
                } catch (Exception e2) {
                    ImageLoaderLog.logThrowable(e2);
                }
                return Unit.INSTANCE;
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from close()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable propagates unwrapped.
        throw (T) thrown;
    }
}

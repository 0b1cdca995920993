/*
 * Resolves the app's external files, files and cache directory paths once, when the class loads,
 * and decodes an image stream into a downsampled Bitmap. decodeThumbnail reads the whole stream,
 * measures the image without decoding pixels, picks a power-of-two sample size for the target, and
 * then decodes. It closes the input on both the success and the failure path. On any failure it
 * logs a warning and returns null.
 */
package app.imageutil;

import app.dispatch.ValueSupplier;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.log.AppLogger;
import app.log.BusinessType;
import app.log.LogLevel;

import com.lorvodex.utils.XYUtilsCenter;

import java.io.File;
import java.io.InputStream;

import kotlin.LazyKt;
import kotlin.io.CloseableKt;

import unnamed.LifecycleLogUtils;

public final class ImageDecoder {
    public static final String externalFilesPath;
    public static final String filesPath;
    public static final String cachePath;

    static {
        File externalFilesDir = XYUtilsCenter.getApplication().getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable, and then
        // externalFilesPath stays null.
        externalFilesPath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        filesPath = XYUtilsCenter.getApplication().getFilesDir().getAbsolutePath();
        cachePath = XYUtilsCenter.getApplication().getCacheDir().getAbsolutePath();
        // Lazy holders that are created but not kept
        LazyKt.lazy(new ValueSupplier(4));
        LazyKt.lazy(new IndexedInitializer(0));
    }

    public static final Bitmap decodeThumbnail(InputStream input, int targetWidth, int targetHeight) {
        LifecycleLogUtils.logBuilderContent(new StringBuilder("decodeThumbnail() called with: input = ").append(input).append(", targetWidth = ")
                .append(targetWidth).append(", targetHeight = "), targetHeight, "DecodeUtils");
        Throwable error;
        try {
            Bitmap bitmap;
            try {
                byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(input);
                BitmapFactory.Options options = new BitmapFactory.Options();
                int inSampleSize = 1;
                // This first decode only fills outWidth and outHeight. The flag is reset
                // afterwards so that the second decode produces pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                options.inJustDecodeBounds = false;
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                // Example: a 4000x3000 image with a 1000x750 target halves to 2000x1500. The
                // checks pass at sample sizes 1 and 2 and fail at 4, so decoding uses 4 and yields
                // 1000x750. An image already within the target keeps a sample size of 1.
                if (outHeight > targetHeight || outWidth > targetWidth) {
                    int halfHeight = outHeight / 2;
                    int halfWidth = outWidth / 2;
                    // Doubles the sample size while both halved dimensions still reach the target
                    for (; halfHeight / inSampleSize >= targetHeight && halfWidth / inSampleSize >= targetWidth; inSampleSize *= 2) {
                    }
                }
                options.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Throwable blockError) {
                CloseableKt.closeFinally(input, blockError);
                // The rethrown error is caught just below, so callers never see it and get null
                // instead.
                throw blockError;
            }
            CloseableKt.closeFinally(input, null);
            return bitmap;
        } catch (Throwable caught) {
            error = caught;
        }
        Throwable failure = error;
        if (failure != null) {
            AppLogger.log(BusinessType.APP_LOG, "DecodeUtils", "decodeThumbnail meet throwable", failure, LogLevel.Warn);
        }
        return null;
    }
}

package app.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.soltarex.album.api.data.FileCompat;

import java.io.InputStream;

import app.imageload.RotatedImageSize;
import app.image.decode2.ImageDecodeUtils;
import app.log.AppLogger;
import kotlin.text.StringsKt;
import app.chat3.MediaHelper;

/**
 * Helpers for decoding image files and checking view visibility.
 */
public final class ImageFileUtils {
    public static final Bitmap decodeBitmap(String path, Uri uri) {
        if (StringsKt.startsWith(path, "file://", false)) {
            path = path.substring(StringsKt.indexOf(path, "file://", 0, false) + 7);
        }
        FileCompat privateFile = new FileCompat(path, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        InputStream is = privateFile.openInputStream();
        // Stays null when the stream cannot be opened or BitmapFactory cannot decode the data, so
        // callers must handle a null bitmap.
        Bitmap decoded = null;
        if (is != null) {
            try {
                decoded = BitmapFactory.decodeStream(is, null, options);
            } catch (Throwable th) {
                MediaHelper.closeWithSuppressed(is, th);
                throw th;
            }
            MediaHelper.closeWithSuppressed(is, null);
        }
        return decoded;
    }

    public static final RotatedImageSize getImageSize(String path, Uri uri) {
        if (StringsKt.startsWith(path, "file://", false)) {
            path = path.substring(StringsKt.indexOf(path, "file://", 0, false) + 7);
        }
        FileCompat privateFile = new FileCompat(path, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: BitmapFactory fills outWidth and outHeight without allocating
        // pixels. This stream is used up by the decode, so EXIF needs the second open below.
        options.inJustDecodeBounds = true;
        InputStream is = privateFile.openInputStream();
        if (is != null) {
            try {
                BitmapFactory.decodeStream(is, null, options);
            } catch (Throwable th) {
                MediaHelper.closeWithSuppressed(is, th);
                throw th;
            }
            MediaHelper.closeWithSuppressed(is, null);
        }
        AppLogger.info("XhsBitmapUtils.getImageSize", "options.width is " + options.outWidth + ", height is " + options.outHeight);
        // Any failure while reading EXIF, including the rethrow from the inner catch, ends in the
        // outer catch. That catch logs it and returns the unrotated size with rotation 0, so only
        // the first decode above can throw out of this method.
        try {
            InputStream stream = privateFile.openInputStream();
            if (stream == null) return new RotatedImageSize(options.outWidth, options.outHeight, 0);
            RotatedImageSize rotatedImageSize;
            try {
                int exifRotation = ImageDecodeUtils.getExifRotation(new ExifInterface(stream));
                AppLogger.info("XhsBitmapUtils.getImageSize", "rotationAngle is " + exifRotation);
                // Quarter turns swap the axes: a 4000x3000 file with rotation 90 is reported as
                // 3000 wide and 4000 high.
                boolean orientationSwapped = (exifRotation == 90) || (exifRotation == 270);
                int width = orientationSwapped ? options.outHeight : options.outWidth;
                int height = orientationSwapped ? options.outWidth : options.outHeight;
                rotatedImageSize = new RotatedImageSize(width, height, exifRotation);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    MediaHelper.closeWithSuppressed(stream, th);
                    throw th2;
                }
            }
            MediaHelper.closeWithSuppressed(stream, null);
            return rotatedImageSize;
        } catch (Throwable th3) {
            AppLogger.error("XhsBitmapUtils.getImageSize", "meet throwable, " + th3);
            return new RotatedImageSize(options.outWidth, options.outHeight, 0);
        }
    }

    public static final boolean isViewVisibleOnScreen(View view) {
        Rect rect = new Rect();
        // getGlobalVisibleRect is true when some part of the view is visible on screen; the
        // rectangle it fills is not used.
        boolean isVisible = view.getGlobalVisibleRect(rect);
        AppLogger.info("XhsBitmapUtils", "checkViewVisibleOnScreen, isVisible = " + isVisible);
        return isVisible;
    }
}

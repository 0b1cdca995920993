/*
 * Turns bitmaps into stored images: it decodes a Base64 string into a Bitmap, writes JPEG files
 * into an "Image" folder under the app cache, and saves JPEG or PNG copies to the shared Pictures
 * collection. All methods are static and share no state, and each takes the Context it needs on
 * every call. Each method reports failure its own way: a null result, an empty string, an error
 * callback, or a toast.
 */
package app.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import app.log.AppLogger;
import com.soltarex.utils.view.TopToast;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import unnamed.HashStringHelpers;
import unnamed.LifecycleLogUtils;

/**
 * Bitmap与图片保存工具类
 */
public final class BitmapUtils {

    /**
     * Base64字符串转Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {
        // Any exception, such as IllegalArgumentException from malformed Base64, is caught here
        // and becomes a null result.
        try {
            byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
            // decodeByteArray also returns null when the bytes are not a decodable image, so
            // callers must check for null even when nothing was thrown.
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将Bitmap保存到缓存文件，返回文件绝对路径
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        // External cache is preferred, but getExternalCacheDir returns null when shared storage is
        // unavailable, hence the fallback to the internal cache directory.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File imageDir = new File(cacheDir, "Image");
        // mkdirs runs only when the folder is missing. If creating it fails, the call ends with an
        // empty string and nothing is written.
        if (!imageDir.exists() && !imageDir.mkdirs()) {
            LifecycleLogUtils.logDebugMessage("创建Image目录失败: ", imageDir.getAbsolutePath(), "BitmapUtils");
            return "";
        }

        // A null fileName gets a name built by HashStringHelpers from "image_", the current time
        // in milliseconds and ".jpg". A given name is used as is, and FileOutputStream overwrites
        // an existing file of that name.
        String outputName = fileName != null ? fileName : HashStringHelpers.concatLongString("image_", System.currentTimeMillis(), ".jpg");
        File cacheFile = new File(imageDir, outputName);
        try {
            try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                // A false result from compress is turned into an IOException so it takes the same
                // cleanup path as a write error.
                boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if (!success) {
                    throw new IOException("Bitmap.compress() returned false");
                }
            }
            // The path and size are read after the stream has closed, so the logged byte count
            // covers everything flushed.
            String absolutePath = cacheFile.getAbsolutePath();
            AppLogger.debug("BitmapUtils", "保存成功: " + absolutePath + " ("
                + cacheFile.length() + " bytes)");
            return absolutePath;
        } catch (Exception e) {
            AppLogger.error("BitmapUtils", "保存失败: " + e.getMessage(), e);
            // Deletes the partial file from a failed write so no truncated image stays in the
            // Image folder.
            cacheFile.delete();
            return "";
        }
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap,
                                          String fileName,
                                          Function0 onSuccess,
                                          Function0 onError) {
        try {
            // On Android 10 and later the image goes through MediaStore with a relative Pictures
            // path instead of a direct file write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                android.net.Uri imageUri = context.getContentResolver().insert(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (imageUri == null) {
                    Log.e("BitmapUtils", "Failed to create MediaStore entry");
                    TopToast.show(context, "保存失败", 0L, 12);
                    return;
                }
                OutputStream outputStream = context.getContentResolver().openOutputStream(imageUri);
                if (outputStream != null) {
                    try (OutputStream stream = outputStream) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        String saveUrl = imageUri.toString();
                    }
                } else {
                    // The inserted entry is removed before throwing, so an output stream that
                    // cannot be opened leaves no empty gallery row; the IOException then reaches
                    // onError.
                    context.getContentResolver().delete(imageUri, null, null);
                    throw new IOException("Failed to open MediaStore output stream");
                }
            } else {
                // Before Android 10 the file is written straight into the public Pictures
                // directory, replacing any file of the same name.
                File picturesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
                File imageFile = new File(picturesDir, fileName);
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    String savePath = imageFile.getAbsolutePath();
                    android.content.Intent scanIntent = new android.content.Intent(
                        android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(Uri.fromFile(imageFile));
                    // The media scanner broadcast makes the new file show up in the gallery.
                    context.sendBroadcast(scanIntent);
                }
            }
            // This is reached only when the active branch finishes without throwing.
            onSuccess.invoke();
        } catch (Exception e) {
            Log.e("BitmapUtils", "Failed to save image", e);
            // Any exception from either branch, including the IOException above, ends up here, and
            // then only onError runs.
            onError.invoke();
        }
    }

    /**
     * 保存位图为PNG文件到相册
     */
    public static String saveBitmapAsPng(Context context, Bitmap bitmap,
                                          String fileName) {
        String resultPath = null;
        try {
            File picturesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
            File imageFile = new File(picturesDir, fileName);
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                // PNG is lossless, so the quality value has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                // The finally block closes the stream even when compress throws, before the
                // exception reaches the outer catch.
                fos.close();
            }
            // resultPath is set only after writing and closing succeed, so any failure leaves the
            // returned path null.
            resultPath = imageFile.getAbsolutePath();

            android.content.Intent scanIntent = new android.content.Intent(
                android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(imageFile));
            context.sendBroadcast(scanIntent);

            TopToast.show(context, "图片已保存到相册", 0L, 12);
        } catch (Exception e) {
            e.printStackTrace();
            TopToast.show(context, "保存失败", 0L, 12);
        }
        return resultPath;
    }
}

/*
 * Static camera helpers. launchCamera creates a timestamped file in the external cache, shares it
 * through a FileProvider URI and starts the capture intent, returning the path and URI.
 * checkPhotoReady polls that path for a non-empty file, rescheduling itself on the main looper
 * with growing delays through CameraPhotoRetryTask until it reports true or false. ensurePhotoFile
 * returns the path if it already holds data, or else copies the URI's content into a new cache
 * file. The pair from launchCamera fits the path and URI parameters of the other two.
 */
package camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import kotlin.Pair;

import function.Function1;

import kotlin.io.CloseableKt;

import app.log.AppLogger;

import kotlin.io.ByteStreamsKt;
import unnamed.AppHelpers;


public final class SystemCameraUtils {

    /**
     * 检查照片文件是否就绪，带重试机制
     *
     * @param maxRetries 最大重试次数
     * @param retryCount 当前重试次数
     * @param delayMs    延迟时间（毫秒）
     * @param path       照片路径
     * @param callback   回调
     */
    public static final void checkPhotoReady(int maxRetries, int retryCount, long delayMs, String path, Function1 callback) {

        java.io.File file = new java.io.File(path);

        // A file that exists but is still empty counts as not ready.
        if (file.exists() && file.length() > 0) {
            AppHelpers.logMessage("Photo file ready: ", path, "SystemCameraUtils");
            callback.invoke(Boolean.TRUE);
        } else if (retryCount < maxRetries) {
            // The delay grows linearly. With delayMs 500, maxRetries 3 and a start at 0, the waits
            // are 500, 1000 and 1500 ms, and the fourth check, at count 3, reports false.
            long delay = (1 + retryCount) * delayMs;
            AppLogger.warn("SystemCameraUtils", "Photo file not ready, retry after " + delay + "ms");
            // Retried checks, and their callbacks, run on the main thread. The first check runs on
            // the caller's thread.
            new Handler(Looper.getMainLooper()).postDelayed(new CameraPhotoRetryTask(retryCount, maxRetries, delayMs, path, callback), delay);
        } else {
            // 达到最大重试次数，返回失败并记录错误日志
            AppLogger.error("SystemCameraUtils", "Photo file not ready after " + maxRetries + " retries");
            callback.invoke(Boolean.FALSE);
        }
    }

    /**
     * 确保相机图片是容易访问的 file:// 路径
     *
     * @param context   上下文
     * @param filePath  相机返回的 URI
     * @param photoPath 照片路径
     * @return 路径，无可用文件时为 null
     */
    public static final String ensurePhotoFile(Context context, Uri filePath, String photoPath) {
        // The given path wins when it is non-empty, exists and holds at least one byte.
        if (!(photoPath == null || photoPath.length() == 0) && AppHelpers.fileExists(photoPath)
                && new java.io.File(photoPath).length() > 0L) {
            return photoPath;
        }

        if (filePath != null) {
            try {
                // The timestamp gives each copy a new file name, so earlier copies are not
                // overwritten.
                java.io.File cache = new java.io.File(context.getExternalCacheDir(), "camera_copy_" + System.currentTimeMillis() + ".jpg");
                java.io.InputStream is = context.getContentResolver().openInputStream(filePath);
                // openInputStream can return null. Then nothing is copied, the cache file never
                // appears, and the method falls through to null.
                boolean validIs = is != null;
                if (validIs) {
                    try {
                        java.io.FileOutputStream os = new java.io.FileOutputStream(cache);
                        try {
                            // Output is closed before input. On failure, each close gets the
                            // pending throwable, which is then rethrown and caught by the outer
                            // catch.
                            ByteStreamsKt.copyTo(is, os, 8192);
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(os, t);
                            throw t;
                        }
                        CloseableKt.closeFinally(os, null);
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(is, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(is, null);
                }

                // A copy with zero bytes is treated like no copy.
                if (cache.exists() && cache.length() > 0L) {
                    return cache.getAbsolutePath();
                }
            } catch (Exception e) {
                // 复制失败时视为没有可用的照片
            }
        }

        return null;
    }

    public static final Pair<String, Uri> launchCamera(AppCompatActivity activity) {
        try {
            // Each launch targets a new file named by the current time in the external cache.
            java.io.File file = new java.io.File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            String photoPath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileprovider",
                    file
            );

            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The write grant lets the camera app write the photo into the shared URI.
            it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The result comes back to the activity under request code 11001.
            activity.startActivityForResult(it, 11001);
            AppLogger.debug("SystemCameraUtils", "Camera launched successfully, photoPath=" + photoPath);
            return new Pair<>(photoPath, uri);
        } catch (Exception e) {
            // Any failure, such as having no activity that handles the capture intent, yields null
            // instead of a pair.
            AppLogger.error("SystemCameraUtils", "launchCamera: Failed to launch camera", e);
            return null;
        }
    }
}

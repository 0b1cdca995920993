/*
 * Provides the storage and network helpers that DataUriSaver uses: getMediaDir builds the app's
 * media directory on external storage, and openUrlStream opens a GET response body for a URL. Each
 * openUrlStream call builds its own OkHttpClient with a BaseUrlInterceptor and runs the call
 * synchronously, so it must not run on the Android main thread.
 */
package app.bridge4;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import app.bootstrap.ReactConfig;
import app.bootstrap.AppContainer;
import app.log.AppLogger;
import app.log.BusinessType;

import kotlin.Lazy;
import com.lorvodex.utils.core.FileCopier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import network.BaseUrlInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.LifecycleLogUtils;

public final class MediaStorage {

    public static InputStream openUrlStream(String str) {
        OkHttpClient clientBuild = new OkHttpClient().newBuilder().addInterceptor(new BaseUrlInterceptor("https://app.example/")).build();
        Request requestBuild = new Request.Builder().get().url(str == null ? "" : str).build();
        try {
            Response responseExecute = clientBuild.newCall(requestBuild).execute();
            if (responseExecute.body() != null && responseExecute.isSuccessful()) {
                // The caller owns this stream and must close it to release the response;
                // DataUriSaver closes it after copying.
                return responseExecute.body().byteStream();
            }
            // A non-success response is closed here and null is returned. Any IOException is
            // logged, and null is returned as well.
            if (responseExecute.body() != null) {
                responseExecute.close();
            }
        } catch (IOException e) {
            String message = LifecycleLogUtils.newBuilderWithTwo(str, "--").append(e.getMessage()).toString();
            BusinessType type = BusinessType.WEB_LOG;
            AppLogger.debug(type, "post_note_activity", message);
            AppLogger.error(type, "WebLog", e);
        }
        return null;
    }

    public static final File getMediaDir(Application application) {
        String appId = null;
        File externalFilesDir = application.getExternalFilesDir(null);
        String absolutePath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
        String str;
        // From Android 10 (Q) onward, the directory sits under the app-specific external files
        // dir. Before that, it is a folder named after the app id at the top of shared external
        // storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringBuilder sb = new StringBuilder();
            sb.append(absolutePath);
            sb.append('/');
            Lazy<AppContainer> lazy = AppContainer.lazyInstance;
            ReactConfig config = AppContainer.Companion.getInstance().reactConfig;
            if (config != null) {
                config.getApplicationId();
                appId = "com.example.app";
            }
            str = sb.append(appId).toString();
        } else {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Lazy<AppContainer> lazy = AppContainer.lazyInstance;
            ReactConfig config = AppContainer.Companion.getInstance().reactConfig;
            if (config != null) {
                config.getApplicationId();
                appId = "com.example.app";
            }
            str = kotlin.io.FilesKt.resolve(externalStorageDirectory, appId).getAbsolutePath();
        }
        File file = new File(str);
        FileCopier.ensureDir(file);
        String dirPath = file.getAbsolutePath();
        try {
            // A .nomedia file tells the Android media scanner not to index files in this
            // directory.
            File noMedia = new File(dirPath, ".nomedia");
            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }
        } catch (Exception e) {
            // The .nomedia marker is optional.
        }
        File mediaDir = new File(str, "");
        FileCopier.ensureDir(mediaDir);
        return mediaDir;
    }
}

package com.dalvario;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import app.predy.ActivityTracker;
import app.predy.AppContextHolder;
import app.cache2.CacheCleaner;
import callbacks.DefaultPrefetchCallback;
import com.lorvodex.prefetch.entity.XyPrefetchConfig;

import app.helper.AppHelper;
import lazy.Lazy2;
import logging.LogLevel;
import prefetch.DoneCallback;
import prefetch.FileCallback;
import prefetch.PrefetchLog;
import prefetch.ResourceError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class PredyRequest {
    private static final String TAG = "PredyNative";

    /**
     * When true, every fetchData call counts as a forced refresh and bypasses the prefetch cache;
     * file and drawable URLs are unaffected.
     */
    public static boolean disableAllCache = false;

    public static void initialize(Context context) {
        // Uses DefaultPrefetchCallback as the done callback.
        initialize(context, new DefaultPrefetchCallback());
    }

    public static void initialize(Context context, DoneCallback doneCallback) {
        final XyPrefetchConfig.Builder builder = new XyPrefetchConfig.Builder(context);
        XyPrefetchConfig config = new XyPrefetchConfig(builder.context);
        CacheCleaner cleaner = AppHelper.cacheCleaner;
        Context appContext = config.context;
        // A cleaner is built only when none exists; later calls reuse AppHelper.cacheCleaner and
        // only replace its done callback.
        if (cleaner == null) {
            CacheCleaner newCleaner = new CacheCleaner();
            File externalCacheDir = appContext.getExternalCacheDir();
            String absolutePath = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null;
            // 没有外部缓存目录时不初始化
            if (absolutePath == null || absolutePath.length() == 0) {
                // Returning here skips the rest, so AppHelper.initialized is not set when there is
                // no external cache directory.
                return;
            }
            try {
                // The cache lives in a subfolder of the external cache directory, created if
                // absent.
                String cacheDir = absolutePath + File.separator + "lottie";
                newCleaner.cacheDir = cacheDir;
                if (cacheDir != null) {
                    File file = new File(cacheDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                String createdDir = newCleaner.cacheDir;
                // cacheDirReady records whether the directory exists after mkdirs.
                if (createdDir == null || new File(createdDir).exists()) {
                    newCleaner.cacheDirReady = true;
                }
            } catch (Throwable e) {
                LogLevel level = LogLevel.DEBUG;
                Lazy2 logger = PrefetchLog.logger;
            }
            AppHelper.cacheCleaner = newCleaner;
        }
        CacheCleaner current = AppHelper.cacheCleaner;
        // The application context is attached only if the cleaner has none yet.
        if (current != null && current.context == null) {
            current.context = appContext;
        }
        if (current != null) {
            current.setDoneCallback(doneCallback);
        }
        AppHelper.initialized = true;
    }

    @Keep
    public static void fetchData(
            String url,
            boolean forceRefresh,
            int requestId,
            String responseType,
            long nativeCallback,
            int pageId
    ) {
        if (disableAllCache) {
            // force no cache
            forceRefresh = true;
        }
        // Order matters: file URLs are tested first and drawable names second, so neither reaches
        // HTTP or the cache, even on a forced refresh.
        if (isFileSchema(url)) {
            fetchDataFromLocalFile(url, nativeCallback, pageId, responseType);
        } else if (url.startsWith("drawable://")) {
            // pageId goes into the drawable loader's requestId parameter, so the drawable result
            // is reported under the page id.
            fetchDataFromDrawable(url, nativeCallback, pageId);
        } else if (forceRefresh) {
            fetchDataFromHttp(url, forceRefresh, requestId, responseType, nativeCallback, pageId);
        } else {
            fetchDataFromPrefetch(url, forceRefresh, requestId, responseType, nativeCallback, pageId);
        }
    }

    /**
     * Used by the prefetch error path; it always goes to the network client.
     */
    public static void retryFetchFromHttp(
            String url,
            boolean forceRefresh,
            int requestId,
            String responseType,
            long nativeCallback,
            int pageId
    ) {
        fetchDataFromHttp(url, forceRefresh, requestId, responseType, nativeCallback, pageId);
    }

    /**
     * Callers pass pageId before the handle, but the native call takes the handle first.
     */
    public static void reportError(int pageId, long cb, String err) {
        nativeOnError(cb, pageId, err);
    }

    /**
     * cacheStatus and trackId pass through unchanged; on the HTTP path trackId carries the
     * send-to-receive time.
     */
    public static void reportString(long cb, int pageId, String content, int cacheStatus, long trackId) {
        nativeOnSuccessString(cb, pageId, content, cacheStatus, trackId);
    }

    public static void reportArrayBuffer(long cb, int pageId, byte[] byteArray, int cacheStatus, long trackId) {
        nativeOnSuccessArrayBuffer(cb, pageId, byteArray, cacheStatus, trackId);
    }

    private static void fetchDataFromDrawable(String url, long nativeCallback, int requestId) {
        long startTime = System.currentTimeMillis();
        // Runs on the executor, not the calling thread; readDrawableBytes does the same load
        // synchronously.
        ActivityTracker.getInstance().executor.execute(() -> {
            loadDrawableBytes(url, nativeCallback, requestId, startTime);
        });
    }

    private static void fetchDataFromHttp(
            final String url,
            final boolean forceRefresh,
            final int requestId,
            final String responseType,
            final long nativeCallback,
            final int pageId
    ) {
        long startTime = System.currentTimeMillis();
        // Lazy, double-checked creation of the shared client; the lock keeps two threads from both
        // creating it.
        if (HttpClientHolder.client == null) {
            synchronized (HttpClientHolder.class) {
                if (HttpClientHolder.client == null) {
                    HttpClientHolder.client = HttpClientHolder.createClient();
                }
            }
        }
        OkHttpClient client = HttpClientHolder.client;
        // If createClient yields null, the request fails at once with a tracked error.
        if (client == null) {
            PredyTrackerUtil.trackRequest(url, "OkHttpClient is null", 0, 0, 0);
            nativeOnError(nativeCallback, pageId, "OkHttpClient is null");
            return;
        }
        if (url == null || url.isEmpty()) {
            nativeOnError(nativeCallback, pageId, "invalid url");
            return;
        }
        // 如果走网络
        Request.Builder reqBuilder = new Request.Builder().url(url);
        // Plain http URLs always skip OkHttp's cache, as do forced refreshes.
        if (forceRefresh || url.startsWith("http://")) {
            reqBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        // enqueue runs the request asynchronously, so the callbacks fire on OkHttp's threads, not
        // the caller's.
        client.newCall(reqBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PredyTrackerUtil.trackRequest(url, e.getMessage(), 0, 0, 0);
                Log.e(TAG, "PredyRequest fetchDataFromHttp fail url[" + url + "]");
                // The IOException message is sent to native code as the error text.
                reportError(pageId, nativeCallback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    PredyTrackerUtil.trackRequest(url, "", 0, 0, response.code());
                    Log.e(TAG, "PredyRequest fetchDataFromHttp fail url[" + url + "]");
                    reportError(pageId, nativeCallback, "Unexpected code " + response.code());
                    // The response is closed on this early exit; the success path closes it by
                    // reading the body with bytes() or string().
                    response.close();
                    return;
                }

                // Check Cache
                int dataOrigin;
                if (response.cacheResponse() != null) {
                    dataOrigin = 1; // 纯缓存命中（本地，未请求网络）
                } else {
                    String cacheInfo = response.header("x-xhs-cache");
                    // A case-insensitive "hit from" in this header gives status 3.
                    if (cacheInfo != null && cacheInfo.toLowerCase().contains("hit from")) {
                        dataOrigin = 3;
                    } else {
                        dataOrigin = 4; // 真实请求（未使用缓存）
                    }
                }
                // Example: sent at 1000 ms and received at 1120 ms gives 120, which is passed as
                // the trackId argument.
                long sendTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();

                // costMs spans from the fetch call to the response, including time spent queued.
                String costMs = (System.currentTimeMillis() - startTime) + "ms";
                PredyTrackerUtil.trackRequest(url, costMs, 1, dataOrigin, response.code());
                // Any responseType other than "arraybuffer" is delivered as a string.
                if (responseType.equals("arraybuffer")) {
                    byte[] bytes = response.body().bytes();
                    reportArrayBuffer(nativeCallback, pageId, bytes, dataOrigin, sendTime);
                } else {
                    String content = response.body().string();
                    reportString(nativeCallback, pageId, content, dataOrigin, sendTime);
                }
            }
        });
    }

    private static void fetchDataFromLocalFile(String url, long nativeCallback, int requestId, String responseType) {
        long startTime = System.currentTimeMillis();
        ActivityTracker.getInstance().executor.execute(() -> {
            // Passes a null file so onReadFileContent derives the path from the URL; status 5 is
            // also used for drawable reads.
            onReadFileContent(url, null, nativeCallback, requestId, responseType, 5, startTime);
        });
    }

    // fetchDataFrom(Cache)Prefetch
    private static void fetchDataFromPrefetch(
            final String url,
            final boolean forceRefresh,
            final int requestId,
            final String responseType,
            final long nativeCallback,
            final int pageId
    ) {
        long startTime = System.currentTimeMillis();
        AppHelper.loadLottieCache(
                url,
                new FileCallback() {
                    @Override
                    public void onFile(File file, boolean isSuccess, Boolean isCache) {
                        // A cache hit gives 2 regardless of isSuccess; otherwise it is 1 for
                        // success and 0 for failure, e.g. isCache false and isSuccess true gives
                        // 1.
                        reportFileContent(url, file, nativeCallback, pageId, responseType, isCache ? 2 : (isSuccess ? 1 : 0), startTime);
                    }

                    @Override
                    public void onError(Throwable throwable, ResourceError resourceError) {
                        // resourceError.getType() fills the code slot of the tracking call before
                        // the network retry.
                        PredyTrackerUtil.trackRequest(url, throwable.getMessage(), 0, 0, resourceError.getType());
                        // 出错时改从网络加载
                        retryFetchFromHttp(url, forceRefresh, requestId, responseType, nativeCallback, pageId);
                    }
                },
                // 7 天
                System.currentTimeMillis() + 604800000L
        );
    }

    private static boolean isFileSchema(String urlString) {
        try {
            URL url = new URL(urlString);
            return "file".equals(url.getProtocol());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Implemented in native code; cb is the native callback handle passed to fetchData.
     */
    private static native void nativeOnError(long cb, int pageId, String err);

    private static native void nativeOnSuccessString(long cb, int pageId, String content, int cacheStatus, long trackId);

    private static native void nativeOnSuccessArrayBuffer(long cb, int pageId, byte[] content, int cacheStatus, long trackId);

    // ------------- 本地文件读取 -------------

    public static void readDrawableBytes(int requestId, long nativeCallback, String url, long startTime) {
        loadDrawableBytes(url, nativeCallback, requestId, startTime);
    }

    private static void loadDrawableBytes(String url, long nativeCallback, int requestId, long startTime) {
        Application application = AppContextHolder.application;
        String name = url.substring(11);
        byte[] bytes = null;
        if (name.isEmpty()) {
            Log.e("PredyAssetsUtils", "Empty file name in path: ".concat(url));
        } else {
            byte[] buffer;
            // An "@id/" prefix means a numeric resource id; a non-numeric id throws, is logged
            // with resId still 0, and leaves bytes null.
            if (name.startsWith("@id/")) {
                int resId = 0;
                try {
                    resId = Integer.parseInt(name.substring(4));
                    InputStream stream = application.getResources().openRawResource(resId);
                    try {
                        // The resource is read with one read call into a buffer sized by
                        // available(), and a read of zero or fewer bytes counts as failure.
                        buffer = new byte[stream.available()];
                        if (stream.read(buffer) <= 0) {
                            buffer = null;
                        }
                    } catch (IOException e) {
                        Log.e("PredyAssetsUtils", "Error reading stream to bytes", e);
                        buffer = null;
                    }
                    stream.close();
                    bytes = buffer;
                } catch (Exception e) {
                    Log.e("PredyAssetsUtils", "Failed to read raw resource with id: " + resId, e);
                }
            } else {
                try {
                    // Otherwise the name is looked up as a drawable in the app's own package;
                    // identifier 0 means there is no such resource, which leads to the error
                    // report below.
                    int identifier = application.getResources().getIdentifier(name, "drawable", application.getPackageName());
                    if (identifier != 0) {
                        InputStream stream = application.getResources().openRawResource(identifier);
                        try {
                            buffer = new byte[stream.available()];
                            if (stream.read(buffer) <= 0) {
                                buffer = null;
                            }
                        } catch (IOException e) {
                            Log.e("PredyAssetsUtils", "Error reading stream to bytes", e);
                            buffer = null;
                        }
                        stream.close();
                        bytes = buffer;
                    }
                } catch (Exception e) {
                    Log.e("PredyAssetsUtils", "Failed to read resource: ".concat(name), e);
                }
            }
        }
        // Success sends the bytes with status 5 and the elapsed milliseconds as trackId; every
        // failure above ends in a single error report.
        if (bytes != null) {
            reportArrayBuffer(nativeCallback, requestId, bytes, 5, System.currentTimeMillis() - startTime);
        } else {
            reportError(requestId, nativeCallback, "Did not Find resource from drawable.");
        }
        // Tracking runs after the report for both outcomes, with 1 for success and 0 for failure.
        PredyTrackerUtil.trackRequest(url, (System.currentTimeMillis() - startTime) + "ms", bytes != null ? 1 : 0, 5, 0);
    }

    public static void reportFileContent(String url, File file, long nativeCallback, int pageId, String responseType, int isCacheHit, long startTime) {
        // Public entry for the prefetch callback, which passes the file it resolved.
        onReadFileContent(url, file, nativeCallback, pageId, responseType, isCacheHit, startTime);
    }

    private static void onReadFileContent(String url, File file, long nativeCallback, int pageId, String responseType, int cacheStatus, long startTime) {
        // costMs is taken before the file is read, so it excludes the read itself.
        long costMs = System.currentTimeMillis() - startTime;
        try {
            if (file == null) {
                if (url.length() > 7) {
                    file = new File(url.substring(7));
                } else {
                    nativeOnError(nativeCallback, pageId, "url length is too short.");
                    return;
                }
            }
            if (responseType.equals("arraybuffer")) {
                byte[] bytes = readFileAsBytes(file);
                nativeOnSuccessArrayBuffer(nativeCallback, pageId, bytes, cacheStatus, costMs);
            } else {
                String content = readFileAsText(file);
                nativeOnSuccessString(nativeCallback, pageId, content, cacheStatus, costMs);
            }
            PredyTrackerUtil.trackRequest(url, costMs + "ms", 1, cacheStatus, 0);
        } catch (IOException e) {
            PredyTrackerUtil.trackRequest(url, e.getMessage(), 0, 0, 0);
            Log.e(TAG, "PredyRequest onReadFileContent fail url[" + url + "], cacheStatus: " + cacheStatus);
            nativeOnError(nativeCallback, pageId, e.getMessage());
        }
    }

    private static String readFileAsText(File file) throws IOException {
        // The bytes are decoded as UTF-8.
        return new String(readFileAsBytes(file), StandardCharsets.UTF_8);
    }

    private static byte[] readFileAsBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            // The buffer is sized by file.length() cast to int and filled by one read call; the
            // stream is closed in finally even if the read throws.
            byte[] buffer = new byte[(int) file.length()];
            fis.read(buffer);
            return buffer;
        } finally {
            fis.close();
        }
    }
}

/*
 * Uploads a batch through OkHttp as one octet-stream POST to baseUrl plus name, run synchronously
 * on the calling thread. Serialising, creating the body, building the request and executing it
 * each report failure with a separate UploadResult code. A non-2xx answer, or any exception while
 * executing, moves baseUrl to the backup when fallback is enabled and a backup is set.
 */
package app.upload2;

import android.text.TextUtils;

import bytes.ByteArrayJoiner;

import com.lorvodex.android.apm_core.upload.transport.UploadResult;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description: OkHttp的上传器实现
 */
public final class OkHttpUploader<T> implements Uploader<T> {

    public static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.get("application/octet-stream; charset=utf-8");
    /**
     * Volatile, so a backup switch is seen by later uploads on other threads; nothing switches it
     * back.
     */
    public volatile String baseUrl;
    public final String backupUrl;
    public final boolean fallbackEnabled;
    public final ByteArrayJoiner serializer;
    // 用于执行上传任务的 OkHttpClient 实例
    public final OkHttpClient client;

    public OkHttpUploader(
            String baseUrl, String backupUrl,
            ByteArrayJoiner serializer, boolean fallbackEnabled) {
        this.baseUrl = baseUrl;
        this.backupUrl = backupUrl;
        this.fallbackEnabled = fallbackEnabled;
        this.serializer = serializer;
        // Connect and write are limited to 5 s each, and the whole call to 10 s.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .callTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS);
        // Every request from this client passes through this interceptor.
        builder.addInterceptor(new AnnounceViewState());
        client = builder.build();
    }

    @Override
    public final UploadResult upload(ArrayList<T> list, String name) {
        // 1. 序列化
        final byte[] bytes;
        try {
            bytes = ByteArrayJoiner.concat(list);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return UploadResult.create(UploadResult.HTTP_SERIALIZE_ERROR, throwable);
        }
        // 2. 构建 RequestBody
        final RequestBody body;
        try {
            body = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, bytes);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return UploadResult.create(UploadResult.HTTP_CREATE_ERROR, throwable);
        }
        // 执行上传，无论成功失败都关闭流
        Response response = null;
        // 3. 构建 Request
        final Request request;
        try {
            // Request.Builder.url throws on a malformed URL, which is reported as
            // HTTP_BUILD_ERROR.
            request = new Request.Builder().url(baseUrl + name).post(body).build();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return UploadResult.create(UploadResult.HTTP_BUILD_ERROR, throwable);
        }
        try {
            // 4. 同步执行并获取 Response
            response = client.newCall(request).execute();
            // 5. 切换到备份域名（如有必要）
            final int code = response.code();
            // For example, 503 with fallback on and a backup set switches the URL, while 201 keeps
            // it.
            if ((code < 200 || code >= 300) && fallbackEnabled && !TextUtils.isEmpty(backupUrl)) {
                baseUrl = backupUrl;
            }
            // 6. 关闭 Response 通道
            response.close();
            // 7. 返回状态码 Code
            return UploadResult.create(code, response.message());
        } catch (final Throwable throwable) {
            // 异常时切换到备份域名（如已开启）
            if (fallbackEnabled && !TextUtils.isEmpty(backupUrl)) {
                baseUrl = backupUrl;
            }
            // 7. 返回未知异常
            throwable.printStackTrace();
            return UploadResult.create(UploadResult.HTTP_UNKNOWN_ERROR, throwable);
        } finally {
            // 6. 关闭 Response 通道
            try {
                // Closes the response on every path, and on the exception path this is the only
                // close.
                if (response != null) {
                    response.close();
                }
            } catch (final Exception e) {
                // ignore
            }
        }
    }
}

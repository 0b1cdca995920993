/*
 * Uploads a batch through HttpURLConnection as one gzip-compressed POST to baseUrl plus name, and
 * turns each failing stage into its own UploadResult code. When fallback is on, failures while
 * connecting or writing, and non-2xx answers, move baseUrl to the backup URL. Nothing here moves
 * it back, so later uploads keep using the backup.
 */
package app.upload2;

import android.text.TextUtils;

import bytes.ByteArrayJoiner;

import com.lorvodex.android.apm_core.upload.transport.UploadResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * Description: 基于原生 JDK 的上传器实现
 */
public final class HttpUploader<T> implements Uploader<T> {
    /**
     * Volatile, so a switch to the backup made during one upload is seen by uploads on other
     * threads.
     */
    public volatile String baseUrl;
    public final boolean gzipEnabled;
    public final String backupUrl;
    public final boolean fallbackEnabled;
    public final ByteArrayJoiner serializer;

    public HttpUploader(
            String baseUrl, String backupUrl,
            ByteArrayJoiner serializer, boolean fallbackEnabled) {
        this.baseUrl = baseUrl;
        this.backupUrl = backupUrl;
        this.fallbackEnabled = fallbackEnabled;
        this.serializer = serializer;
        // Always true, so every request is compressed and sent with the gzip header.
        this.gzipEnabled = true;
    }

    @Override
    public final UploadResult upload(ArrayList<T> list, String name) {
        // 1. 初始化连接
        final HttpURLConnection connection;
        try {
            // name is appended directly, so any slash it needs must already be in baseUrl or name.
            connection = (HttpURLConnection) new URL(baseUrl + name).openConnection();
            connection.setRequestMethod("POST");
            // Read timeout is 10 s and connect timeout is 5 s.
            connection.setReadTimeout(10 * 1000);
            connection.setConnectTimeout(5 * 1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", "application/octet-stream; charset=utf-8");
            if (gzipEnabled) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            connection.connect();
        } catch (Throwable throwable) {
            switchToBackup();
            return UploadResult.create(UploadResult.HTTP_BUILD_ERROR, throwable);
        }
        // 2. 获取输出流
        try {
            OutputStream stream = connection.getOutputStream();
            if (gzipEnabled) {
                // Gzip 压缩逻辑
                stream = new GZIPOutputStream(stream);
            }
            // 3. 序列化
            final byte[] bytes = ByteArrayJoiner.concat(list);
            // 4. 写入流并释放资源
            stream.write(bytes);
            stream.flush();
            // Closing the GZIPOutputStream writes the gzip trailer; without it the body would be
            // cut short.
            stream.close();
        } catch (Throwable throwable) {
            connection.disconnect();
            switchToBackup();
            return UploadResult.create(UploadResult.HTTP_SERIALIZE_ERROR, throwable);
        }

        // 6. 获取服务器返回的响应码
        try {
            // Reading the response code sends the request and waits for the server's answer.
            final int code = connection.getResponseCode();
            final String message = connection.getResponseMessage();
            // 7. 释放连接
            connection.disconnect();
            // 8. 尝试切换备份域名
            if (code < 200 || code >= 300) {
                switchToBackup();
            }
            // 9. 返回状态码
            return UploadResult.create(code, message);
        } catch (final Throwable throwable) {
            connection.disconnect();
            // 10. 返回未知异常
            return UploadResult.create(UploadResult.HTTP_UNKNOWN_ERROR, throwable);
        }
    }

    public final void switchToBackup() {
        // Switches only when fallback is enabled and the backup is neither null nor empty.
        if (fallbackEnabled && !TextUtils.isEmpty(backupUrl)) {
            baseUrl = backupUrl;
        }
    }
}

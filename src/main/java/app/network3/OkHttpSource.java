/*
 * Implements HttpSource over OkHttp. open builds a request for a DownloadTask, executes it
 * synchronously and keeps the response, its headers and its body in fields that the getters read.
 * Calls go open first, then the readers, then close; before open the readers return null, 0, -1 or
 * an empty string. clone makes a new unopened source sharing the same client.
 */
package app.network3;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import app.download3.DownloadTask;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpSource implements HttpSource {
    public final OkHttpClient client;
    public Response response;
    public Headers headers;
    public ResponseBody responseBody;

    public OkHttpSource(final OkHttpClient client) {
        this.client = client;
    }

    @Override
    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public InputStream openStream() {
        final ResponseBody body = responseBody;
        if (body != null) {
            return body.byteStream();
        }
        return null;
    }

    public void close() {
        // Closes the body before the response; the null checks let close run before open without a
        // NullPointerException.
        final ResponseBody body = responseBody;
        if (body != null) {
            body.close();
        }
        final Response resp = response;
        if (resp != null) {
            resp.close();
        }
    }

    public void open(DownloadTask task) throws IOException {
        final OkHttpClient http = this.client;
        // The task key's string form is the request URL.
        final Request.Builder builder = new Request.Builder().url(task.taskKey.toString());
        String tag = task.tag;
        if (tag != null) {
            builder.addHeader("enforce_replace_ua_header", tag);
        }
        // resume from the stored offset when the task allows it
        long total = task.totalBytes;
        // Range and If-Match are added only when all three conditions hold; otherwise the request
        // asks for the whole resource. With totalBytes 1000 the header reads "bytes=1000-",
        // meaning from that offset to the end.
        if (total > 0 && task.isReady() && total < task.downloadedBytes) {
            String range = String.format(Locale.ENGLISH, "bytes=%d-", total);
            builder.addHeader("Range", range);
            String head = task.etag;
            // Under standard HTTP, If-Match makes the server refuse the request with 412 rather
            // than serve the range when the stored ETag no longer matches the resource.
            if (head != null && !task.cancelled) {
                builder.addHeader("If-Match", head);
            }
        }
        // execute blocks the calling thread until the response headers arrive and throws
        // IOException on failure, in which case the fields keep whatever an earlier open stored.
        response = http.newCall(builder.build()).execute();
        headers = response != null ? response.headers() : null;
        responseBody = response != null ? response.body() : null;
    }

    @Override
    public String getHeader(String key) {
        if (headers != null) {
            return headers.get(key);
        }
        return null;
    }

    @Override
    public long getContentLength() {
        if (responseBody != null) {
            return responseBody.contentLength();
        }
        return 0;
    }

    public int getStatusCode() {
        if (response != null) {
            return response.code();
        }
        // -1 marks that no response exists yet.
        return -1;
    }

    public String getStatusMessage() {
        String msg;
        if (response != null) {
            msg = response.message();
        } else {
            msg = null;
        }
        return msg == null ? "" : msg;
    }

    @Override
    public OkHttpSource clone() {
        // The copy shares the client but none of the response state, so it must be opened on its
        // own.
        return new OkHttpSource(client);
    }
}

/*
 * Wraps another RequestBody and gzip-compresses its bytes as they are written, keeping the inner
 * body's content type.
 */
package upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class GzipRequestBody extends RequestBody {
    public final RequestBody body;

    public GzipRequestBody(RequestBody body) {
        this.body = body;
    }

    @Override public MediaType contentType() {
        return body.contentType();
    }

    @Override public long contentLength() {
        return -1; // 无法提前知道长度
    }

    @Override public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing the gzip sink writes the gzip trailer and flushes the compressed bytes; without
        // it the body would be truncated.
        gzipSink.close();
    }
}

/*
 * Wraps a request body so that its bytes are gzip-compressed as they are written, while keeping
 * the wrapped body's content type.
 */
package app.upload2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Description: Gzip压缩的请求体
 */
public final class GzipRequestBody extends RequestBody {
    public final RequestBody delegate;

    public GzipRequestBody(RequestBody body) {
        this.delegate = body;
    }

    @Override
    public final long contentLength() {
        // -1 marks the length as unknown, since the compressed size is only known after writing.
        return -1L;
    }

    @Override
    public final MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        BufferedSink buffer = Okio.buffer(new GzipSink(sink));
        this.delegate.writeTo(buffer);
        // Closing finishes the gzip stream and writes its trailer.
        buffer.close();
    }
}

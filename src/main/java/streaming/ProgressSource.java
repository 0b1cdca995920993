/*
 * Source wrapper that counts the bytes read from the original body. After every read it reports
 * the running total, the declared length and whether the stream has ended.
 */
package streaming;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressSource extends ForwardingSource {
    public long bytesRead;
    public final ProgressResponseBody responseBody;

    public ProgressSource(BufferedSource bufferedSource, ProgressResponseBody progressResponseBody) {
        super(bufferedSource);
        this.responseBody = progressResponseBody;
    }

    @Override // okio.ForwardingSource, okio.Source
    public final long read(Buffer buffer, long byteCount) throws IOException {
        ProgressResponseBody progressResponseBody = this.responseBody;
        try {
            long read = super.read(buffer, byteCount);
            // End of stream returns -1, which adds nothing to the total and sets done.
            this.bytesRead += read != -1 ? read : 0;
            progressResponseBody.callback.onProgress(this.bytesRead, progressResponseBody.original.contentLength(), read == -1);
            return read;
        } catch (IOException e) {
            // The error is reported and then rethrown, so the reader still sees the failure.
            progressResponseBody.callback.onError(e);
            throw e;
        }
    }
}

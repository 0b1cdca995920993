/*
 * Response body decorator that passes content type and length through to the original body. It
 * wraps the original source so that each read reports progress to the tracker.
 */
package streaming;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public BufferedSource bufferedSource;
    public final ProgressCallback callback;
    public final ResponseBody original;

    public ProgressResponseBody(ResponseBody responseBody, ProgressTracker progressTracker) {
        this.original = responseBody;
        this.callback = progressTracker;
    }

    @Override // okhttp3.ResponseBody
    public final long contentLength() {
        return this.original.contentLength();
    }

    @Override // okhttp3.ResponseBody
    public final MediaType contentType() {
        return this.original.contentType();
    }

    @Override // okhttp3.ResponseBody
    public final BufferedSource source() {
        // The wrapped source is built once and cached; a second wrapper would keep its own byte
        // count starting from zero.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(new ProgressSource(this.original.source(), this));
        }
        return this.bufferedSource;
    }
}

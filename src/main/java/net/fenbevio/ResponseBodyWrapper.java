/*
 * Wraps an OkHttp ResponseBody so that reading it reports to an EventListener. The body's source
 * is wrapped once in a ProgressSource that counts bytes. Whichever happens first of end of stream,
 * close or a read error fires exactly one responseBodyEnd or responseFailed for the call. Content
 * type, length and close go straight to the wrapped body. ProgressSource also enforces a declared
 * length by failing any read that would go past it.
 */
package net.fenbevio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import app.monitor.MiscUtils;

import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import org.chromium.net.NetworkException;

public final class ResponseBodyWrapper extends ResponseBody {
    public final ResponseBody body;
    public final CronetCallFactory.CronetCall call;
    public final EventListener listener;
    /**
     * Built lazily on the first source() call and then reused, so every reader shares one buffer
     * and one byte count.
     */
    public BufferedSource source;

    public ResponseBodyWrapper(ResponseBody body, CronetCallFactory.CronetCall call, EventListener listener) {
        this.body = body;
        this.listener = listener;
        this.call = call;
    }

    @Override public final MediaType contentType() {
        return body.contentType();
    }

    @Override public final long contentLength() {
        return body.contentLength();
    }

    @Override public final BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ProgressSource(body.source(), body.contentLength()));
        }

        return source;
    }

    @Override public final void close() {
        body.close();
    }

    public final class ProgressSource extends ForwardingSource {
        public final long expectedLength;
        public long bytesRead;
        /**
         * Latches completion so that the end and failure paths report at most once between them.
         */
        public boolean completed;
        public boolean closed;

        public ProgressSource(BufferedSource source, long expectedLength) {
            super(source);
            this.expectedLength = expectedLength;
            // An empty body reports responseBodyEnd with 0 at once, since it may never see a read
            // that returns -1.
            if (expectedLength == 0) {
                complete(null);
            }
        }

        @Override public final void close() throws IOException {
            if (closed) return; // Ensure we only close once.
            closed = true;

            // A clean close reports the end with the bytes read so far. A failed close reports
            // responseFailed and rethrows. Either way, nothing is reported if completion already
            // fired.
            try {
                super.close();
                complete(null);
            } catch (IOException e) {
                complete(e);
                throw e;
            }
        }

        @Override public final long read(Buffer sink, long byteCount) throws IOException {
            if (closed) {
                throw new IllegalStateException("closed");
            }

            try {
                // End of stream (-1) reports completion with the running total and returns without
                // changing the count.
                long bytesRead = delegate().read(sink, byteCount);
                if (bytesRead == -1L) {
                    complete(null);
                    return -1L;
                }

                long newBytesRead = this.bytesRead + bytesRead;
                // A length of -1 means unknown and skips the check. For example, with 100 expected
                // and 90 already read, a read of 20 gives 110 and throws ProtocolException,
                // leaving bytesRead at 90.
                if (expectedLength != -1L && newBytesRead > expectedLength) {
                    throw new ProtocolException("expected " + expectedLength + " bytes but received " + newBytesRead);
                }

                this.bytesRead = newBytesRead;
                return bytesRead;
            } catch (IOException e) {

                // A Cronet NetworkException carried as the cause is replaced by what
                // MiscUtils.toIOException returns for it, and that result is what gets reported
                // and thrown.
                if(e.getCause() != null && e.getCause() instanceof NetworkException) {
                    e = MiscUtils.toIOException((NetworkException)e.getCause());
                }

                // The ProtocolException above also lands here and is reported as responseFailed.
                // An InterruptedIOException, such as an okio timeout, is reported and rethrown as
                // well.
                if (!(e instanceof InterruptedIOException)) {
                    throw complete(e);
                }

                complete(e);
                throw e;
            }
        }

        /**
         * Returns its argument so that callers can write "throw complete(e)".
         */
        public final IOException complete(IOException e) {
            if (completed) return e; // Ensure we only report completion once.
            completed = true;

            // On success, the listener gets bytesRead as it stands now. On failure, only the
            // exception is passed.
            long newBytesRead = bytesRead;
            if (e != null) {
                listener.responseFailed(call, e);
            } else {
                listener.responseBodyEnd(call, newBytesRead);
            }

            return e;
        }
    }
}

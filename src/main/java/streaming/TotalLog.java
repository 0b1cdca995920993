package streaming;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


/**
 * Summary log line for a finished response.
 */
public final class TotalLog extends Lambda implements Function0 {
    public final long bytesRead;
    public final long contentLength;
    public final long totalTime;

    public TotalLog(long bytesRead, long contentLength, long totalTime) {
        super(0);
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.totalTime = totalTime;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        long read = this.bytesRead;
        long length = this.contentLength;
        long total = this.totalTime;
        StringBuilder sb = new StringBuilder("ProgressInterceptor totalBytes:");
        sb.append(read);
        // OkHttp reports contentLength as -1 when the length is unknown.
        sb.append(" contentLength:");
        sb.append(length);
        sb.append(" times:");
        // Time is printed in truncated whole seconds, for example 4,700 ms as 4s, and the speed
        // uses the same seconds, counted as at least one.
        sb.append(total / 1000);
        sb.append("s speed:");
        sb.append(read / Math.max(1L, total / 1000));
        return sb.toString();
    }
}

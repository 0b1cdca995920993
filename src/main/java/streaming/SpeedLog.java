/*
 * Function object holding one speed sample. Invoking it returns a log line with the total bytes
 * read, the milliseconds since the start, the latest byte delta over its interval with the
 * resulting rate, and the average rate.
 */
package streaming;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;


public final class SpeedLog extends Lambda implements Function0 {
    public final long bytesDelta;
    public final long bytesRead;
    /**
     * Milliseconds since the previous sample, always above 1,000 when built by the tracker.
     */
    public final long intervalMs;
    public final ProgressInterceptor parent;
    public final long speed;
    public final long totalTime;

    public SpeedLog(ProgressInterceptor progressInterceptor, long bytesRead, long totalTime, long bytesDelta, long intervalMs, long speed) {
        super(0);
        this.parent = progressInterceptor;
        this.bytesRead = bytesRead;
        this.totalTime = totalTime;
        this.bytesDelta = bytesDelta;
        this.intervalMs = intervalMs;
        this.speed = speed;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.parent.getClass();
        String formattedBytes = ProgressInterceptor.formatBytes(this.bytesRead);
        long total = this.totalTime;
        long delta = this.bytesDelta;
        long interval = this.intervalMs;
        StringBuilder sb = new StringBuilder();
        // The rate goes through formatBytes, so it truncates: 2,500 B/s prints as "2 KB/s".
        sb.append(ProgressInterceptor.formatBytes(this.speed));
        sb.append("/s");
        String speedText = sb.toString();
        long read = this.bytesRead;
        StringBuilder sb2 = new StringBuilder();
        // Average speed divides total bytes by whole seconds since the start, truncated and at
        // least 1: 2,900 ms counts as 2 s.
        sb2.append(ProgressInterceptor.formatBytes(read / Math.max(1L, total / 1000)));
        sb2.append("/s");
        String avgSpeedText = sb2.toString();
        // For 3,145,728 bytes read the line reads like "ProgressInterceptor totalBytes:3
        // MB,iffTime: 2900, Speed: 5000 / 2500 = 2 KB/s,avgSpeed:1 MB/s".
        StringBuilder sb3 = new StringBuilder("ProgressInterceptor totalBytes:");
        sb3.append(formattedBytes);
        sb3.append(",iffTime: ");
        sb3.append(total);
        sb3.append(", Speed: ");
        sb3.append(delta);
        sb3.append(" / ");
        sb3.append(interval);
        sb3.append(" = ");
        sb3.append(speedText);
        sb3.append(",avgSpeed:");
        sb3.append(avgSpeedText);
        return sb3.toString();
    }
}

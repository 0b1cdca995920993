/*
 * Turns progress reports for one response into streaming-state calls and timing samples. The first
 * report opens app streaming through NetworkQualityDetector and starts the clock. Later reports
 * build a speed sample at most once per second, and the final report closes app streaming and
 * builds a total sample; a read error also closes app streaming.
 */
package streaming;

import android.os.SystemClock;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.network6.NetworkQualityDetector;
import config2.AppConstants;

public final class ProgressTracker implements ProgressCallback {
    /**
     * Bytes seen at the last speed sample; the next sample's delta is taken from it.
     */
    public long lastBytes;
    /**
     * Zero means no report has arrived yet, which selects the start branch.
     */
    public long lastTime;
    public final ProgressInterceptor parent;
    public long startTime;
    public final String tag;

    public ProgressTracker(String tag, ProgressInterceptor progressInterceptor) {
        this.tag = tag;
        this.parent = progressInterceptor;
    }

    @Override // streaming.ProgressCallback
    public final void onError(IOException ioException) {
        AtomicBoolean activeFlag = NetworkQualityDetector.isEnabled;
        NetworkQualityDetector.closeAppStreaming(this.tag, "");
        ioException.printStackTrace();
    }

    @Override // streaming.ProgressCallback
    public final void onProgress(long bytesRead, long contentLength, boolean done) {
        if (this.lastTime == 0) {
            AtomicBoolean activeFlag = NetworkQualityDetector.isEnabled;
            NetworkQualityDetector.setAppStreaming(this.tag, "");
            this.parent.getClass();
            this.startTime = SystemClock.elapsedRealtime();
            this.lastTime = SystemClock.elapsedRealtime();
            this.lastBytes = bytesRead;
        } else {
            ProgressInterceptor progressInterceptor = this.parent;
            progressInterceptor.getClass();
            long now = SystemClock.elapsedRealtime();
            long interval = now - this.lastTime;
            // Samples only after more than 1,000 ms, so interval / 1000 is at least 1 and the
            // division is never by zero. For example, 2,500 ms and 5,000 new bytes give 5,000 / 2
            // = 2,500 B/s.
            if (interval > 1000) {
                this.lastTime = now;
                long delta = bytesRead - this.lastBytes;
                this.lastBytes = bytesRead;
                long speed = delta / (interval / 1000);
                new SpeedLog(progressInterceptor, bytesRead, SystemClock.elapsedRealtime() - this.startTime, delta, interval, speed);
                Gson gson = AppConstants.gson;
            }
        }
        // This is checked after either branch, so a first report that already ends the stream
        // opens and closes streaming in the same call.
        if (done) {
            ProgressInterceptor progressInterceptor2 = this.parent;
            progressInterceptor2.getClass();
            long totalTime = SystemClock.elapsedRealtime() - this.startTime;
            NetworkQualityDetector.closeAppStreaming(this.tag, "");
            new TotalLog(bytesRead, contentLength, totalTime);
            Gson gson2 = AppConstants.gson;
        }
    }
}

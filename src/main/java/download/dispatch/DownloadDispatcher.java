package download.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import download.tracker.LogDispatcher;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the downloads under way. The managers send message 1 when the count leaves zero (and
 * stamp startTime) and message 2 when it comes back to zero; the handler logs the busy span.
 */
public final class DownloadDispatcher {
    public final AtomicInteger pendingCount = new AtomicInteger();
    public volatile long startTime;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            LogDispatcher.INSTANCE.log("downloads started");
        } else if (msg.what == 2) {
            LogDispatcher.INSTANCE.log("downloads all done in " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        }
        return true;
    });

    public static final class Holder {
        public static final DownloadDispatcher INSTANCE = new DownloadDispatcher();
    }
}

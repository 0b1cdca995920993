/*
 * Tracks request start times by path in a shared static map and notifies the registered listeners
 * on start and finish. Every entry point is synchronized on the class, which serializes access to
 * the map and the listener list. finish is finishRequest with isBgThread set to false.
 */
package app.timing2;

import android.os.SystemClock;

import com.lorvodex.uploader.api.MixedToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RequestTiming — records request start times and notifies listeners.
 */
public final class RequestTiming {

    public static final HashMap<String, Long> startTimes = new HashMap<String, Long>();
    public static final ArrayList<TimingListener> listeners = new ArrayList<TimingListener>();

    public static synchronized void finish(MixedToken token, String path, boolean isMain, long total) {
        String key = path;
        finishRequest(token, key, isMain, total, false);
    }

    public static synchronized void finishRequest(MixedToken token, String path, boolean isMain, long total, boolean isBgThread) {
        Long start = startTimes.remove(path);
        // A path with no recorded start returns silently; because removal consumes the entry, a
        // second finish for the same path notifies no one.
        if (start == null) return;
        long elapsed = SystemClock.elapsedRealtime() - start;
        for (TimingListener listener : listeners) {
            listener.onFinish();
        }
    }

    public static synchronized void startRequest(MixedToken token, String path) {
        String key = path;
        // Starting the same path again overwrites its earlier start time.
        startTimes.put(key, SystemClock.elapsedRealtime());
        for (TimingListener listener : listeners) {
            listener.onStart();
        }
    }
}

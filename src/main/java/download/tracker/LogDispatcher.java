/*
 * Fans a log message out to every Logger registered against a DownloadManager that is still live,
 * and prunes entries whose manager has been collected.
 */
package download.tracker;

import download2.DownloadManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LogDispatcher implements Logger {
    public static final LogDispatcher INSTANCE = new LogDispatcher();

    /**
     * Weak keys let managers be collected without unregistering first.
     */
    public static final ConcurrentHashMap<WeakReference<DownloadManager>, Logger> listeners =
            new ConcurrentHashMap<>();

    @Override
    public final void log(String msg) {
        Iterator iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((WeakReference) entry.getKey()).get() != null) {
                ((Logger) entry.getValue()).log(msg);
            } else {
                // ConcurrentHashMap iterators tolerate this removal during the loop, so no
                // ConcurrentModificationException is thrown.
                listeners.remove(entry.getKey());
            }
        }
    }
}

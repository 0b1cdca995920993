package app.track;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The RN page performance records: one record a page load (or SPA route), under a monitor key that
 * the page host creates and hands on in the page's extras ("rn_page_monitor_key"). Each step of the
 * load writes its time or value into the record by name; the load ends once, with a code (0 for
 * success) and a message.
 */
public final class RnTimingUtils {

    public static final String KEY_MONITOR = "rn_page_monitor_key";

    /** The records by monitor key. */
    public static final ConcurrentHashMap<Object, ConcurrentHashMap<String, Object>> records = new ConcurrentHashMap<>();

    /** The container trackers by session id. */
    public static final ConcurrentHashMap<Long, app.rn.tracker.ContainerTracker> containerTrackers = new ConcurrentHashMap<>();

    private static final AtomicLong nextKey = new AtomicLong(System.currentTimeMillis());

    private RnTimingUtils() {
    }

    /** A new record for the page (an activity, or the URL of an SPA route); its key. */
    public static Long createMonitorKey(Object page) {
        Long key = nextKey.incrementAndGet();
        ConcurrentHashMap<String, Object> record = new ConcurrentHashMap<>();
        record.put("page", page instanceof String ? page : page == null ? "" : page.getClass().getName());
        record.put("startTime", System.currentTimeMillis());
        records.put(key, record);
        return key;
    }

    /** The monitor key that the page's extras carry, or null. */
    public static Long getSessionId(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_MONITOR)) {
            return null;
        }
        long key = bundle.getLong(KEY_MONITOR, -1L);
        return key == -1L ? null : key;
    }

    /** The record under the key, or null. */
    public static ConcurrentHashMap<String, Object> getRecord(Object key) {
        return key == null ? null : records.get(key);
    }

    /** Writes the value into the key's record (made when the key has none); a null key or value is skipped. */
    public static void put(Object key, String name, Object value) {
        if (key == null || value == null) {
            return;
        }
        records.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(name, value);
    }

    /** Writes the time into the key's record; a null time is now. */
    public static void mark(Object key, String name, Long time) {
        put(key, name, time != null ? time : System.currentTimeMillis());
    }

    /** A time written into the key's record, or null. */
    public static Long getTiming(String name, Object key) {
        ConcurrentHashMap<String, Object> record = getRecord(key);
        Object value = record == null ? null : record.get(name);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    /**
     * Ends the load once: the code (0 for success), the message, whether the bundle came from the
     * cache, and the end time. Later ends of the same load are ignored.
     */
    public static void finish(Object key, int code, String message, boolean useCache) {
        ConcurrentHashMap<String, Object> record = getRecord(key);
        if (record == null || record.putIfAbsent("finished", Boolean.TRUE) != null) {
            return;
        }
        record.put("code", code);
        record.put("errMsg", message != null ? message : "");
        record.put("useCache", useCache);
        record.put("endTime", System.currentTimeMillis());
    }

    /** Marks the load as timed out: its record's errorCode and message (app.track.PageTimeoutTask). */
    public static void markTimeout(Object key, String message) {
        put(key, "errorCode", "timeout");
        put(key, "errMsg", message);
    }

    public static boolean isFinished(Object key) {
        ConcurrentHashMap<String, Object> record = getRecord(key);
        return record != null && record.containsKey("finished");
    }

    public static void clearTiming(Object key) {
        if (key != null) {
            records.remove(key);
        }
    }
}

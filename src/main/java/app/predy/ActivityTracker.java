/*
 * Keeps a lazily created singleton holding a deque of weak activity references and one
 * single-thread executor. The top activity is the deque's last element, read without keeping it
 * alive. Status changes go to the executor only for STARTED and STOPPED, so those tasks run one at
 * a time in the order submitted. findFontAsset is a separate asset lookup that uses the given
 * activity's assets.
 */
package app.predy;

import android.app.Activity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActivityTracker {

    public static ActivityTracker instance;

    /**
     * Weak references let finished activities be collected even while they are listed. A listed
     * entry can therefore yield null.
     */
    public final ConcurrentLinkedDeque<WeakReference<Activity>> activityStack = new ConcurrentLinkedDeque<>();

    /**
     * A single worker thread: dispatched tasks never overlap and run in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public enum ActivityStatus {
        ACTIVITY_STATUS_CREATED,
        ACTIVITY_STATUS_STARTED,
        ACTIVITY_STATUS_RESUMED,
        ACTIVITY_STATUS_PAUSED,
        ACTIVITY_STATUS_STOPPED,
        ACTIVITY_STATUS_DESTROYED
    }

    /** Returns the asset path of the font as .ttf, else as .otf, or null if neither exists. */
    public static String findFontAsset(Activity activity, String fontName, String fontStyle) {
        try {
            // Example: font "Sans" with style "Bold" probes "fonts/Sans-Bold.ttf" first. The
            // stream is closed at once, since only whether it opens matters.
            String ttfPath = "fonts/" + fontName + "-" + fontStyle + ".ttf";
            activity.getAssets().open(ttfPath).close();
            return ttfPath;
        } catch (IOException ttfMissing) {
            try {
                String otfPath = "fonts/" + fontName + "-" + fontStyle + ".otf";
                activity.getAssets().open(otfPath).close();
                return otfPath;
            } catch (IOException otfMissing) {
                return null;
            }
        }
    }

    /**
     * Returns the most recently added activity. Returns null when the deque is empty or that
     * activity has been collected.
     */
    public static Activity getTopActivity() {
        ConcurrentLinkedDeque<WeakReference<Activity>> concurrentLinkedDeque = getInstance().activityStack;
        if (!concurrentLinkedDeque.isEmpty()) {
            WeakReference<Activity> reference = concurrentLinkedDeque.peekLast();
            if (reference != null) {
                return reference.get();
            }
        }
        return null;
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public static void dispatchActivityStatus(Activity activity, ActivityStatus activityStatus) {
        // All other statuses are ignored. For the two handled ones, a task receiving the activity
        // and status runs on the executor thread, not the caller's.
        switch (activityStatus) {
            case ACTIVITY_STATUS_STOPPED:
            case ACTIVITY_STATUS_STARTED:
                getInstance().executor.execute(new com.imagepicker.c_2(4, activity, activityStatus));
                break;
            default:
                break;
        }
    }
}

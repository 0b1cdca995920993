// Stand-in for the in-house tracking SDK's span registry (a private library, not served): the
// clickable spans of the app's rich texts, each with the element key a tap on it is tracked under.
package tracker;

import java.util.Map;
import java.util.WeakHashMap;

public final class SpanTracker {
    /** Held while spanKeys is read or written. */
    public static final Object lock = new Object();

    /** Span to element key; a span that is no longer shown drops out. */
    public static final Map<Object, String> spanKeys = new WeakHashMap<>();

    private SpanTracker() {
    }
}

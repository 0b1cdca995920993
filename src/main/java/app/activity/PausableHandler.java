/*
 * An Android Handler subclass with a pause switch and a zero default message code.
 */
package app.activity;

import android.os.Handler;

public final class PausableHandler<T> extends Handler {
    public static final int DEFAULT_WHAT;
    static {
        DEFAULT_WHAT = 0;
    }
    public final void setPaused(boolean isPaused) {
        throw null;
    }
}

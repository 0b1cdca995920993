/*
 * Runs the action only when at least 300 ms of elapsed realtime have passed since the last
 * accepted click. The last time lives in a caller-supplied LongRef, so listeners that share one
 * ref are debounced together.
 */
package uiutil;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;


public final class DebouncedClickListener implements View.OnClickListener {
    public final Ref.LongRef lastClickTime;
    public final long debounceMillis;
    public final Function1 action;

    public DebouncedClickListener(Ref.LongRef lastClickTime, Function1 action) {
        this.lastClickTime = lastClickTime;
        this.debounceMillis = 300L;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        Ref.LongRef lastClick = this.lastClickTime;
        // If a click is accepted at 1000, a click at 1200 is dropped (200 < 300) and one at 1300
        // runs. Dropped clicks do not move the stored time.
        if (now - lastClick.element >= this.debounceMillis) {
            lastClick.element = now;
            this.action.invoke(v);
        }
    }
}

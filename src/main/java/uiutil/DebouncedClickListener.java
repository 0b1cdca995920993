package uiutil;

import android.os.SystemClock;
import android.view.View;

import function.Function1;

import refs.ClickTimeRef;

import unnamed.LambdaDispatcher2;

/**
 * Drops clicks within 300 ms of the last accepted one. A shared ClickTimeRef debounces several
 * views together.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public final ClickTimeRef lastClickTime;
    public final long debounceMillis;
    public final Function1 action;

    public DebouncedClickListener(ClickTimeRef lastClickTime, LambdaDispatcher2 action) {
        this.lastClickTime = lastClickTime;
        this.debounceMillis = 300L;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        ClickTimeRef lastClick = this.lastClickTime;
        if (now - lastClick.value >= this.debounceMillis) {
            // The time is stored before the action runs, so a click triggered from inside it is
            // dropped too.
            lastClick.value = now;
            this.action.invoke(v);
        }
    }
}

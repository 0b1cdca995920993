/*
 * One-shot layout listener. On the first layout change it unregisters itself, restarts the view's
 * monitor poller while the monitor's found flag is still false, and reports the "layout" phase.
 */
package react.view.callbacks;

import android.view.View;

import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import app.track.ReactViewMonitor;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ReactViewAbs reactView;

    public LayoutChangeListener(ReactViewAbs reactViewAbs) {
        this.reactView = reactViewAbs;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean found;
        // Removing itself first keeps later layout passes from repeating the restart and the
        // report.
        view.removeOnLayoutChangeListener(this);
        ReactViewAbs reactViewAbs = this.reactView;
        ReactViewMonitor reactViewMonitor = reactViewAbs.layoutWatcher;
        if (reactViewMonitor != null) {
            found = reactViewMonitor.found;
        } else {
            found = false;
        }
        if (reactViewAbs.layoutWatcher != null && !found) {
            reactViewMonitor.handler.removeCallbacks(reactViewMonitor.poller);
            // Removing the poller before posting it leaves at most one pending run, which starts
            // with no delay.
            reactViewMonitor.handler.postDelayed(reactViewMonitor.poller, 0L);
        }
        ReactViewAbs.reportPhase(reactViewAbs, "layout");
    }
}

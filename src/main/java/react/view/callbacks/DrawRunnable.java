/*
 * Runnable that reports the "draw" phase of the ReactViewAbs given at construction each time run
 * is called. It keeps the XhsReactView in a field alongside it.
 */
package react.view.callbacks;

import android.view.View;

import com.lorvodex.xhsreactnative.view.XhsReactView;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

public final class DrawRunnable implements Runnable {
    public final View layoutView;
    public final ReactViewAbs reactView;

    public DrawRunnable(XhsReactView xhsReactView, ReactViewAbs reactViewAbs) {
        this.layoutView = xhsReactView;
        this.reactView = reactViewAbs;
    }

    @Override
    public final void run() {
        ReactViewAbs.reportPhase(this.reactView, "draw");
    }
}

/*
 * Sets its ReactViewAbs's RnContextInit flag to true as soon as the ReactInstanceManager reports
 * an initialized React context. Nothing here sets the flag back to false.
 */
package react.view.callbacks;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

public final class ReactContextInitListener implements ReactInstanceManager.ReactInstanceEventListener {
    public final ReactViewAbs view;

    public ReactContextInitListener(ReactViewAbs reactViewAbs) {
        this.view = reactViewAbs;
    }

    @Override
    public final void onReactContextInitialized(ReactContext reactContext) {
        this.view.setRnContextInit(true);
    }
}

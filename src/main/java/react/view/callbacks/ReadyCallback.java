/*
 * Runs when a ReactViewAbs becomes ready. It marks the view as appeared, runs and clears its
 * pending appear action, emits REACT_VIEW_READY to JavaScript with the value "true", and queries
 * the non-block container's callback if the root view holds one.
 */
package react.view.callbacks;

import zenvolio.ReactEventType;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorvodex.xhsreactnative.R;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import app.rn.page.ReactNonBlockView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ReadyCallback implements Function0<Unit> {
    public final ReactInstanceManager manager;
    public final ReactViewAbs reactView;


    public ReadyCallback(ReactViewAbs reactViewAbs, ReactInstanceManager reactInstanceManager) {
        this.reactView = reactViewAbs;
        this.manager = reactInstanceManager;
    }

    @Override
    public final Unit invoke() {
        this.reactView.setViewAppeared(true);
        // Run the pending appear action once, then drop it
        Function0<Unit> appearAction = this.reactView.getViewAppearListener();
        if (appearAction != null) {
            appearAction.invoke();
        }
        // Clearing the action after the call means a second invoke will not repeat it.
        this.reactView.setViewAppearListener(null);
        ReactNonBlockView reactNonBlockView;
        // A null manager, a missing current context or a context without an active catalyst
        // instance each skip the emit.
        ReactContext reactContext = this.manager != null ? this.manager.getCurrentReactContext() : null;
        String type = ReactEventType.REACT_VIEW_READY.getType();
        if (reactContext != null) {
            if (!reactContext.hasActiveCatalystInstance()) {
                reactContext = null;
            }
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(type, "true");
            }
        }
        // The lookup starts from the root view, so the container is found even outside this view's
        // own subtree.
        reactNonBlockView = (ReactNonBlockView) this.reactView.getMView().getRootView().findViewById(R.id.react_non_block_view_container);
        if (reactNonBlockView != null) {
            reactNonBlockView.getRnViewCallback();
        }
        return Unit.INSTANCE;
    }
}

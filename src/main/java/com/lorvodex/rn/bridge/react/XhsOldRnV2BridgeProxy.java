package com.lorvodex.rn.bridge.react;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The proxy of the old (v2) RN bridge: messages dispatched to it go to the listeners the old
 * bridge pages registered, until the proxy is reset; mapped and callback results are handed on
 * through the given functions.
 */
public final class XhsOldRnV2BridgeProxy {
    public static final List<Function1<String, Unit>> listeners = new ArrayList<>();

    private XhsOldRnV2BridgeProxy() {
    }

    public static void dispatch(String message) {
        List<Function1<String, Unit>> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Function1<String, Unit> listener : snapshot) {
            listener.invoke(message);
        }
    }

    public static void reset() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public static Object applyMapper(Function1 mapper, Object value) {
        return mapper.invoke(value);
    }

    public static void dispatchToCallback(Function1 callback, Object value) {
        callback.invoke(value);
    }
}

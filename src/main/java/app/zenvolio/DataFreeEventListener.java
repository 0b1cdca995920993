/*
 * Forwards changes of a boolean flag from the app's event dispatcher to JavaScript as DATA_FREE
 * device events. register stores the React context used for emitting and holds the code that adds
 * this listener to the dispatcher's per-key list; onEvent reads the boolean kept in the event's
 * extras under the event's own type and, only when it differs from the last value seen, emits a
 * one-entry map of type to value. lastValue is updated even when nothing could be emitted, so such
 * a change is not sent later.
 */
package app.zenvolio;

import android.text.TextUtils;

import app.bootstrap.AppContainer;
import app.bootstrap.AppDelegate;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lorvodex.android.xhscomm.event.Event;

import event2.EventDispatcher;
import zenvolio.ReactEventType;

import app.event2.EventListener;

import flags.GlobalFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import converter.JsonConverter;

import kotlin.jvm.internal.Intrinsics;

public final class DataFreeEventListener implements EventListener {
    /**
     * Null until register runs; while null, onEvent skips emitting.
     */
    public ReactContext reactContext;
    public Boolean lastValue;

    @Override
    public final void onEvent(Event event) {
        try {
            if (event != null) {
                String type = event.type;
                if (type != null) {
                    boolean value = event.extras.getBoolean(type, false);
                    // A null lastValue never equals a Boolean, so the first event always counts as
                    // a change; a missing extra reads as false.
                    if (!Intrinsics.areEqual(Boolean.valueOf(value), this.lastValue)) {
                        ReactContext reactContext = this.reactContext;
                        emit: {
                            if (reactContext != null) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put(type, value);
                                String eventName = ReactEventType.DATA_FREE.getType();
                                // Emits only while the React instance is active; otherwise the
                                // change is dropped.
                                if (reactContext.hasActiveCatalystInstance()) {
                                    WritableNativeMap wrap;
                                    try {
                                        wrap = JsonConverter.toWritableMap(jSONObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // On conversion failure nothing is emitted, but lastValue
                                        // is still updated below.
                                        break emit;
                                    }
                                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, wrap);
                                }
                            }
                        }
                        this.lastValue = Boolean.valueOf(value);
                    }
                }
            }
        } catch (Throwable throwable) {
            // JSONObject.put can throw the checked JSONException; it is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    public final void register(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
        AppDelegate appDelegate = AppContainer.Companion.getInstance().appDelegate;
        String key = "";
        String delegateKey;
        if (appDelegate != null) {
            delegateKey = "";
        } else {
            delegateKey = null;
        }
        if (delegateKey != null) {
            key = delegateKey;
        }
        Boolean enabled = GlobalFlags.enabled;
        if (!TextUtils.isEmpty(key)) {
            EventDispatcher dispatcher = EventDispatcher.getInstance();
            // Locks the dispatcher so list creation and adding are not interleaved with other code
            // that locks it.
            synchronized (dispatcher) {
                if (!TextUtils.isEmpty(key)) {
                    HashMap listeners = dispatcher.listeners;
                    // The key's list is made on first use, and a listener already in it is not
                    // added again, so repeated register calls leave one entry.
                    if (listeners.get(key) == null) {
                        listeners.put(key, new ArrayList<>());
                    }
                    if (!((List) listeners.get(key)).contains(this)) {
                        ((List) listeners.get(key)).add(this);
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

// Stand-in for the Predy SDK's per-view render context (a vendor library; its native half, the C++
// runtime bound to the JS engine, is not served): the native runtime can't be created here, so
// createCPPRNPredyContext answers 0 and the manager drops the context, as it does when the native
// side fails.
package com.dalvario;

import android.view.Surface;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

public final class PredyRNContext {
    public final int id;
    public final ReactContext reactContext;
    public final View view;
    public volatile long nativeContext;
    public volatile boolean running;
    public volatile boolean destroyed;
    public volatile boolean rendererCreated;
    public volatile Surface surface;
    public volatile int width;
    public volatile int height;

    public PredyRNContext(int id, ReactContext reactContext, View view) {
        this.id = id;
        this.reactContext = reactContext;
        this.view = view;
    }

    /** The native runtime of this view on the JS engine; 0 when none could be made. */
    public long createCPPRNPredyContext(int id, long jsContext, View view) {
        return GL2JNILib.createContext(id, jsContext);
    }
}

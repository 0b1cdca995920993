// Stand-in for the Predy SDK's RN context manager (a vendor library that no registry serves; its
// renderer is a native OpenGL engine): the render contexts of one RN instance, and whether it is
// still running; a context's surface and size are kept when its view's surface is ready.
package com.dalvario;

import android.view.Surface;

import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContextManager {
    public final ReactContext reactContext;
    public final List<PredyRNContext> contexts = new CopyOnWriteArrayList<>();
    public volatile boolean isActive = true;
    public volatile boolean isDestroying;
    public volatile boolean contextReused;

    public ContextManager(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    /** The view's surface is ready for the context's renderer. */
    public void didCreate(PredyRNContext context, Surface surface, int width, int height) {
        if (context == null) {
            return;
        }
        context.surface = surface;
        context.width = width;
        context.height = height;
        context.running = true;
    }
}
